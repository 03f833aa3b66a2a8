/*
 * Forwards a tap on a row's delete text to the listener, with the item and its position; nothing
 * happens when no listener is set, and the adapter's list is not changed here.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

class DeleteClickListener implements View.OnClickListener{
    final GrowItemAdapter adapter;
    private final GrowItemInfo info;
    private final int position;

    DeleteClickListener(GrowItemAdapter ths,GrowItemInfo info,int position){
        this.adapter = ths;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDelete(info, position);
        }
    }
}
