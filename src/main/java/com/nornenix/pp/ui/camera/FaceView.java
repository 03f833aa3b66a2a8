package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay on the camera preview that frames the faces the camera detects. Face rectangles come in
 * the camera's -1000..1000 coordinates and are mapped onto this view.
 */
public class FaceView extends View {

	private Camera.Face[] faces;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * This is reused for every face in every draw, so onDraw allocates nothing.
	 */
	private final RectF rect = new RectF();

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		paint.setColor(Color.GREEN);
	}

	/**
	 * A null or empty array clears the frames.
	 */
	public void setFaces(Camera.Face[] faces) {
		this.faces = faces;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (faces == null) {
			return;
		}
		// Camera face coordinates span 2000 units per axis, so one unit is width / 2000 pixels. On
		// a 1000 px wide view, a left of -500 maps to (-500 + 1000) * 0.5 = 250.
		float sx = getWidth() / 2000f;
		float sy = getHeight() / 2000f;
		// An empty array draws nothing, so it clears the frames just as null does.
		for (Camera.Face face : faces) {
			rect.set((face.rect.left + 1000) * sx, (face.rect.top + 1000) * sy,
					(face.rect.right + 1000) * sx, (face.rect.bottom + 1000) * sy);
			canvas.drawRect(rect, paint);
		}
	}
}
