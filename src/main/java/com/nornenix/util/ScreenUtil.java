/*
 * Caches display metrics in static fields and converts sizes with them. initScreenMetrics must run
 * first, or dpToPx multiplies by density 0 and returns 0.
 */
package com.nornenix.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static float density = 0;
    public static int screenHeight = 0;
    public static int screenWidth = 0;

    public static int dpToPx(float dp) {
        // Adding 0.5 rounds the result: density 2.0 and 10.3dp give 21.1, truncated to 21.
        return (int) (density * dp + 0.5f);
    }

    public static int scaleValue(int src, int srcBase, int target) {
        int t = 0;
        if (srcBase != 0) {
            // Multiplies before dividing to keep precision: 100 scaled from base 1080 to 720 gives
            // 66, and base 0 gives 0.
            t = (src * target / srcBase);
        }
        return t;
    }

    public static void initScreenMetrics(Activity activity) {
        {
            if (density == 0 || screenWidth == 0 || screenHeight == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                density = dm.density;
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;
            }
        }
    }
}
