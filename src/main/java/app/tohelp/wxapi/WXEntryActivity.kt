/*
 * Handles SDK callbacks both from the launching intent and from any later intent delivered to a
 * running instance. Only a successful SendAuth response goes on, with its code under
 * "wx_auth_code". Errors, cancels and other response types are dropped without a broadcast.
 */
package app.tohelp.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.request.builder.WeChatApi
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's answer to LoginActivity's SendAuth request arrives here and goes on as the local
 * broadcast LoginActivity waits for.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatApi.api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns the latest one, not the first.
        setIntent(intent)
        WeChatApi.api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            val intent = Intent("app.tohelp.action.WX_LOGIN_SUCCESS")
            intent.putExtra("wx_auth_code", resp.code)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
        // Finishes after every response, whether or not anything was broadcast.
        finish()
    }
}
