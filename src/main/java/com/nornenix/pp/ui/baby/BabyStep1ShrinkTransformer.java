/*
 * Scales the canvas down as percentOpen grows; b leaves the canvas untouched.
 */
package com.nornenix.pp.ui.baby;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.k;

class  BabyStep1ShrinkTransformer implements k {

        final AddBabyStep1Activity activity;

    BabyStep1ShrinkTransformer(AddBabyStep1Activity activity) {
        this.activity = activity;
    }

    public void a(Canvas canvas, float percentOpen) {
        // percentOpen 0 gives 1, 0.5 gives 0.875 and 1 gives 0.75. The pivot is the left edge at
        // mid-height.
        float scale = (float) (1 - percentOpen * .25);
        canvas.scale(scale, scale, 0, canvas.getHeight()/2);
    }

    public void b(Canvas canvas, float percentOpen) {
    }

}
