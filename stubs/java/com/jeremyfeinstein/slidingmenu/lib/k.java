// Small replacement of the SlidingMenu library fork this app was built with: its canvas
// transformer (CanvasTransformer under the name the app uses). percentOpen runs from 0 (closed)
// to 1 (open). a transforms the canvas before the view is drawn; b draws over the drawn view.
package com.jeremyfeinstein.slidingmenu.lib;

import android.graphics.Canvas;

public interface k {
    void a(Canvas canvas, float percentOpen);

    void b(Canvas canvas, float percentOpen);
}
