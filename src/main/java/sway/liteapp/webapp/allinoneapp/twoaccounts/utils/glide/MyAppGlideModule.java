/*
 * Sets Glide-wide defaults at app startup: a 5 MiB memory cache, a 20 MiB disk cache in a
 * GlideDisk folder under the app cache directory, and RGB_565 as the default decode format.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    /**
     * Stays null until applyOptions runs. It is then read back through getCachePath when the disk
     * cache is built.
     */
    public String cachePath;

    public MyAppGlideModule() {
        this.cachePath = null;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // This has to run before the disk cache line, or the path would begin with "null".
        this.cachePath = context.getCacheDir().getPath();
        builder.setMemoryCache(new LruResourceCache(5242880L));
        builder.setDiskCache(new DiskLruCacheFactory(this.getCachePath() + "/GlideDisk", 20971520L));
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves bitmap
        // memory but drops alpha.
        builder.setDefaultRequestOptions((new RequestOptions()).format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    public final String getCachePath() {
        return this.cachePath;
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off scanning the manifest for older GlideModule entries, so only this annotated
        // module configures Glide.
        return false;
    }
}
