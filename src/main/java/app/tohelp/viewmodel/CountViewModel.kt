/*
 * Exposes the database's live count of message rows whose read value is 0.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.tohelp.data.database.AppDatabase

class CountViewModel : ViewModel() {

    val count: LiveData<Int> = AppDatabase.database.msgDao().observeUnreadCount()
}
