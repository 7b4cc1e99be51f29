/*
 * Launches the app once in Robolectric as Android would: first the host start-up, then
 * MainActivity from the package's launcher intent. After three seconds of looper time it prints
 * what is on screen and saves a PNG of all windows. Native graphics mode makes drawing produce
 * real pixels. main runs the class through JUnitCore outside a test runner, printing failure
 * traces and exiting with 1 if the test fails.
 */
package app.tohelp

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.tohelp.ui.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app in Robolectric as Android would: the host's part (AppHost), then MainActivity
 * through its launcher intent. Prints the texts on screen and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun run() {
        val app = AppHost.start()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        AppHost.idleFor(3_000)
        println("Stand-in server: ${AppHost.server.baseUrl()}")
        println("On screen:")
        AppHost.texts().forEach { println("  $it") }
        screenshot(File("target/screenshot.png"))
        println("Screenshot: target/screenshot.png")
    }

    private fun screenshot(file: File) {
        // The largest window is taken as the base, and the bitmap has its size.
        val windows = AppHost.windows().sortedByDescending { it.width * it.height }
        val base = windows.first()
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEachIndexed { i, window ->
            if (i > 0) canvas.drawColor(Color.argb(100, 0, 0, 0))
            canvas.save()
            canvas.translate((base.width - window.width) / 2f, (base.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
