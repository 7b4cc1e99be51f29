/*
 * Adds identifying headers to each request that passes through the client built in
 * RetrofitProvider. Platform, app version, OS version and device model are always set, and userId
 * and token are added only when those preferences are non-null.
 */
package app.tohelp.data.network

import android.os.Build
import app.tohelp.ContextProvider
import app.menu.db.UserPrefs
import app.util.ext.getVersionName
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("platform", "android")
        builder.addHeader("appVersion", ContextProvider.appContext.getVersionName())
        builder.addHeader("osVersion", "Android ${Build.VERSION.RELEASE}")
        builder.addHeader("deviceModel", "${Build.MANUFACTURER}/${Build.MODEL}")
        UserPrefs.userId?.let { builder.addHeader("userId", it) }
        UserPrefs.token?.let { builder.addHeader("token", it) }
        return chain.proceed(builder.build())
    }
}
