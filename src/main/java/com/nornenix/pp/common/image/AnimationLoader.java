/*
 * Wraps AnimationUtils.loadAnimation in five static getters, each tied to one fixed anim resource,
 * so a caller needs only a Context to get an Animation.
 */
package com.nornenix.pp.common.image;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nornenix.pp.R;

/**
 * [Doc] 动画资源加载器，提供各种显示/消失动画的快速获取
 */
public class AnimationLoader {

    /**
     * Each getter inflates a new Animation on every call, so one view can start or change the
     * returned instance without touching another's; the Context is used only to reach resources.
     */
    public static Animation getRotateAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.rotate);
    }

    public static Animation getAlphaShowAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.alpha_show);
    }

    public static Animation getScaleShowAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.anim_scale_show);
    }

    public static Animation getScaleDismissAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.anim_scale_dismiss);
    }

    public static Animation getBottomShowAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.anim_bottom_show);
    }
}
