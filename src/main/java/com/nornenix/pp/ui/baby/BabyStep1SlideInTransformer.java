/*
 * Scales the canvas up around its centre as percentOpen grows. Method b lays a black overlay over
 * it that fades out over the same range.
 */
package com.nornenix.pp.ui.baby;

import android.graphics.Canvas;
import android.graphics.Color;

import com.jeremyfeinstein.slidingmenu.lib.k;

class  BabyStep1SlideInTransformer implements k {

        final AddBabyStep1Activity activity;

    BabyStep1SlideInTransformer(AddBabyStep1Activity activity) {
        this.activity = activity;
    }

    public void a(Canvas canvas, float percentOpen) {
        // percentOpen 0 gives 0.75, 0.5 gives 0.875 and 1 gives full size.
        float scale = (float) (percentOpen * .25 + .75);
        canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight()/2);
    }

    public void b(Canvas canvas, float percentOpen) {
        // Alpha is 255 at 0, 127 at 0.5 after int truncation, and 0 at 1.
        canvas.drawColor(Color.argb((int)(255 * (1 - percentOpen)), 0, 0, 0));
    }
}
