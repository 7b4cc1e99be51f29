package app.tohelp.ui

import app.tohelp.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherIntentShowsPrivacyDialogOverHomeWithBottomBar() {
        val app = AppHost.start()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        AppHost.idleUntil { "推荐" in AppHost.texts() }
        val texts = AppHost.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("同意", "不同意", "首页", "赚钱", "消息", "我的")))
    }
}
