/*
 * Reuses one static short Toast for every message, so a new call replaces the text of the one on
 * screen instead of queueing another. The Toast keeps the context passed on the first call.
 */
package com.nornenix.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    private static int duration = Toast.LENGTH_SHORT;

    public static void showToast(Context mContext, int resId) {
        if (toast == null) {
            toast = Toast.makeText(mContext, resId, duration);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    public static void showToast(Context mContext, String text) {
        if (toast == null) {
            toast = Toast.makeText(mContext, text, duration);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
