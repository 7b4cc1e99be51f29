/*
 * Holds one WeChat SDK handle, created from the application context on first use, and sends auth
 * and text-share requests through it. login first checks the WeChat package through PackageHelper,
 * while shareText does not.
 */
package app.request.builder

import android.content.Context
import app.request.builder.Logger.logDebug
import app.tohelp.ContextProvider
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatApi {
    val api: IWXAPI by lazy { WXAPIFactory.createWXAPI(ContextProvider.appContext, "YOUR_WECHAT_APP_ID", true) }

    fun generateTransaction(): String {
        // The current time in milliseconds becomes the transaction string, so a clock reading of
        // 1234 gives "1234".
        val currentTimeMillis = System.currentTimeMillis()
        val transaction = currentTimeMillis.toString()
        logDebug(" transaction: $transaction")
        return transaction
    }

    fun login(context: Context) {
        // When WeChat is not installed, this shows a short toast and returns without sending any
        // request.
        if (!PackageHelper.isWeChatInstalled(context)) {
            ToastUtils.showShort("微信未安装")
            return
        }
        val request = SendAuth.Req()
        request.scope = "snsapi_userinfo"
        request.state = "app_wx_login"
        api.sendReq(request)
    }

    fun registerApp() {
        api.registerApp("YOUR_WECHAT_APP_ID")
    }

    fun shareText(text: String) {
        // Empty text sends nothing, but a whitespace-only string still passes.
        if (text.isEmpty()) {
            return
        }
        val msg = WXMediaMessage()
        msg.mediaObject = WXTextObject(text)
        msg.description = text
        val req: SendMessageToWX.Req = SendMessageToWX.Req()
        req.transaction = generateTransaction()
        req.message = msg
        // The request goes to the chat session scene.
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }
}
