package app.request.builder;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * 获取自定义请求管理器的助手类
 */
public final class RequestManagerHelper
{

    /**
     * Gives callers the retriever type directly so they don't import it themselves.
     */
    public static o00O0OO.o00O0O0.o00O0O00.o00O0O0O getRequestManagerRetriever(Context context) {
        return o00O0OO.o00O0O0.o00O0O00.o00O0O0O.o00O0O0o(context);
    }

    public static AppRequestManager getRequestManager(Context context) {
        // The cast throws ClassCastException unless the retriever returns an AppRequestManager for
        // this context.
        return (AppRequestManager) o00O0OO.o00O0O0.o00O0O00.o00O0O0O.o00O0oO(context);
    }

    public static AppRequestManager getRequestManager(FragmentActivity activity) {
        return (AppRequestManager) o00O0OO.o00O0O0.o00O0O00.o00O0O0O.o00O0oOO(activity);
    }

}
