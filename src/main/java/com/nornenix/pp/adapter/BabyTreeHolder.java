/*
 * Caches a baby row's head icon and name views, which BabyInfoTreeAdapter.getView fills once and
 * then reuses through the view tag.
 */
package com.nornenix.pp.adapter;

import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

class BabyTreeHolder{
    final BabyInfoTreeAdapter adapter;
    
    CircleView headIcon;
    TextView nameText;
    
    BabyTreeHolder(BabyInfoTreeAdapter adapter){
        this.adapter = adapter;
    }
}
