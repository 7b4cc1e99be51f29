/*
 * Static entry points that return Glide's singleton and the request manager for a Context or
 * FragmentActivity, downcast to AppRequestManager. The casts succeed only when Glide is configured
 * to build AppRequestManager instances; otherwise they throw ClassCastException.
 */
package app.request.builder;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * 获取自定义请求管理器的助手类
 */
public final class RequestManagerHelper
{

    /**
     * Gives callers the Glide instance directly so they don't import Glide themselves.
     */
    public static com.bumptech.glide.Glide getGlide(Context context) {
        return com.bumptech.glide.Glide.get(context);
    }

    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }

    public static AppRequestManager getRequestManager(FragmentActivity activity) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(activity);
    }

}
