/*
 * Holds the circular avatar view of one like row so HomeLikeAdapter can reuse inflated rows.
 */
package com.nornenix.pp.adapter;

import com.nornenix.pp.common.view.CircleView;

/**
 * 点赞列表项ViewHolder类
 */
class HomeLikeHolder {
    final HomeLikeAdapter adapter;
    CircleView icon;
    
    HomeLikeHolder(HomeLikeAdapter adapter){
        this.adapter = adapter;
    }
}
