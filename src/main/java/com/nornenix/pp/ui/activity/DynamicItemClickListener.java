/*
 * Opens DetailActivity for a tapped row of ActivityDynamic's list, passing the row message's scope
 * and tid as extras.
 */
package com.nornenix.pp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.model.DynamicShowInfo;
import com.nornenix.pp.ui.user.DetailActivity;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityDynamicHandler handler;

    DynamicItemClickListener(ActivityDynamicHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id equals the adapter position (see DynamicAdapter.getItemId), so it indexes
        // dataList directly. Negative ids and a null list are ignored.
        int item = (int) id;
        if (handler.activity.dataList == null || item < 0)
            return;
        Intent intent = new Intent();
        intent.setClass(handler.activity.context, DetailActivity.class);
        intent.putExtra("scope", ((DynamicShowInfo) handler.activity.dataList.get(item)).getMessage().getScope());
        intent.putExtra("tid", ((DynamicShowInfo) handler.activity.dataList.get(item)).getMessage().getTid());
        handler.activity.startActivity(intent);
    }
}
