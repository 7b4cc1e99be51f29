/*
 * Shows a single URL, passed in through launch, in a WebView with JavaScript enabled. Page
 * progress drives the WebProgressBar, and the page title replaces the toolbar title, which starts
 * blank. The back key walks the WebView's history before closing the activity. WebView timers
 * follow the activity's pause and resume, and onDestroy tears the WebView down before the activity
 * is destroyed.
 */
package app.tohelp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.menu.ViewIds
import app.request.builder.Logger
import app.tohelp.R
import app.tohelp.widget.WebProgressBar

class WebActivity : BaseActivity() {

    override fun isHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        supportActionBar?.let {
            it.title = ""
        }

        setupWebView()

        // The key "url" must match the one that launch writes.
        val url = intent.getStringExtra("url")
        findViewById<WebView>(ViewIds.web_view).loadUrl(url)
    }

    /**
     * Held as a field so setupWebView attaches this one client instance, which onDestroy later
     * detaches.
     */
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            findViewById<WebProgressBar>(ViewIds.progress_bar).setProgress(newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            supportActionBar?.let {
                it.title = title
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        findViewById<WebView>(ViewIds.web_view).apply {
            webChromeClient = chromeClient
        }.apply {
            settings.apply {
                javaScriptEnabled = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

    override fun onDestroy() {
        // The page is blanked and stopped, and both clients are detached, before destroy, so no
        // callbacks reach this finishing activity.
        findViewById<WebView>(ViewIds.web_view)?.apply {
            loadUrl("about:blank")
            stopLoading()
            webChromeClient = null
            webViewClient = null

            destroy()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val view = findViewById<WebView>(ViewIds.web_view)
            // Back consumes the key in both cases: it goes back in the page history if there is
            // any, and otherwise closes the activity.
            if (view.canGoBack()) {
                view.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers acts on every WebView in the process, not only this one, so onResume must
        // resume them.
        findViewById<WebView>(ViewIds.web_view).pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(ViewIds.web_view).resumeTimers()
    }

    companion object {

        fun launch(context: Context, url: String) {
            Logger.logDebug("--------> WebActivity load: $url")
            context.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra("url", url)
            })
        }
    }
}
