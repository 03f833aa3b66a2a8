package com.nornenix.pp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.ui.user.DetailActivity;

/**
 * Opens DetailActivity for the tapped grow item together with the current baby.
 */
class GrowItemClickListener implements AdapterView.OnItemClickListener {
    GrowItemClickListener(GrowTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row id, not the position, is used as the index. It is stored in pageOffset before
        // the bounds check, so an id outside growItems' range still overwrites pageOffset even
        // though nothing is opened.
        fragment.pageOffset = (int)id;
        if (fragment.pageOffset < 0 || 
        fragment.growItems == null || 
        fragment.growItems.size() <= fragment.pageOffset) 
            return;
        GrowItemInfo growItem = (GrowItemInfo)fragment.growItems.get(fragment.pageOffset);
        Intent intent = new Intent();
        intent.setClass(fragment.context, DetailActivity.class);
        intent.putExtra("growItem", growItem);
        intent.putExtra("baby", AppContext.currentBaby);
        fragment.startActivity(intent);
    }

    final GrowTimelineFragment fragment;
}
