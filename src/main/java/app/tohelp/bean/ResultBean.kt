/*
 * Wraps each network reply in one shape; Gson fills code, msg and data from resultCode, resultMsg
 * and result.
 */
package app.tohelp.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 网络请求返回内容统一格式
 */
@Keep
data class ResultBean<T>(
    @SerializedName(value = "resultCode")
    val code: Int,
    @SerializedName(value = "resultMsg")
    val msg: String,
    @SerializedName("result")
    val data: T
) {
    /**
     * Only code zero counts as success.
     */
    fun isSuccess() = code == 0
    override fun toString(): String {
        return "code=$code, msg=$msg, data=$data"
    }
}
