/*
 * Loads invited-friends records page by page from the network API and emits each outcome as a
 * Result through LiveData. The offset field carries state between calls: successful fetches
 * advance it, resetPage clears it, and isFirstPage reads it.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.request.builder.Result
import app.request.builder.Logger
import app.tohelp.bean.InvitedFriendsBean
import app.tohelp.data.network.ApiServiceHolder

class MyInviteRecordsViewModel : BaseViewModel() {

    private var offset = 0
    private val apiService by lazy { ApiServiceHolder.api }

    /**
     * 是否还未加载任何记录
     */
    fun isFirstPage() = offset == 0

    /**
     * 获取邀请记录列表, 每页15条记录
     */
    fun fetchInviteRecords(): LiveData<Result<List<InvitedFriendsBean>>> = liveData {
        try {
            // Requests 15 records after those already loaded; offset starts at 0, and resetPage sets it
            // back to 0.
            val bean = apiService.fetchFriends(offset, 15)
            if (bean.isSuccess()) {
                if (bean.data == null)
                    emit(Result.Failure("请求失败"))
                else {
                    // Grows by the count actually returned, so a short page of 6 records after
                    // offset 15 makes it 21.
                    offset += bean.data.size
                    emit(Result.Success(bean.data))
                }

            } else {
                emit(Result.Failure(bean.msg))
            }

        } catch (e: Exception) {
            // Any Exception from the request or its checks becomes a Failure instead of escaping
            // the liveData block.
            Logger.logError("fetchInviteRecords error", e)
            emit(Result.Failure(
                "请求失败"))
        }
    }

    /**
     * 重置下一页参数
     */
    fun resetPage() {
        offset = 0
    }

}
