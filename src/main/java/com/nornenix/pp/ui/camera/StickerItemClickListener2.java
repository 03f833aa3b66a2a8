/*
 * Adds a new movable overlay each time a sticker or watermark item is clicked. The bitmap is taken
 * at the clicked position from watermarkBitmaps when selectedTab is 0 and from stickerBitmaps
 * otherwise, so the position must be valid in that list. The new StickerView is appended to
 * stickerViews and becomes the activity's current stickerView and bitmap. It is then added to
 * editImageView's parent at full width, aligned to the top and bottom of selected_edit_imageview.
 */
package com.nornenix.pp.ui.camera;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.nornenix.pp.R;

/**
 * 贴图、水印点击事件监听器
 */
class StickerItemClickListener2 implements AdapterView.OnItemClickListener{
    final PhotographEditActivity activity;

    StickerItemClickListener2(PhotographEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.stickerView = new StickerView(activity);
        activity.stickerView.setFocusable(true);
        activity.stickerView.setShowDrawController(true);
        if (activity.selectedTab == 0) {
            activity.bitmap = (Bitmap) activity.watermarkBitmaps.get(position);
        } else {
            activity.bitmap = (Bitmap) activity.stickerBitmaps.get(position);
        }

        activity.stickerViews.add(activity.stickerView);
        activity.stickerView.setWaterMark(activity.bitmap);

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.selected_edit_imageview);
        relParams.addRule(RelativeLayout.ALIGN_TOP, R.id.selected_edit_imageview);
        ((ViewGroup) activity.editImageView.getParent()).addView(activity.stickerView, relParams);
    }
}
