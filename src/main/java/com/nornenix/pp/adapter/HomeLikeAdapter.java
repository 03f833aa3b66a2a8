/*
 * Renders the avatars of users who liked an item as circular thumbnails, loaded through an
 * ImageLoader obtained once in the constructor. An optional cap limits how many rows are shown.
 * getCount applies the cap, so getView only receives positions below it.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.model.BaseUserInfo;

import java.util.List;

/**
 * 点赞适配器
 */
public class HomeLikeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /** asyncLoader */
    private ImageLoader imageLoader;

    private List items;
    /**
     * Upper bound on rows shown; zero or a negative value means no cap.
     */
    private int maxCount = 0;

    public HomeLikeAdapter(Context context, List items, int maxCount){
        this.context = context;
        this.items = items;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        // Example: 12 items with maxCount 8 gives 8; with maxCount 0 it gives 12; a null list
        // gives 0.
        return this.items == null ? 0 : (maxCount > 0 && this.items.size() > maxCount ? maxCount : this.items.size());
    }

    @Override
    public Object getItem(int i) {
        return this.items == null ? null : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeLikeHolder holder = null;
        
        if(convertView == null){
            convertView = inflater.inflate(R.layout.home_like_item, parent, false);
            holder = new HomeLikeHolder(this);
            holder.icon = (CircleView)convertView.findViewById(R.id.home_like_item_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (HomeLikeHolder)convertView.getTag();
        }
        BaseUserInfo itemInfo = (BaseUserInfo)items.get(position);
        //加载图片
        imageLoader.displayThumbnail(holder.icon, (itemInfo).getUhead(), R.drawable.icon_head_default);
        return convertView;
    }
}
