/*
 * Handles taps on a release-grid select toggle. A ToggleButton flips its own state before onClick
 * runs, so the checked state here is the new one. That state decides whether the photo's path is
 * added to or removed from the adapter's selectedPaths, and whether selectedCount goes up or down.
 * The new count is then passed to the adapter's MediaSelectListener.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.util.Logger;
import com.nornenix.pp.R;

class PhotoSelectClickListener implements View.OnClickListener {
    private final int position;
    private final PhotoReleaseHolder holder;
    final PhotoReleaseAdapter adapter;

    PhotoSelectClickListener(PhotoReleaseAdapter adapter, PhotoReleaseHolder holder, int position){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Logger.logVerbose("PhotoListsReleaseAdapter", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<单击了选中标志图片>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        try {
            // Checked means the photo was just selected, so the pressed background is applied and
            // the path appended.
            if(holder.selectToggle.isChecked()){
                holder.selectToggle.setBackgroundResource(R.drawable.photo_release_pressed);
                adapter.selectedCount += 1;
                if(adapter.paths != null) adapter.selectedPaths.add((String)adapter.paths.get(position));
            } else {
                // Unchecked means the photo was just deselected; its path is removed by value and
                // the count lowered.
                holder.selectToggle.setBackgroundResource(R.drawable.photo_release_normal);
                adapter.selectedPaths.remove(adapter.paths.get(position));
                adapter.selectedCount -= 1;
            }
            // Runs after either branch, so the listener always gets the updated count unless an
            // exception interrupts the tap.
            adapter.callback.onSelectCountChanged(adapter.selectedCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
