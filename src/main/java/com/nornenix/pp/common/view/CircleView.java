/*
 * Draws the drawable through a BitmapShader so only a centred circle of it is painted, scaled to
 * cover that circle like a centre crop, then strokes an optional ring at the content's outer edge.
 * Drawables that are not bitmaps are first rendered into a new bitmap at their intrinsic size, or
 * at the content size when they have none. Border attributes are read only in the three-argument
 * constructor; the one-argument constructor keeps width and padding at 0 and the colour white.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nornenix.pp.StyleableIds;

/**
 * Round image view (avatars): the image is cropped to a centred circle, with an optional ring
 * (border_width, border_color) drawn border_padding outside it.
 */
public class CircleView extends ImageView {

	private int borderWidth;
	private int borderPadding;
	private int borderColor = Color.WHITE;

	private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public CircleView(Context context) {
		super(context);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.CircleView, defStyle, 0);
		borderWidth = ta.getDimensionPixelSize(StyleableIds.CircleView_border_width, 0);
		borderPadding = ta.getDimensionPixelSize(StyleableIds.CircleView_border_padding, 0);
		borderColor = ta.getColor(StyleableIds.CircleView_border_color, Color.WHITE);
		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable, width, height);
		if (bitmap == null) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// The circle fits the shorter side: a 200x120 content box gives outer 60, and with border
		// width 4 and padding 2 an image radius of 54.
		float outer = Math.min(width, height) / 2f;
		float radius = outer - borderWidth - borderPadding;
		// If border and padding leave no room, the image fills the whole circle and the ring is
		// drawn over it.
		if (radius <= 0) {
			radius = outer;
		}

		// Centre-crop the bitmap onto the circle.
		float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
		// The larger ratio makes the bitmap cover the circle's square: a 400x300 bitmap for radius
		// 54 scales by max(0.27, 0.36) = 0.36 to 144x108, whose middle is then moved onto cx, cy.
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		imagePaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, imagePaint);

		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke is centred on its path, so a radius of outer minus half the width puts the
			// ring's outside edge exactly on the content edge.
			canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
		}
	}

	private static Bitmap toBitmap(Drawable drawable, int width, int height) {
		// A bitmap drawable is used at its own pixel size; the shader matrix does the scaling.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables such as plain colours report no intrinsic size, so they are rendered at the
		// content size.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
