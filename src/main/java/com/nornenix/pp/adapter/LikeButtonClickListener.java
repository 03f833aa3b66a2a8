/*
 * Decides whether a tap likes or unlikes the item. After storing the row's holder in
 * pendingHolders, it looks for the adapter's currentUid in the item's like list and calls
 * onLikeClick with 2 if the uid is found and 1 if it is not.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.GrowItemInfo;

/**
 * 赞按钮点击事件监听器
 */
class LikeButtonClickListener implements View.OnClickListener {
    final GrowItemAdapter2 adapter;
    private final int position;
    private final GrowItemHolder holder;
    private final GrowItemInfo info;

    LikeButtonClickListener(GrowItemAdapter2 adapter, int position, GrowItemHolder holder, GrowItemInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
    	try {
	        if (adapter.actionListener != null) {
	            // 缓存holder
	            adapter.pendingHolders.put(position, holder);
	            // A null or empty like list always leads to 1. With likes from uids A and B and a
	            // currentUid of B, the result is 2.
	            if(info.getLikeList()!=null&&info.getLikeList().size()>0){
	            	int likeSize=info.getLikeList().size();
	            	boolean isSelf=false;
	            	for(int i=0;i<likeSize;i++){//判断是否点过的赞
	            		// The whole list is scanned even after a match. An exception here, such as
	            		// a null currentUid, is caught below and printed, and no callback is made.
	            		if(adapter.currentUid.equals(((BaseUserInfo) info.getLikeList().get(i)).getUid())){
	            			isSelf=true;
	            		}
	            	}
	            	if(isSelf){
	            		adapter.actionListener.onLikeClick(info, position, 2);//取消赞
	            	}else{
	            		adapter.actionListener.onLikeClick(info, position, 1);//点赞
	            	}
	            }else{
	        		adapter.actionListener.onLikeClick(info, position, 1);//点赞
	            }
	        }
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    }
}
