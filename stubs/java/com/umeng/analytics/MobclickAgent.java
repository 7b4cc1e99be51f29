// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (the Umeng SDK is not served here): keeps
// the page collection mode it was given and collects nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public static PageMode pageCollectionMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }

    /**
     * Only AUTO, while Umeng's enum also has MANUAL.
     */
    public enum PageMode {
        AUTO
    }
}
