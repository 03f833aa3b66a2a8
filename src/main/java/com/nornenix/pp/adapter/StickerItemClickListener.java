/*
 * Places the tapped sticker image as a new StickerView over the edited image. The adapter's
 * context must be a StickerAndMarkerActivity, whose stickerViews and markerViews lists track what
 * has been placed.
 */
package com.nornenix.pp.adapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.pp.R;
import com.nornenix.pp.ui.camera.StickerAndMarkerActivity;
import com.nornenix.pp.ui.camera.StickerView;

    class StickerItemClickListener  implements AdapterView.OnItemClickListener{
    	final StickerAdapter	sa;
    	
    	StickerItemClickListener(StickerAdapter s){
    		this.sa = s;
    	}
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			
			 StickerAndMarkerActivity activity = (StickerAndMarkerActivity) sa.context;
			 // In mode 1 the earlier marker is taken out of both lists and out of the layout
			 // first, so this click leaves no marker but the new one.
			 if(sa.mode == 1 && activity.markerViews.size() > 0){
				 activity.stickerViews.remove(activity.markerViews.get(0));
				 ((ViewGroup)sa.parentImage.getParent()).removeView((View) activity.markerViews.get(0));
				 activity.markerViews.clear();
			 }
			 // 上面清除了以前的后才可以重新加载新的view
			 sa.stickerView = new StickerView(sa.context);
			 sa.stickerView.setFocusable(true);
			 sa.stickerView.setShowDrawController(true);
			 ImageView imageView = (ImageView) view.findViewById(R.id.iv);
		      
			 try {
				 // If the cell's drawable is not a BitmapDrawable, the exception is printed and
				 // markerBitmap keeps any bitmap stored by an earlier click.
				 sa.markerBitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
			} catch (Exception e) {
				e.printStackTrace();
			}
			 if(null != sa.markerBitmap){
				 sa.stickerView.setWaterMark(sa.markerBitmap);
				 activity.stickerViews.add(sa.stickerView);
				 if(sa.mode == 1){
					 activity.markerViews.add(sa.stickerView);
				 }
				 // The view fills its parent but is aligned to the top and bottom of
				 // selected_edit_imageview, which relies on that parent being a RelativeLayout.
				 RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				 lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.selected_edit_imageview);
				 lp.addRule(RelativeLayout.ALIGN_TOP, R.id.selected_edit_imageview);
			 	((ViewGroup)sa.parentImage.getParent()).addView(sa.stickerView, lp);
				//通知Activity更新数据
				Intent intent = new Intent();
				// Sent only when a sticker view was actually added.
				intent.setAction("com.nornenix.pp.clicksticker");
				sa.context.sendBroadcast(intent);
			 }
			
			
			
		}
    }
