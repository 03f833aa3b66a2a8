// Small replacement of the xUtils 2 library, written for this app: decode options for a reduced
// image.
package com.lidroid.xutils.bitmap.core;

import android.graphics.BitmapFactory;

public class BitmapSize {
    /** Options that decode an image at 1/inSampleSize of its width and height. */
    public static BitmapFactory.Options getBitmapOption(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return options;
    }
}
