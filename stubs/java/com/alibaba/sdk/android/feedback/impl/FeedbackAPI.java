// Stand-in for Aliyun's feedback SDK class com.alibaba.sdk.android.feedback.impl.FeedbackAPI (not
// served here): keeps what it was given and counts the requests to open the feedback screen,
// which it does not show.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    public static Application application;
    public static String appKey;
    public static String appSecret;
    public static int backIcon;
    public static String userNick;
    public static int openFeedbackActivityCount;

    public static void init(Application application, String appKey, String appSecret) {
        FeedbackAPI.application = application;
        FeedbackAPI.appKey = appKey;
        FeedbackAPI.appSecret = appSecret;
    }

    public static void setBackIcon(int backIcon) {
        FeedbackAPI.backIcon = backIcon;
    }

    public static void setUserNick(String userNick) {
        FeedbackAPI.userNick = userNick;
    }

    public static void openFeedbackActivity() {
        openFeedbackActivityCount++;
    }
}
