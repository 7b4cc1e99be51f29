package app.tohelp.utils

import android.content.Context
import app.request.builder.Logger
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import o00O0OO.o00O0O0.o00O0O00.o00OO0O0.o00OO0O.oo00OOo0.o00O0OO_2

@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        Logger.logVerbose("  =======>  MyAppGlideModule, applyOptions")
        builder.setDiskCache(o00O0OO_2(context, "image_disk_cache", 262144000L))
    }
}
