/*
 * Runs as an OkHttp interceptor that, while switched on, logs the request line and a plain-text
 * request body, then the response status and a plain-text response body. Request and response pass
 * through unchanged. The flag is volatile, so a switch made on any thread takes effect on the next
 * call.
 */
package app.tohelp.data.network

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class LoggingInterceptor(private val logger: Logger) : Interceptor {

    interface Logger {
        fun log(message: String)
    }

    @Volatile
    private var loggingEnabled = false

    fun setLoggingEnabled(enabled: Boolean) {
        loggingEnabled = enabled
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!loggingEnabled) {
            return chain.proceed(request)
        }
        logger.log("--> ${request.method} ${request.url}")
        request.body?.let { body ->
            val buffer = Buffer()
            body.writeTo(buffer)
            if (isPlainText(buffer)) {
                logger.log(buffer.readString(body.contentType()?.charset() ?: Charsets.UTF_8))
            }
        }
        val response = chain.proceed(request)
        logger.log("<-- ${response.code} ${response.message} ${response.request.url}")
        response.body?.let { body ->
            val source = body.source()
            // Pulls the whole response body into the source's buffer. Logging then reads a clone,
            // so the caller still gets every byte of the body.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer.clone()
            if (isPlainText(buffer)) {
                logger.log(buffer.readString(body.contentType()?.charset() ?: Charsets.UTF_8))
            }
        }
        return response
    }
}
