/*
 * Converts dip values to pixels with the context's display density, and caches the screen size
 * read from an Activity's default display; the size is read again only while the cached width is
 * still zero.
 */
package com.nornenix.pp.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	public static int getScreenWidth(Context context) {
		if (context == null) {
			return -1;
		}
		if (screenWidth == 0)
			loadScreenSize(context);
		return screenWidth;
	}

	public static int dipToPx(Context context, float dp) {
		if (context == null) {
			return 0;
		}
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5, where plain truncation would give 4.
		return (int) (0.5F + dp
				* context.getResources().getDisplayMetrics().density);
	}

	private static void loadScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
}
