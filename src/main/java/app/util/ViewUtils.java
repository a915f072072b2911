package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;

public class ViewUtils {
    /**
     * Draws the view scaled into a width x height bitmap.
     */
    public static Bitmap captureView(View view, int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            canvas.scale((float) width / view.getWidth(), (float) height / view.getHeight());
        }
        view.draw(canvas);
        return bitmap;
    }

    public static boolean isWebScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static String guessFileName(String contentDisposition, String url, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    /**
     * An address as typed gets a scheme when it lacks one; any other text becomes a web search.
     */
    public static String toUrl(String text) {
        String input = text.trim();
        if (Patterns.WEB_URL.matcher(input).matches()) {
            return URLUtil.guessUrl(input);
        }
        return "https://www.google.com/search?q=" + Uri.encode(input);
    }
}
