/*
 * Custom view that draws a rectangle outline in a given colour, in the view's own coordinates,
 * with its top-left corner at left and top and the given width and height. It is added to the
 * camera container to mark a focus result.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

/**
 * 对焦时显示的矩形View
 */
public class FocusRectView extends View {
    private int color;
    private int width;
    private int height;
    private int left;
    private int top;

    public FocusRectView(Context context, int left, int top, int width, int height, int color) {
        super(context);

        this.color = color;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint pt = new Paint();
        PorterDuffXfermode erasePorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        //设置图像混合模式
        pt.setXfermode(erasePorterDuffXfermode);
        // Clears every pixel of the canvas to transparent before the outline is drawn.
        canvas.drawPaint(pt);

        PorterDuffXfermode drawPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        //设置图像混合模式
        pt.setXfermode(drawPorterDuffXfermode);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        // Draws four 2-pixel lines: the top, right, left and bottom edges. For example, left 100
        // and top 50 with a 200 by 200 box give corners at (100,50) and (300,250).
        canvas.drawLine(left, top, left + width, top, paint);
        canvas.drawLine(left + width, top, left + width, top + height, paint);
        canvas.drawLine(left, top, left, top + height, paint);
        canvas.drawLine(left, top + height, left + width, top + height, paint);

        super.onDraw(canvas);
    }
}
