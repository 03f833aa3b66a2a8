/*
 * Draws an unfilled, anti-aliased oval outline whose size is worked out once, in the constructor,
 * from the default display's dimensions. onDraw only strokes that stored rectangle, so the oval
 * keeps its size whatever the view's own measured size.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class DeviceSearchView extends View{
	
	private RectF bounds;
	private Paint paint;
	private int width;
	private int height;
	
	public DeviceSearchView(Context context){
		this(context, null);
	}
	
	public DeviceSearchView(Context context, AttributeSet attrs){
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		WindowManager wm  = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        
        Display display = wm.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
		// The oval is the screen width less 120 by a third of the screen height less 50, anchored
		// at the view's top-left; e.g. a 1080x1920 display gives 1080-120=960 by 1920/3-50=590.
		bounds = new RectF(0, 0, width - 2 * 60, height / 3 - 2 * 25);
		paint.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		canvas.drawOval(bounds, paint);
	}

}
