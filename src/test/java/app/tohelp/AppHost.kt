/*
 * Shared harness for the Robolectric tests. It performs the host's start-up steps, creates HTTP
 * users (Actor) that talk to the server directly, and drives the main looper while background
 * threads run. start must come before any app code runs, because it starts the server and
 * publishes its URL in a system property before any content provider is created. idleUntil is the
 * single waiting loop: every helper that waits (login, idleFor, pickImage, now) goes through it.
 * It fails with "timed out waiting" once its limit passes. The screen helpers read text from the
 * root views of all windows, so dialogs are covered as well as activities.
 */
package app.tohelp

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.request.builder.Result
import app.tohelp.bean.LoginBean
import app.tohelp.viewmodel.LoginViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import standin.StandInServer
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicLong

/**
 * The host's part, done as Android does it before an app is used: the stand-in server is started
 * once per process and the app pointed at it, then the manifest's content providers are created.
 */
object AppHost {

    /**
     * Port 0 lets the system choose a free port. The property is set inside also, so it exists as
     * soon as the server is first touched and stays the same for the rest of the process.
     */
    val server: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty("tohelp.server", it.baseUrl()) }
    }

    fun start(): Application {
        // Touching the lazy value starts the server before any provider is created below.
        server
        val app = RuntimeEnvironment.getApplication()
        // Providers are read from the installed manifest and each one is created under its
        // declared authority, as the platform does at process start. A null list means none are
        // declared, and the loop is skipped.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        return app
    }

    /**
     * Seeded from the clock so that separate processes are unlikely to reuse numbers.
     * incrementAndGet gives each call a distinct value; for example, a counter of 1234 yields
     * "13900001234". The remainder keeps the counter within eight digits, wrapping after
     * 99,999,999.
     */
    private val phones = AtomicLong(System.nanoTime() % 100_000_000)

    /** A phone number no test has used yet. */
    fun newPhone() = "139" + (phones.incrementAndGet() % 100_000_000).toString().padStart(8, '0')

    /** Logs the app in by phone, as LoginActivity does. */
    fun login(phone: String = newPhone()): LoginBean {
        // Login runs asynchronously through the view model. The observer records the first result,
        // and idleUntil pumps the main looper until it arrives.
        var result: Result<LoginBean>? = null
        LoginViewModel().loginByPhone(phone).observeForever { result = it }
        idleUntil { result != null }
        // A failed login is not a Success, so the cast throws and the calling test fails.
        return (result as Result.Success).value
    }

    /** Logs the app in as a new user, who also acts over HTTP as the returned Actor. */
    fun loginNewUser(): Actor {
        val phone = newPhone()
        login(phone)
        return Actor(phone)
    }

    /** Another user of the stand-in, acting over HTTP as its app would. */
    class Actor(phone: String = newPhone()) {
        /**
         * Each Actor has its own client and headers, so several users can act side by side.
         */
        private val client = OkHttpClient()
        private var headers = emptyMap<String, String>()
        val userId: String

        init {
            // headers is still empty here, so the login call goes out without credentials. The
            // userId and token it returns are attached to every later call.
            val user = call("v1/loginByMobile", "mobileNo" to phone).asJsonObject
            userId = user["userId"].asString
            headers = mapOf("userId" to userId, "token" to user["token"].asString)
        }

        fun call(path: String, vararg fields: Pair<String, Any>): JsonElement {
            // Every field is sent as its toString, so numbers and ids arrive as form text.
            val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second.toString()) } }.build()
            val request = Request.Builder().url("${server.baseUrl()}/$path").post(body)
            headers.forEach { (name, value) -> request.header(name, value) }
            // Any resultCode other than 0 raises an IllegalStateException carrying the server's
            // resultMsg, so a failed call stops the test with the server's reason. On success only
            // the result element is returned.
            client.newCall(request.build()).execute().use {
                val json = JsonParser.parseString(it.body!!.string()).asJsonObject
                check(json["resultCode"].asInt == 0) { json["resultMsg"].asString }
                return json["result"]
            }
        }
    }

    /** Answers the image pick that the tap starts with a new PNG file, as a gallery app would. */
    fun pickImage(activity: Activity, tap: () -> Unit): File {
        // The file exists before the tap, so the app can read it as soon as the result is
        // delivered.
        val file = File(activity.cacheDir, "${System.nanoTime()}.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        tap()
        // Takes the intent the tap started and requires it to be an image pick; if it is not,
        // check fails.
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        check(pick.action == Intent.ACTION_PICK)
        // Returns the file's URI as the picked data, then gives the app 100 ms to handle it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleFor(100)
        return file
    }

    /** The file the stand-in serves at the URL, null once deleted. */
    fun served(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
        .use { if (it.code == 404) null else it.body!!.bytes() }

    /** Pulls the list down from its top, as a finger would, to refresh it. */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<RecyclerView>().forEach { it.scrollToPosition(0) }
        // Scrolling the list to its top first matches the state a pull gesture needs.
        idleFor(100)
        // The listener is private, so it is read by reflection and onRefresh is called directly
        // instead of simulating a gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Runs the main looper, its clock going on with real time, while other threads work, until the condition holds. */
    fun idleUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        // Each pass advances the main looper by 20 ms of its clock, then checks the condition.
        // Between passes the test thread sleeps 20 ms of real time so background threads can
        // progress. The condition is always checked once before the deadline is tested, so even a
        // zero timeout gets one pass.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // The extra second on the timeout keeps this wait from failing; it ends on wall-clock time
        // alone.
        idleUntil(millis + 1_000) { System.currentTimeMillis() >= end }
    }

    /** The windows on screen, bottom first. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.map { wm.getRootView(it) }
    }

    /** The texts of the visible text views on screen. */
    fun texts(): List<String> = windows().flatMap { texts(it) }

    /**
     * A view that is not shown is dropped together with all its children. Blank texts are left
     * out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The first value the live data gives, once it gives one. */
fun <T> LiveData<T>.now(): T {
    // The observer stays registered after the call returns. A null value counts as no value, so
    // live data that gives only null waits until the timeout.
    var value: T? = null
    observeForever { value = it }
    AppHost.idleUntil { value != null }
    return value!!
}
