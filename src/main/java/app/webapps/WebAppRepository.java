/*
 * Creates, lists, imports and filters web app records stored with LitePal. importFromAssets wipes
 * the table and rebuilds it from the webApp elements of an XML asset. getAllWebApps reads the
 * records back as a new list. searchWebApps filters the lists that MApp supplies, by type and by
 * text.
 */
package app.webapps;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.litepal.LitePal;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;

public class WebAppRepository {

    /**
     * Builds a record marked for the home screen with zero opens; nothing is saved here.
     */
    public static WebAppInfo createWebApp(String webHome, String appName) {
        WebAppInfo webApplication = new WebAppInfo();
        webApplication.setAppName(appName);
        webApplication.setAddTime(System.currentTimeMillis());
        webApplication.setHome(true);
        webApplication.setOpenCount(0);
        webApplication.setWebHome(webHome);
        return webApplication;
    }

    public static ArrayList<WebAppInfo> getAllWebApps() {
        List<WebAppInfo> list = LitePal.findAll(WebAppInfo.class);
        // Copied into a new ArrayList, so callers can change it without touching the list LitePal
        // returned.
        return new ArrayList<>(list);
    }

    // Replaces the stored web apps with the ones listed in assets/webApps.xml
    public static void importFromAssets(Context context) {
        // The delete runs before parsing, so a missing or malformed file leaves the table empty.
        LitePal.deleteAll(WebAppInfo.class);
        try (InputStream inputStream = context.getResources().getAssets().open("webApps.xml")) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(inputStream);
            Element root = doc.getDocumentElement();
            NodeList nodes = root.getElementsByTagName("webApp");
            List<WebAppInfo> webApps = new ArrayList<WebAppInfo>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Element node = (Element) nodes.item(i);
                String name = node.getAttribute("appName");
                String url = node.getAttribute("webHome");
                String type = node.getAttribute("type");
                // A webHome ending in "news" becomes "news/"; one that already ends in a slash is
                // kept.
                if (!url.endsWith("/")) url += "/";

                WebAppInfo webApp = new WebAppInfo();
                webApp.setAppName(name);
                webApp.setWebHome(url);
                webApp.setOpenCount(0);
                webApp.setAppType(type);
                webApp.setAddTime(System.currentTimeMillis());
                webApps.add(webApp);

                // only the first 15 entries are shown on the home screen
                if (i < 15) webApp.setHome(true);
            }
            // All records are saved in one call after parsing; an exception partway through saves
            // none of them.
            LitePal.saveAll(webApps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<WebAppInfo> searchWebApps(String type, String filterText) {
        ArrayList<WebAppInfo> results = new ArrayList<>();
        List<WebAppInfo> webApps;
        // The type "all" skips the type filter.
        if ("all".equals(type)) {
            webApps = MApp.getInstance().getWebApps();
        } else {
            webApps = MApp.getInstance().getWebAppsByType(type);
        }
        for (WebAppInfo webApp : webApps) {
            // The name is matched without regard to case; webHome as stored is matched against the
            // lowercased filter. An empty filter matches every app.
            if (webApp.getAppName().toLowerCase().contains(filterText.toLowerCase()) ||
                    webApp.getWebHome().contains(filterText.toLowerCase())) {
                results.add(webApp);
            }
        }
        return results;
    }
}
