/*
 * Configures Glide when it starts so that its disk cache is kept in the app's internal cache
 * directory, in a folder named image_disk_cache, capped at Glide's default disk cache size.
 */
package app.tohelp.utils

import android.content.Context
import app.request.builder.Logger
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        Logger.logVerbose("  =======>  MyAppGlideModule, applyOptions")
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, "image_disk_cache", DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong()))
    }
}
