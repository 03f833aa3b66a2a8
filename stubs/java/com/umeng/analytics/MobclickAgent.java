// Stand-in for the Umeng analytics SDK (an analytics service; its served AAR does not load under
// Robolectric, the app's host here): page and session events are not counted or sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
