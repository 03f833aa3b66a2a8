/*
 * Lists sticker categories, each row showing the category name above a nested grid of its item
 * images. Each bind builds a new StickerDetailAdapter for that row's URLs and a new
 * StickerItemClickListener. The listener reads this adapter's context, mode and parentImage, and
 * stores the placed StickerView and its bitmap back into these fields.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.view.MyGridView;
import com.nornenix.pp.model.StickerInfo;
import com.nornenix.pp.ui.camera.StickerView;

import java.util.List;

public class StickerAdapter extends BaseAdapter {
    private List stickers;
    /**
     * Holds only the adapter built by the most recent bind.
     */
    private StickerDetailAdapter detailAdapter;
    Context context;
    /**
     * In mode 1 the click listener removes the previous marker before placing a new one.
     */
    int mode;
    StickerView stickerView;
    Bitmap markerBitmap;
    /**
     * The image that stickers are placed over; new sticker views are added to its parent.
     */
    ImageView parentImage;

    public StickerAdapter(List data, Context c, ImageView img, int mode) {
        stickers = data;
        context = c;
        this.parentImage = img;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerHolder holder;
        if (convertView == null) {
            holder = new StickerHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.sticker_marker_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.textView_name);
            holder.gridView = (MyGridView)convertView.findViewById(R.id.gridView_detail);
            convertView.setTag(holder);
        } else {
            holder = (StickerHolder) convertView.getTag();
        }
        holder.nameView.setText(((StickerInfo)stickers.get(position)).getName());
        
        detailAdapter=new StickerDetailAdapter(((StickerInfo)stickers.get(position)).getItemUrlList(), context);
        holder.gridView.setAdapter(detailAdapter);
        holder.gridView.setOnItemClickListener(new StickerItemClickListener(this));
        return convertView;
    }
}
