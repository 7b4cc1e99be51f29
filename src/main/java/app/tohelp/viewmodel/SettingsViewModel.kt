/*
 * Backs a settings screen: it loads the disk cache size into an observable value on creation, and
 * each clean action returns a LiveData that does its work only once observed, then emits one
 * Boolean. Clearing the cache also resets the stored menu and category versions and wipes WebView
 * data.
 */
package app.tohelp.viewmodel

import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.tohelp.ContextProvider
import app.tohelp.data.database.AppDatabase
import app.menu.db.AppPrefs
import app.menu.db.UserPrefs
import app.request.builder.RequestManagerHelper
import app.request.builder.DiskCacheUtils
import app.request.builder.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel : BaseViewModel() {

    val cacheSize: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    init {
        viewModelScope.launch {
            cacheSize.value = DiskCacheUtils.getTotalCacheSize()
        }
    }

    fun cleanCache(): LiveData<Boolean> {
        return liveData {
            AppPrefs.menuVersion = -1
            AppPrefs.categoryVersion = -1
            withContext(Dispatchers.IO) {
                RequestManagerHelper.getGlide(ContextProvider.appContext)
                    .clearDiskCache()
                // postValue is needed here because this runs on an IO thread, where setting the
                // value directly would throw.
                cacheSize.postValue(DiskCacheUtils.getTotalCacheSize())
            }

            // This runs back on the liveData builder's main-thread context, which WebView
            // construction requires.
            WebView(ContextProvider.appContext).apply {
                clearHistory()
                clearCache(true)
                clearFormData()
            }
            emit(true)
        }
    }

    fun cleanUserData(): LiveData<Boolean> {
        return liveData {
            try {
                UserPrefs.clear()
                AppDatabase.database.msgDao().deleteAllMsgs()
                // This is reached only if both clears succeed; any exception from either one emits
                // false instead.
                emit(true)
            } catch (e: Exception) {
                Logger.logError("cleanUserData error", e)
                emit(false)
            }
        }
    }
}
