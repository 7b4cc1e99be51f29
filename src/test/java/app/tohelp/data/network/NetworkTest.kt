/*
 * Checks the app's HTTP stack: requests carry the platform, version, userId and token headers,
 * requests are logged under the tag "dev" when HTTP logging is on, and a 403 answer logs the app
 * out and posts false on the login event channel.
 */
package app.tohelp.data.network

import app.menu.db.AppPrefs
import app.menu.db.UserPrefs
import app.tohelp.AppHost
import app.wechat.bus.EventBus
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    @Test
    fun requestsCarryTheAppHeadersAreLoggedWhenSwitchedOnAndA403LogsOut() {
        AppHost.start()
        AppPrefs.isHttpLog = true
        val user = AppHost.login()
        var sent: Request? = null
        // A network interceptor sees the request as finally sent, after the app's own interceptors
        // have added their headers.
        val client = RetrofitProvider.client.newBuilder().addNetworkInterceptor { sent = it.request(); it.proceed(it.request()) }.build()
        client.newCall(Request.Builder().url("${AppHost.server.baseUrl()}/v1/asset/fetchBalance").post(okhttp3.FormBody.Builder().build()).build()).execute().close()
        assertEquals(listOf("android", "1.0.0", user.userId, user.token), listOf("platform", "appVersion", "userId", "token").map { sent!!.header(it) })
        assertTrue(ShadowLog.getLogsForTag("dev").any { it.msg.contains("--> POST") && it.msg.contains("v1/asset/fetchBalance") })

        // A saved token the server will not accept makes the next call return 403.
        UserPrefs.saveLogin(user.copy(token = "expired"))
        val loggedIn = EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.login_tate")
        assertEquals(403, runBlocking { ApiServiceHolder.api.fetchBalance() }.code)
        // Logout has happened by the time the call returns. The event value arrives later through
        // the main looper, hence the wait.
        assertFalse(UserPrefs.isLoggedIn)
        AppHost.idleUntil { loggedIn.value == false }
    }
}
