/*
 * Draws one bitmap through a Matrix that accumulates every move, scale and rotation. The first
 * draw with a nonzero width centres it. setWaterMark clears placed, so a new bitmap is centred
 * again. A touch down chooses a mode: near the lower right corner while the frame is shown it
 * scales and rotates, inside the bitmap it drags, and anywhere else the touch is refused.
 * mapCorners refreshes the view-space corners that the frame, the handle test and centre all read.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sticker or watermark laid over a photo being edited. It starts centred; dragging moves it,
 * and while the control frame is shown, dragging the frame's lower right corner scales and
 * rotates it about its centre. The frame is hidden before the photo is captured.
 */
public class StickerView extends View {

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private boolean showDrawController;
	private boolean placed;
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float handleRadius;

	private static final int NONE = 0, DRAG = 1, ZOOM_ROTATE = 2;
	private int mode = NONE;
	private final PointF last = new PointF();
	private final RectF bounds = new RectF();
	/**
	 * x,y pairs of the corners in order top-left, top-right, bottom-right, bottom-left. Indices 4
	 * and 5 are the handle corner.
	 */
	private final float[] points = new float[8];

	public StickerView(Context context) {
		super(context);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		handleRadius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public void setWaterMark(Bitmap bitmap) {
		this.bitmap = bitmap;
		placed = false;
		invalidate();
	}

	public void setShowDrawController(boolean show) {
		this.showDrawController = show;
		invalidate();
	}

	private void mapCorners() {
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		float[] src = {0, 0, w, 0, w, h, 0, h};
		matrix.mapPoints(points, src);
	}

	private PointF centre() {
		mapCorners();
		// Midpoint of the top-left to bottom-right diagonal. The matrix is affine, so this stays
		// the bitmap's centre after any translate, scale or rotate.
		return new PointF((points[0] + points[4]) / 2, (points[1] + points[5]) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		// Before layout the width is 0, and centring then would place the bitmap from a zero size.
		if (!placed && getWidth() > 0) {
			matrix.reset();
			matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
			placed = true;
		}
		canvas.drawBitmap(bitmap, matrix, null);
		if (showDrawController) {
			mapCorners();
			framePaint.setStyle(Paint.Style.STROKE);
			for (int i = 0; i < 8; i += 2) {
				// The (i + 2) % 8 index wraps the last corner back to the first, closing the
				// frame.
				canvas.drawLine(points[i], points[i + 1], points[(i + 2) % 8], points[(i + 3) % 8], framePaint);
			}
			framePaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(points[4], points[5], handleRadius, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mapCorners();
			float dx = x - points[4], dy = y - points[5];
			// The hit area has twice the handle's radius, so the squared limit is four times
			// radius squared. It is tested before contains, so the handle wins where both match.
			if (showDrawController && dx * dx + dy * dy <= handleRadius * handleRadius * 4) {
				mode = ZOOM_ROTATE;
			} else if (contains(x, y)) {
				mode = DRAG;
			} else {
				mode = NONE;
				// Refusing the down event means this view gets no more events of that gesture.
				return false;
			}
			last.set(x, y);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(x - last.x, y - last.y);
			} else if (mode == ZOOM_ROTATE) {
				PointF c = centre();
				float oldLen = (float) Math.hypot(last.x - c.x, last.y - c.y);
				float newLen = (float) Math.hypot(x - c.x, y - c.y);
				// The ratio of the distances from the centre is the scale step; going from 100 px
				// to 150 px scales by 1.5. The check avoids dividing by zero when the last point
				// sat on the centre.
				if (oldLen > 0) {
					matrix.postScale(newLen / oldLen, newLen / oldLen, c.x, c.y);
				}
				// Change of the touch's angle around the centre, in degrees. Rotating about the
				// centre keeps it fixed.
				double angle = Math.toDegrees(Math.atan2(y - c.y, x - c.x) - Math.atan2(last.y - c.y, last.x - c.x));
				matrix.postRotate((float) angle, c.x, c.y);
			}
			last.set(x, y);
			invalidate();
			return true;
		default:
			// Up, cancel and every other action end the gesture.
			mode = NONE;
			return true;
		}
	}

	private boolean contains(float x, float y) {
		Matrix inverse = new Matrix();
		// A matrix that can't be inverted, such as one scaled to zero, makes every touch count as
		// outside.
		if (!matrix.invert(inverse)) {
			return false;
		}
		float[] p = {x, y};
		// Mapping the touch back into bitmap coordinates makes the test exact for a rotated
		// bitmap.
		inverse.mapPoints(p);
		bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return bounds.contains(p[0], p[1]);
	}
}
