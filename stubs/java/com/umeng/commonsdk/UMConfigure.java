// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (the Umeng SDK is not served here): init
// keeps what it was given and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static Context context;
    public static int deviceType;
    public static String pushSecret;

    /**
     * Unlike Umeng's init, this one reads no app key or channel from the manifest.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.context = context;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }
}
