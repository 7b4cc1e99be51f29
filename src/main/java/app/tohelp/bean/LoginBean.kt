/*
 * Holds a logged-in user's profile and token; sex and isVip are strings.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class LoginBean(
        val userId:String,
        val headImageUrl:String,
        val nickName:String,
        val sex:String,
        val isVip:String,
        val token:String
)
