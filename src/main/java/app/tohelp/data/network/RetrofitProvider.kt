/*
 * Builds one OkHttpClient lazily and hands it to every Retrofit made by createRetrofit, so all of
 * them share its 15-second timeouts and interceptors. HeaderInterceptor is added first, so the
 * logging interceptor sees requests that already carry the added headers.
 */
package app.tohelp.data.network

import android.util.Log
import app.menu.db.AppPrefs
import app.network.converter.GsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitProvider {

    private class OkHttpLogger : LoggingInterceptor.Logger {
        override fun log(message: String) {
            Log.i("dev", "[OkHttp] $message")
        }
    }

    /**
     * The HTTP log setting is read once when the interceptor is first created; later changes
     * arrive through setLoggingEnabled.
     */
    val loggingInterceptor by lazy {
        LoggingInterceptor(OkHttpLogger()).apply {
            setLoggingEnabled(AppPrefs.isHttpLog)
        }
    }

    val client by lazy {
        OkHttpClient()
            .newBuilder()
            .connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(loggingInterceptor)
            .build()
    }

    /**
     * Each call builds a new Retrofit with the caller's base URL but reuses the same lazily
     * created client.
     */
    fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
