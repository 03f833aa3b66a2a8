/*
 * Click handler for one baby row's head icon. It reports the BabyInfo at its fixed position in the
 * adapter's current list to the adapter's listener, if one is set.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.BabyInfo;

class BabyClickListener implements View.OnClickListener{
    final BabyInfoTreeAdapter adapter;
    private final int position;

    BabyClickListener(BabyInfoTreeAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if(adapter.listener != null)
         adapter.listener.onBabySelected((BabyInfo)adapter.babyList.get(position));
    }
    
}
