/*
 * Checks that starting the app runs workers that fetch the menu and category versions and store
 * the menus, categories, task modes and open paths in Room. It also checks that enqueueing the
 * workers again fetches nothing while the stored version is unchanged, and fetches again after
 * that version is reset. The version prefs reaching 1 is the signal that the sync finished.
 */
package app.tohelp.worker

import app.menu.db.AppPrefs
import app.tohelp.App
import app.tohelp.AppHost
import app.tohelp.now
import app.tohelp.data.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupSyncTest {

    @Test
    fun startFetchesVersionsMenusAndCategoriesIntoRoom() {
        AppHost.start()
        AppHost.idleUntil { AppPrefs.menuVersion == 1 && AppPrefs.categoryVersion == 1 }
        val db = AppDatabase.database
        assertEquals(listOf("推荐", "关注点赞", "下载注册", "口令分享"), db.taskDao().getMenus().now().map { it.menuName })
        val categories = db.categoryDao().getAllCategories().now()
        assertEquals(listOf("60", "1440", "4320", "10080"), categories.single { it.categoryId == 2L }.validTimeList)
        assertEquals(listOf(201L, 202L), db.categoryDao().getTaskModesByCategory(2).now().map { it.modeId })
        runBlocking {
            assertEquals("qr-code", db.categoryDao().getTaskMode(201)!!.contentFormat)
            assertEquals("com.taobao.taobao", db.categoryDao().getOpenPath(301)!!.pkgName)
            // Mode 101 has no open path, and the DAO returns null for it.
            assertEquals(null, db.categoryDao().getOpenPath(101))
        }
    }

    @Test
    fun unchangedVersionsFetchNothingAgain() {
        val app = AppHost.start() as App
        AppHost.idleUntil { AppPrefs.menuVersion == 1 }
        val dao = AppDatabase.database.taskDao()
        // Menus are deleted so that any refetch would show up as restored rows.
        runBlocking { dao.deleteAllMenus() }
        app.enqueueWorkers()
        // A fixed wait, because the absence of a fetch cannot be polled for.
        AppHost.idleFor(1_000)
        assertTrue(dao.getMenus().now().isEmpty())

        // -1 differs from the server's version, which forces the menus to be fetched again and all
        // 4 to return.
        AppPrefs.menuVersion = -1
        app.enqueueWorkers()
        AppHost.idleUntil { dao.getMenus().now().size == 4 }
    }
}
