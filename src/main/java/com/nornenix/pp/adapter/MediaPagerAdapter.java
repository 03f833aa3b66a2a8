/*
 * Feeds a ViewPager with one MediaView per MediaInfo. Each view is built on demand in
 * instantiateItem and kept in viewMap by position until destroyItem removes it. Callers can fetch
 * a live page with getViewAt, or ask refreshItem to reload a page's photo; both only act on pages
 * currently in the map. A click listener set before a page is created is attached to that new
 * MediaView.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nornenix.pp.common.view.MediaView;
import com.nornenix.pp.common.view.OnActionListener;
import com.nornenix.pp.model.MediaInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Media翻页适配器类，与{@link ViewPager}配合使用
 */
public class MediaPagerAdapter extends PagerAdapter {
    private Context context;
    
    private List media;
    
    /**
     * Maps each page position (Integer) to the MediaView attached to the container, holding only
     * pages that are instantiated and not yet destroyed.
     */
    private HashMap viewMap;
    
    /**
     * Read only when a page is created, so setting it later does not reach pages that already
     * exist.
     */
    private OnActionListener clickListener;

    public MediaPagerAdapter(Context context, List media) {
        this.context = context;
        this.media = media;
        
        viewMap = new HashMap();
    }
    
    /**
     * 根据指定的下标，生成需要显示的 MediaView 视图
     */
    private MediaView createMediaView(int index){
        MediaView mediaView = new MediaView(context);
        mediaView.setMedia((MediaInfo)media.get(index));        
        
        // Full size and centred within a RelativeLayout parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mediaView.setLayoutParams(lp);
        
        if(clickListener != null){
            mediaView.setOnViewClickListener(clickListener);
        }
        return mediaView;
    }
    
    public MediaView getViewAt(int index){
        // Returns null when the page at index is not currently instantiated.
        return (MediaView) viewMap.get(index);
    }
    
    /**
     * 设置视图的单击监听事件
     */
    public void setClickListener(OnActionListener clickListener){
        this.clickListener = clickListener;
    }
    
    /**
     * 刷新指定条目中的内容
     */
    public void refreshItem(int index){
        // Pages that are not in the map are skipped without error.
        if(viewMap != null && viewMap.containsKey(index)){
            MediaView mediaView = (MediaView) viewMap.get(index);
            // Passes the page index and the total media count to loadPhoto.
            mediaView.loadPhoto(index, media.size());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored for the position rather than the object argument; positions with
        // no stored view are ignored.
        if (media != null && container != null && viewMap.get(position) != null) { 
            try {
                container.removeView((View) viewMap.get(position));
                viewMap.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return media == null ? 0 : media.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return (view == object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(media == null){
            return null;
        } else {
            MediaView mediaView = (MediaView) createMediaView(position);
            viewMap.put(position, mediaView);
            // The map entry is written before the view is added, so getViewAt sees the page at
            // once; the view is inserted at index 0 of the container.
            container.addView(mediaView, 0);
            return mediaView;
        }
    }
}
