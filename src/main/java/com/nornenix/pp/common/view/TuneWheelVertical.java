/*
 * Vertical form of the tune wheel, with the scale along the right edge. Dragging or flinging
 * downward raises the value. Movement gathers in offset, in pixels; updateValueFromOffset turns
 * whole steps into changes of value and clamps them, and settleValue rounds the rest on release.
 * Fling positions come back through computeScroll. setRange picks 10 or 2 ticks per labelled unit,
 * with bounds doubled for 2, and the listener receives the value in those units.
 */
package com.nornenix.pp.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Tune Wheel Control.
 */
@SuppressLint("ClickableViewAccessibility")
public class TuneWheelVertical extends View {

	// value properties
	private int value = 50;
	private int minValue = 0;
	private int maxValue = 100;
	private int tickStep = 2;
	private int tickSpacing = 30;

	// size
	private int width;
	private int height;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private OnPullProgressListener valueListener;

	/**
	 * Pixels moved since the last whole step; a positive value moves toward higher values and
	 * draws the ticks shifted down.
	 */
	private int offset;
	private int lastY;
	private float density;
	private int minFlingVelocity;

	public TuneWheelVertical(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.scroller = new Scroller(getContext());
		this.density = getContext().getResources().getDisplayMetrics().density;
		this.minFlingVelocity = ViewConfiguration.get(getContext())
				.getScaledMinimumFlingVelocity();
	}

	private void updateValueFromOffset() {
		// One step is tickSpacing dp in pixels. With spacing 30 and density 2 that is 60 px, so
		// offset 130 gives 2 steps and leaves 10. The cast truncates toward zero.
		int valueOffset = (int) (offset / (tickSpacing * density));
		if (Math.abs(valueOffset) > 0) {
			value += valueOffset;
			offset = (int) (offset - (valueOffset * tickSpacing * density));
			// Reaching or passing a bound pins value to that bound, drops the leftover offset and
			// stops any fling.
			if (value <= minValue || value > maxValue) {
				value = value <= minValue ? minValue : maxValue;
				offset = 0;
				scroller.forceFinished(true);
			}

			notifyValueChanged();
		}

		postInvalidate();
	}

	@SuppressWarnings("deprecation")
	private void drawScale(Canvas canvas) {
		canvas.save();

		Paint paint = new Paint();
		paint.setStrokeWidth(2.0f);
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);

		
		TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(16 * density);

		int y = height;

		float lineHeight = textPaint.getFontMetrics().bottom
				- textPaint.getFontMetrics().top;
		float zeroWidth = Layout.getDesiredWidth("0", textPaint);

		// Draw ticks outward from the central mark
		int i = 0;
		int tickDistance = 0;
		// Each pass draws one tick below and one above the centre, adds twice the spacing to
		// tickDistance and stops after four heights.
		while (tickDistance <= y * 4) {
			float ypos = y / 2 + offset + (i * tickSpacing * density);
			// Ticks below centre show lower values and stop at minValue. Ticks run leftward from
			// the right edge and are 20, 15 or 10 dp long by the same multiple rules as the
			// horizontal wheel.
			if (ypos + getPaddingTop() < height && (value - i) >= minValue) {
				if ((value - i) % tickStep == 0) {
					paint.setStrokeWidth(4.0f);
					canvas.drawLine(width - 20 * density, ypos, width, ypos,
							paint);
					paint.setStrokeWidth(2.0f);
					float valueWidth = Layout.getDesiredWidth(
							String.valueOf(value - i), textPaint);
					// Draw text beside ticks
					if ((value - i) <= maxValue) {
						switch (tickStep) {
						case 10:
							canvas.drawText(
									String.valueOf((value - i) / tickStep),
									width - 20 * density - valueWidth, ypos
											+ lineHeight / 2, textPaint);
							break;
						case 2:
							canvas.drawText(
									String.valueOf((value - i) / 2),
									width - 20 * density - valueWidth, ypos
											+ lineHeight / 2, textPaint);
							break;
						}
					}
				} else if ((value - i) % (tickStep / 2) == 0) {
					canvas.drawLine(width - 15 * density, ypos, width, ypos,
							paint);
				} else {
					canvas.drawLine(width - 10 * density, ypos, width, ypos,
							paint);
				}
			}

			ypos = y / 2 + offset - (i * tickSpacing * density);
			// Ticks above centre show higher values and stop at maxValue.
			if (ypos > getPaddingTop() && (value + i) <= maxValue) {
				if ((value + i) % tickStep == 0) {
					paint.setStrokeWidth(4.0f);
					canvas.drawLine(width - 20 * density, ypos, width, ypos,
							paint);
					paint.setStrokeWidth(2.0f);
					float valueWidth = Layout.getDesiredWidth(
							String.valueOf(value + i), textPaint);
					// Draw text beside ticks
					if ((value + i) >= 0) {
						switch (tickStep) {
						case 10:
							canvas.drawText(
									String.valueOf((value + i) / tickStep),
									width - 20 * density - valueWidth, ypos
											+ lineHeight / 2, textPaint);
							break;
						case 2:
							canvas.drawText(
									String.valueOf((value + i) / 2),
									width - 20 * density - valueWidth, ypos
											+ lineHeight / 2, textPaint);
							break;
						}
					}
				} else if ((value + i) % (tickStep / 2) == 0) {
					canvas.drawLine(width - 15 * density, ypos, width, ypos,
							paint);
				} else {
					canvas.drawLine(width - 10 * density, ypos, width, ypos,
							paint);
				}
			}
			i++;
			tickDistance += (tickSpacing * 2) * density;
		}

		canvas.restore();
	}

	private void startFling(MotionEvent event) {
		velocityTracker.computeCurrentVelocity(1000);
		// Vertical velocity in pixels per second; the fling starts at scroller y 0 with no limit
		// in y.
		float xVel = velocityTracker.getYVelocity();
		if (Math.abs(xVel) > minFlingVelocity) {
			scroller.fling(0, 0, 0, (int) xVel, 0, 0, Integer.MIN_VALUE,
					Integer.MAX_VALUE);
		}
	}

	/**
	 * At 60 px per step, offset 40 gives 0.67, which rounds to one more step; offset 20 adds
	 * nothing. The result is then clamped and the drag state reset.
	 */
	private void settleValue() {
		// Snap to the nearest value and clamp it to the range
		value = Math.round(offset / (tickSpacing * density)) + value;
		value = value <= minValue ? minValue : value;
		value = value > maxValue ? maxValue : value;

		lastY = 0;
		offset = 0;

		notifyValueChanged();
		postInvalidate();
	}

	private void notifyValueChanged() {
		if (valueListener != null) {
			if (tickStep == 10) {
				valueListener.onPullProgress(value);
			}
			// Mode 2 reports half the tick count, so 9 ticks become 4.5; mode 10 reports value
			// unchanged.
			if (tickStep == 2) {
				valueListener.onPullProgress((float) value / 2);
			}
		}
	}

	/**
	 * setRange(4, 1, 8, 2) stores value 8 in the range 2 to 16 with 30 dp spacing; mode 10 keeps
	 * the values and uses 7 dp. Any other tickStep keeps the old settings but still resets and
	 * notifies.
	 */
	public void setRange(int currentValue, int minValue, int maxValue,
			int tickStep) {
		switch (tickStep) {
		case 10:
			this.tickStep = 10;
			this.tickSpacing = 7;
			this.value = currentValue;
			this.maxValue = maxValue;
			this.minValue = minValue;
			break;
		case 2:
			this.tickStep = 2;
			this.tickSpacing = 30;
			this.value = currentValue * 2;
			this.maxValue = maxValue * 2;
			this.minValue = minValue * 2;
			break;
		}

		invalidate();

		lastY = 0;
		offset = 0;

		notifyValueChanged();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			// Once the fling reaches its final y the remainder is snapped; before that each frame
			// adds y minus lastY to offset.
			if (scroller.getCurrY() == scroller.getFinalY()) { // Over
				settleValue();
			} else {
				int y = scroller.getCurrY();
				offset += (y - lastY);
				updateValueFromOffset();

				lastY = y;
			}
		}
	}

	public float getValue() {
		return tickStep == 2 ? (float) value / 2 : value;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Filling with TRANSPARENT in the default blend mode leaves the canvas unchanged, so
		// whatever lies behind shows through the scale.
		canvas.drawColor(Color.TRANSPARENT);
		drawScale(canvas);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		width = getWidth();
		height = getHeight();
		super.onLayout(changed, l, t, r, b);
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean eventConsumed = false;

		int action = event.getAction();
		int y = (int) event.getY();

		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(event);

		switch (action) {
		default:
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger down raises offset, and so raises value.
			offset += (y - lastY);
			updateValueFromOffset();
			break;
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = y;
			offset = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Snapping first sets lastY and offset to 0, which matches the fling's start at y 0.
			// Returning false leaves the up or cancel event unconsumed.
			settleValue();
			startFling(event);
			return eventConsumed;
		}
		lastY = y;

		eventConsumed = true;
		return eventConsumed;
	}

	public void setValueChangeListener(OnPullProgressListener valueListener) {
		this.valueListener = valueListener;
	}
}
