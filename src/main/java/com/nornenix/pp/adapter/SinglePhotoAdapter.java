/*
 * Shows photo paths in a grid, one image per cell, each loaded through a BitmapUtils created at
 * bind time. A null path list counts as empty. Cells are recycled through SinglePhotoHolder.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.nornenix.pp.R;

import java.util.List;

/**
 * 图片gridview适配器
 */
public class SinglePhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List photoPaths;

    @Override
    public int getCount() {
        return photoPaths != null ? photoPaths.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return photoPaths != null ? photoPaths.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SinglePhotoHolder holder = null;
        
        if(convertView == null){
            holder = new SinglePhotoHolder(this);
            convertView = inflater.inflate(R.layout.single_photo_release_item, parent, false);
            holder.photoImage = (ImageView)convertView.findViewById(R.id.single_photo_item_path_iv);
            convertView.setTag(holder);
        } else {
            holder = (SinglePhotoHolder)convertView.getTag();
        }

        // A position outside the list leaves the cell's current image as it is.
        if(photoPaths != null && position < photoPaths.size()){
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.photoImage, (String)photoPaths.get(position));
        }
        return convertView;
    }
}
