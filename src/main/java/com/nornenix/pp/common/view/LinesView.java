/*
 * Draws a three-by-three grid over the view's bounds: two horizontal and two vertical white lines,
 * 3 px wide, at the thirds of the measured size.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LinesView extends View {
	private Paint paint;

	public LinesView(Context context) {
		super(context);
		this.initPaint();
	}

	public LinesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaint();
	}

	public LinesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initPaint();
	}
	
	private void initPaint(){
		paint = new Paint();
		paint.setStrokeWidth(3.0f);
		paint.setColor(Color.WHITE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = this.getMeasuredHeight();
		int width = this.getMeasuredWidth();
		// Thirds use integer division: a 301 by 301 view gets lines at 100 and 200, which leaves
		// the last row and column one pixel larger.
		int row = height/3;
		int col = width/3;
		for (int i = 0; i < 2; i++) {
			canvas.drawLine(0, (i+1)*row, width, (i+1)*row, paint);
		}
		
		for (int i = 0; i < 2; i++) {
			canvas.drawLine((i+1)*col, 0, (i+1)*col, height, paint);
		}
	}
}
