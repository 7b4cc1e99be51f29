package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.request.builder.Result
import app.request.builder.Logger
import app.tohelp.bean.InvitedFriendsBean
import app.tohelp.data.network.ApiServiceHolder

class MyInviteRecordsViewModel : BaseViewModel() {

    private var page = 0
    private val apiService by lazy { ApiServiceHolder.api }

    /**
     * 是否可加载下一页
     */
    fun isFirstPage() = page == 0

    /**
     * 获取邀请记录列表, 每页15条记录
     */
    fun fetchInviteRecords(): LiveData<Result<List<InvitedFriendsBean>>> = liveData {
        // A thrown exception is logged and turned into a failure, so observers still get a result.
        try {
            // Requests the current page with 15 records; page starts at 0, and resetPage sets it
            // back to 0.
            val bean = apiService.fetchFriends(page, 15)
            if (bean.isSuccess()) {
                // A success response without data is still reported as a failure.
                if (bean.data == null)
                    emit(Result.Failure("请求失败"))
                else {
                    page += bean.data.size
                    emit(Result.Success(bean.data))
                }

            } else {
                emit(Result.Failure(bean.msg))
            }

        } catch (e: Exception) {
            Logger.logError("fetchInviteRecords error", e)
            emit(Result.Failure(
                "请求失败"))
        }
    }

    /**
     * 重置下一页参数
     */
    fun resetPage() {
        page = 0
    }

}
