/*
 * Lists photo search results; each row shows the result's search key and an image loaded from its
 * URL through a new BitmapUtils per bind. Rows are recycled through PhotoSearchHolder.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nornenix.pp.R;
import com.nornenix.pp.model.PhotoSearchInfo;

import java.util.List;

/**
 * 搜素适配器类
 */
public class PhotoSearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /** 宿主 */
    private Context context;
    /** 数据源 */
    private List searchResults;
    
    public PhotoSearchAdapter(Context context, List searchResults){
        this.context = context;
        this.searchResults = searchResults;
        inflater = (LayoutInflater) this.context.
              getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // searchResults must not be null, because size() is called directly.
        return searchResults.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoSearchHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.photo_search_item, parent, false);
            holder = new PhotoSearchHolder(this);
            holder.photoImage = (ImageView)convertView.findViewById(R.id.photo_search_item_iv);
            holder.searchKeyView = (TextView)convertView.findViewById(R.id.photo_search_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (PhotoSearchHolder)convertView.getTag();
        }

        // Each element is cast to PhotoSearchInfo, which supplies both the text and the image URL.
        PhotoSearchInfo info = (PhotoSearchInfo)searchResults.get(position);
        holder.searchKeyView.setText(info.getSearchKey());

        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(holder.photoImage, info.getImageUrl());
                
        return convertView;
    }
}
