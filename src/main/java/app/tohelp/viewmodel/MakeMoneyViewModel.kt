/*
 * Wraps three invite-related server calls as LiveData streams whose liveData blocks run the
 * request once an observer becomes active. Non-success responses, missing data and thrown
 * exceptions all become false or a Failure rather than errors. fetchInviteCode and fetchIsInvited
 * also store results in UserPrefs.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.tohelp.bean.InviteCodeFillBean
import app.menu.db.UserPrefs
import app.tohelp.data.network.ApiServiceHolder
import app.request.builder.Logger
import app.request.builder.Result

/**
 * 邀请赚钱页面 ViewModel
 */
class MakeMoneyViewModel : BaseViewModel() {

    /**
     * Read through .value, so ApiServiceHolder.api is fetched on the first request and reused
     * afterwards.
     */
    private val repository = lazy { ApiServiceHolder.api }

    /**
     * 获取我的邀请码
     */
    fun fetchInviteCode(): LiveData<Boolean> = liveData {
        try {
            val response = repository.value.fetchMyInvitationCode()
            if (response.isSuccess()) {
                val data = response.data
                val code = data?.code.orEmpty()
                // A null or empty code counts as failure, so any earlier UserPrefs.inviteCode is
                // kept rather than overwritten with an empty string.
                if (code.isNotEmpty()) {
                    UserPrefs.inviteCode = code
                    emit(true)
                } else {
                    emit(false)
                }
            } else {
                Logger.logWarn("fetchInviteCode failed: ${response.msg}")
                emit(false)
            }
        } catch (e: Exception) {
            Logger.logError("fetchInviteCode error", e)
            emit(false)
        }
    }

    /**
     * 查询是否已绑定邀请码
     */
    fun fetchIsInvited(): LiveData<Boolean> = liveData {
        try {
            val response = repository.value.isInvited()
            if (response.isSuccess()) {
                val data = response.data
                if (data == null) {
                    emit(false)
                } else {
                    // The raw flag is stored as given, but only exactly "Y" emits true; "y" or "N"
                    // both emit false.
                    UserPrefs.setInvited(data.isInvited)
                    emit(data.isInvited == "Y")
                }
            } else {
                emit(false)
            }
        } catch (e: Exception) {
            Logger.logError("fetchIsInvited error", e)
            emit(false)
        }
    }

    /**
     * 填写邀请码
     * @param code 邀请码
     */
    fun fillInviteCode(code: String): LiveData<Result<InviteCodeFillBean>> = liveData {
        try {
            val response = repository.value.fillInInvitationCode(code)
            if (response.isSuccess()) {
                val data = response.data
                // A success response without data still reports failure, using the same generic
                // message as an exception.
                if (data != null) {
                    emit(Result.Success(data))
                } else {
                    emit(Result.Failure("请求失败"))
                }
            } else {
                // The server's message is passed through so the caller can show the reason.
                emit(Result.Failure(response.msg))
            }
        } catch (e: Exception) {
            Logger.logError("fillInviteCode error", e)
            emit(Result.Failure("请求失败"))
        }
    }

}
