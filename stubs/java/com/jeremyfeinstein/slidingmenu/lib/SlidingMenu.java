// Small replacement of the SlidingMenu library fork this app was built with: a menu behind the
// activity's content. attachToActivity moves the content into the view "above"; a drag from the
// screen's edge (touch mode 0, margin) or anywhere (1, full screen) slides it aside to show the
// menu "behind", b() toggles it, c() tells whether it is open. The two canvas transformers and the
// fade are drawn as the menu opens. Members are the ones the app calls, under its names.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {
    public static final int SLIDING_CONTENT = 1;
    public static final int LEFT = 0;
    private static final int TOUCHMODE_FULLSCREEN = 1;

    private final Layer behind;
    private final Layer above;
    private final int touchSlop;
    private final int edgeMargin;

    private int mode = LEFT;
    private int touchModeAbove;
    private int behindWidth;
    private float fadeDegree;
    private float percentOpen;
    private ValueAnimator settle;

    private float downX;
    private float downY;
    private float downPercent;
    private boolean dragging;
    private boolean touchOnAbove;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeMargin = (int) (48 * context.getResources().getDisplayMetrics().density);
        behind = new Layer(context, true);
        above = new Layer(context, false);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Draws one side (background included) through its transformer; the behind side also gets the fade. */
    private class Layer extends FrameLayout {
        final boolean isBehind;
        k transformer;

        Layer(Context context, boolean isBehind) {
            super(context);
            this.isBehind = isBehind;
            setWillNotDraw(false);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.save();
            if (transformer != null) {
                transformer.a(canvas, percentOpen);
            }
            super.draw(canvas);
            if (transformer != null) {
                transformer.b(canvas, percentOpen);
            }
            if (isBehind && fadeDegree > 0) {
                canvas.drawColor(Color.argb((int) (fadeDegree * 255 * (1 - percentOpen)), 0, 0, 0));
            }
            canvas.restore();
        }
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
        layoutBehind();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindWidth(int behindWidth) {
        this.behindWidth = behindWidth;
        layoutBehind();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutBehind();
        setPercentOpen(percentOpen);
    }

    public void setBackgroundImage(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void setBehindCanvasTransformer(k transformer) {
        behind.transformer = transformer;
    }

    public void setAboveCanvasTransformer(k transformer) {
        above.transformer = transformer;
    }

    /**
     * Puts the activity's content view above the menu. slideStyle SLIDING_CONTENT (the only style
     * this app uses) keeps the title bar out of the slide.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        // The content is opaque over the menu, as the window background it had.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        above.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Whether the menu is open. */
    public boolean c() {
        return percentOpen > 0;
    }

    /** Opens the menu if it is closed, else closes it. */
    public void b() {
        animateTo(c() ? 0f : 1f);
    }

    private void layoutBehind() {
        LayoutParams params = (LayoutParams) behind.getLayoutParams();
        params.width = behindWidth > 0 ? behindWidth : LayoutParams.MATCH_PARENT;
        params.addRule(mode == LEFT ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT, 0);
        params.addRule(mode == LEFT ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        behind.setLayoutParams(params);
    }

    private void setPercentOpen(float p) {
        percentOpen = Math.max(0f, Math.min(1f, p));
        above.setTranslationX((mode == LEFT ? 1 : -1) * percentOpen * behindWidth);
        behind.setVisibility(percentOpen > 0 ? VISIBLE : INVISIBLE);
        above.invalidate();
        behind.invalidate();
    }

    private void animateTo(float target) {
        if (settle != null) {
            settle.cancel();
        }
        settle = ValueAnimator.ofFloat(percentOpen, target);
        settle.setDuration(250);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPercentOpen((Float) animation.getAnimatedValue());
            }
        });
        settle.start();
    }

    private float dragPercent(float x) {
        if (behindWidth <= 0) {
            return downPercent;
        }
        float dx = (x - downX) * (mode == LEFT ? 1 : -1);
        return downPercent + dx / behindWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPercent = percentOpen;
                dragging = false;
                float aboveLeft = above.getLeft() + above.getTranslationX();
                touchOnAbove = ev.getX() >= aboveLeft && ev.getX() <= aboveLeft + above.getWidth();
                // While open, a touch on the content belongs to the menu (a tap closes it).
                return c() && touchOnAbove;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && mayDrag()) {
                    dragging = true;
                }
                return dragging;
        }
        return false;
    }

    private boolean mayDrag() {
        if (c()) {
            return touchOnAbove;
        }
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        return mode == LEFT ? downX <= edgeMargin : downX >= getWidth() - edgeMargin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return mayDrag();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && mayDrag()) {
                    dragging = true;
                }
                if (dragging) {
                    setPercentOpen(dragPercent(ev.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    animateTo(percentOpen > 0.5f ? 1f : 0f);
                } else if (c()) {
                    animateTo(0f);
                }
                dragging = false;
                return true;
        }
        return false;
    }
}
