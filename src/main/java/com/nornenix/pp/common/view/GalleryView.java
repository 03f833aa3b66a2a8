/*
 * Keeps the image transform as two matrices: baseMatrix fits the drawable centred in the view,
 * zoomMatrix holds pinch, double-tap and drag in view coordinates, and applyMatrix concatenates
 * them into the matrix the ImageView draws with. The zoom level is tracked separately in scale so
 * the limits can be enforced. A new drawable, a size change or turning zoom off resets both to the
 * fitted view.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view for the media pager: the picture is fitted to the view, and when zoomable it can be
 * pinched (1x to 3x), double-tapped (1x/2x) and dragged while zoomed. A single tap is a click.
 */
public class GalleryView extends ImageView {

	private static final float MAX_SCALE = 3f;

	/**
	 * False by default, so touches get ImageView's normal handling until setZoomable(true).
	 */
	private boolean zoomable;
	private float scale = 1f;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public GalleryView(Context context) {
		this(context, null);
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without the MATRIX scale type, ImageView ignores the matrix set in applyMatrix.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown lets the detector go on to report taps, double taps
				// and scrolls for the gesture.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// A confirmed single tap waits out the double-tap timeout, so a double tap never
				// also clicks.
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// From 1x a double tap goes to 2x, and from any zoom back to 1x: at scale 2.5 the
				// factor is 1 / 2.5 = 0.4.
				zoomBy((scale > 1f ? 1f : 2f) / scale, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scale <= 1f) {
					return false;
				}
				// Scroll distances are the previous minus the current position, hence the negation
				// so the image follows the finger.
				zoomMatrix.postTranslate(-dx, -dy);
				applyMatrix();
				return true;
			}
		});
	}

	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		if (!zoomable) {
			resetZoom();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!zoomable) {
			return super.onTouchEvent(event);
		}
		// The scale detector runs first, so a pinch has updated scale before the check below.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (scale > 1f && getParent() != null) {
			// While zoomed the pager must not take the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Every event is consumed while zoomable, so clicks come only from onSingleTapConfirmed.
		return true;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetZoom();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetZoom();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		int oldW = getWidth(), oldH = getHeight();
		boolean changed = super.setFrame(l, t, r, b);
		// Only a real size change resets, since setFrame also runs on layouts that keep the size;
		// the first layout from 0x0 is where the fit is first computed.
		if (getWidth() != oldW || getHeight() != oldH) {
			resetZoom();
		}
		return changed;
	}

	private void resetZoom() {
		if (zoomMatrix == null) {
			return; // called from the super constructor
		}
		scale = 1f;
		zoomMatrix.reset();
		baseMatrix.reset();
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		// Before layout, or for a drawable with no intrinsic size, the base matrix stays identity.
		if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private void zoomBy(float factor, float fx, float fy) {
		// Scale is clamped to 1..3 and the factor recomputed from the clamp: at 2.5 a pinch of 1.5
		// targets 3.75, is held at 3, and applies 3 / 2.5 = 1.2.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		factor = target / scale;
		scale = target;
		zoomMatrix.postScale(factor, factor, fx, fy);
		// Back at 1x the pan is dropped as well, so the image returns exactly to its fitted place.
		if (scale == 1f) {
			zoomMatrix.reset();
		}
		applyMatrix();
	}

	private void applyMatrix() {
		// Zoom is applied after the fit, so its focus points are in view coordinates.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		setImageMatrix(drawMatrix);
	}
}
