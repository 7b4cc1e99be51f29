/*
 * Sets up the app when its process starts: it queues a WorkManager chain of fetch jobs, then
 * starts a feedback SDK and an analytics SDK. It also gives WorkManager its configuration, which
 * here is the library default.
 */
package app.tohelp

import android.app.Application
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.tohelp.worker.CategoryFetchWorker
import app.tohelp.worker.ConfigFetchWorker
import app.tohelp.worker.MenuFetchWorker
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class App : Application(), Configuration.Provider {

    // Config is fetched first, then menu and categories run after it
    fun enqueueWorkers() {
        val configFetchWorker = OneTimeWorkRequest.Builder(ConfigFetchWorker::class.java).build()
        val menuFetchWorker = OneTimeWorkRequest.Builder(MenuFetchWorker::class.java).build()
        val categoryFetchWorker = OneTimeWorkRequest.Builder(CategoryFetchWorker::class.java).build()

        // The menu and category requests run in parallel, and only once the config request
        // succeeds. New requests are built on each call, so every process start enqueues another
        // chain.
        WorkManager.getInstance(this).beginWith(configFetchWorker)
            .then(listOf(menuFetchWorker, categoryFetchWorker)).enqueue()
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        enqueueWorkers()
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET")
        UMConfigure.init(this, 1, null)
        // AUTO mode has the analytics SDK record page views itself, without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }
}
