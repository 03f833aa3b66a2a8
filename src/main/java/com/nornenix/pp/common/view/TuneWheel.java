/*
 * Draws a horizontal ruler whose centre tick is the current value and lets the user drag or fling
 * it. Movement is gathered in offset, in pixels. updateValueFromOffset turns each whole tick
 * spacing into a change of value and clamps it, and settleValue rounds what is left on release.
 * The Scroller feeds fling motion back through computeScroll into the same path. value is counted
 * in ticks: setRange picks 10 or 2 ticks per labelled unit, doubling the bounds for 2, and
 * notifyValueChanged and getValue convert back for callers.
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
public class TuneWheel extends View {

	// value properties
	private int value = 50;
	private int minValue = 0;
	private int maxValue = 100;
	/**
	 * Always 2 or 10, because only setRange changes it and only in those two cases; it sets both
	 * the label divisor and the listener scaling.
	 */
	private int tickStep = 2;
	private int tickSpacing = 20;

	// size
	private int width;
	private int height;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private OnOffsetChangedListener valueListener;

	/**
	 * Pixels moved since the last whole tick was added to value; a positive value moves toward
	 * higher values and draws the ticks shifted left.
	 */
	private int offset;
	/**
	 * Last touch x while dragging, or last Scroller x while flinging; settleValue resets it to 0,
	 * which is where a fling starts.
	 */
	private int lastX;
	private float density;
	private int minFlingVelocity;

	public TuneWheel(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.scroller = new Scroller(getContext());
		this.density = getContext().getResources().getDisplayMetrics().density;
		this.minFlingVelocity = ViewConfiguration.get(getContext())
				.getScaledMinimumFlingVelocity();
	}

	/**
	 * Returns location unchanged, so each label stays centred on its tick through the CENTER text
	 * alignment.
	 */
	private float mapPosition(int position, float location, float valueWidth) {
		return location;
	}

	private void updateValueFromOffset() {
		// One step is tickSpacing dp in pixels. With spacing 20 and density 2 that is 40 px, so
		// offset 95 gives 2 steps and leaves 15. The int cast truncates toward zero, so -50 gives
		// -1 and leaves -10.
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

	private void drawScale(Canvas canvas) {
		canvas.save();

		Paint paint = new Paint();
		paint.setStrokeWidth(2.0f);
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);

		TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);

		int x = width;

		float lineHeight = textPaint.getFontMetrics().bottom
				- textPaint.getFontMetrics().top;
		float zeroWidth = Layout.getDesiredWidth("0", textPaint);

		// Draw ticks outward from the central mark
		int i = 0;
		int tickDistance = 0;
		// Each pass draws one tick on each side of the centre and adds twice the spacing to
		// tickDistance, stopping once it passes four widths. The xpos and padding checks skip
		// ticks that fall off screen.
		while (tickDistance <= x * 4) {
			float xpos = x / 2 - offset + (i * tickSpacing * density);
			// Ticks right of centre show higher values; ticks below minValue are not drawn, and no
			// labels are drawn above maxValue.
			if (xpos + getPaddingRight() < width && (value + i) >= minValue) {
				// Multiples of tickStep get a thick 20 dp tick and a label, multiples of half a
				// step get 15 dp, and all others get 10 dp. With tickStep 10, value 45 gets 15 dp
				// and 47 gets 10 dp; with tickStep 2 every value is a multiple of 1, so only 20 dp
				// and 15 dp ticks appear.
				if ((value + i) % tickStep == 0) {
					paint.setStrokeWidth(4.0f);
					canvas.drawLine(xpos, getPaddingTop(), xpos, 20 * density,
							paint);
					paint.setStrokeWidth(2.0f);
					float valueWidth = Layout.getDesiredWidth(
							String.valueOf(value + i), textPaint);
					// Draw text under ticks
					if ((value + i) <= maxValue) {
						switch (tickStep) {
						case 10:
							canvas.drawText(
									String.valueOf((value + i) / tickStep),
									mapPosition((value + i), xpos, valueWidth),
									20 * density + lineHeight, textPaint);
							break;
						case 2:
							// In half-unit mode the label is value/2 in integer division; value 8
							// (4.0 units) shows "4".
							canvas.drawText(
									String.valueOf((value + i) / tickStep),
									mapPosition((value + i), xpos, valueWidth),
									20 * density + lineHeight, textPaint);
							break;
						}
					}
				} else if ((value + i) % (tickStep / 2) == 0) {
					canvas.drawLine(xpos, getPaddingTop(), xpos,
							15 * density, paint);
				} else {
					canvas.drawLine(xpos, getPaddingTop(), xpos,
							10 * density, paint);
				}
			}

			xpos = x / 2 - offset - (i * tickSpacing * density);
			// Ticks left of centre show lower values; labels appear down to zero whatever minValue
			// is.
			if (xpos > getPaddingLeft()) {
				if ((value - i) % tickStep == 0) {
					paint.setStrokeWidth(4.0f);
					canvas.drawLine(xpos, getPaddingTop(), xpos, 20 * density,
							paint);
					paint.setStrokeWidth(2.0f);
					float valueWidth = Layout.getDesiredWidth(
							String.valueOf(value - i), textPaint);
					// Draw text under ticks
					if ((value - i) >= 0) {
						switch (tickStep) {
						case 10:
							canvas.drawText(
									String.valueOf((value - i) / tickStep),
									mapPosition((value - i), xpos, valueWidth),
									20 * density + lineHeight, textPaint);
							break;
						case 2:
							canvas.drawText(
									String.valueOf((value - i) / tickStep),
									mapPosition((value - i), xpos, valueWidth),
									20 * density + lineHeight, textPaint);
							break;
						}
					}
				} else if ((value - i) % (tickStep / 2) == 0) {
					canvas.drawLine(xpos, getPaddingTop(), xpos,
							15 * density, paint);
				} else {
					canvas.drawLine(xpos, getPaddingTop(), xpos,
							10 * density, paint);
				}
			}
			i++;
			tickDistance += (tickSpacing * 2) * density;
		}

		canvas.restore();
	}

	private void startFling(MotionEvent event) {
		// Velocity is measured in pixels per second; the fling starts at scroller x 0 with no
		// limit in x.
		velocityTracker.computeCurrentVelocity(1000);
		float xVel = velocityTracker.getXVelocity();
		if (Math.abs(xVel) > minFlingVelocity) {
			scroller.fling(0, 0, (int) xVel, 0, Integer.MIN_VALUE,
					Integer.MAX_VALUE, 0, 0);
		}
	}

	/**
	 * At 40 px per step, offset 25 gives 0.625, which rounds up to one more step; offset 15 gives
	 * 0.375 and adds nothing.
	 */
	private void settleValue() {
		// Snap to the nearest value and clamp it to the range
		value = Math.round(offset / (tickSpacing * density)) + value;
		value = value <= minValue ? minValue : value;
		value = value > maxValue ? maxValue : value;

		lastX = 0;
		offset = 0;

		notifyValueChanged();
		postInvalidate();
	}

	private void notifyValueChanged() {
		if (valueListener != null) {
			// Mode 10 reports the raw value, while mode 2 reports half of it, so 7 ticks become
			// 3.5.
			if (tickStep == 10) {
				valueListener.onOffsetChanged(value);
			}
			if (tickStep == 2) {
				valueListener.onOffsetChanged((float) value / 2);
			}
		}
	}

	/**
	 * Mode 2 doubles all three values so that half units become whole ticks: setRange(3, 0, 10, 2)
	 * stores 6 in the range 0 to 20 and reports 3.0. Any other tickStep keeps the old settings but
	 * still resets the drag and notifies.
	 */
	public void setRange(int currentValue, int minValue, int maxValue,
			int tickStep) {
		switch (tickStep) {
		case 10:
			this.tickStep = 10;
			this.tickSpacing = 5;
			this.value = currentValue;
			this.maxValue = maxValue;
			this.minValue = minValue;
			break;
		case 2:
			this.tickStep = 2;
			this.tickSpacing = 20;
			this.value = currentValue * 2;
			this.maxValue = maxValue * 2;
			this.minValue = minValue * 2;
			break;
		}

		invalidate();

		lastX = 0;
		offset = 0;

		notifyValueChanged();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			// Once the fling reaches its end the remainder is snapped; until then each frame adds
			// the distance since the last frame to offset, just as a drag does.
			if (scroller.getCurrX() == scroller.getFinalX()) { // Over
				settleValue();
			} else {
				int x = scroller.getCurrX();
				offset += (lastX - x);
				updateValueFromOffset();

				lastX = x;
			}
		}
	}

	/**
	 * Returns the value the listener is given: internal tick units halved in mode 2.
	 */
	public float getValue() {
		return tickStep == 2 ? (float) value / 2 : value;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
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
		int x = (int) event.getX();

		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(event);

		switch (action) {
		default:
			break;
		case MotionEvent.ACTION_MOVE:
			offset += (lastX - x);
			updateValueFromOffset();
			break;
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running fling and measures its offset from this point.
			scroller.forceFinished(true);
			lastX = x;
			offset = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Snapping first sets lastX and offset to 0, the state the fling then builds on. The
			// postInvalidate in settleValue causes the redraw that polls the fling; returning
			// false leaves the event unconsumed.
			settleValue();
			startFling(event);
			return eventConsumed;
		}
		lastX = x;

		eventConsumed = true;
		return eventConsumed;
	}

	public void setValueChangeListener(OnOffsetChangedListener valueListener) {
		this.valueListener = valueListener;
	}
}
