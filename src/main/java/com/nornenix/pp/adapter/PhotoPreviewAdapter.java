/*
 * Shows photo thumbnails sized so that six square cells fit across the screen, loading each image
 * from its local path through the given ImageLoader. Position 5 always shows the album drawable
 * instead of its photo. Recycled rows hide the select tag before they are reused.
 */
package com.nornenix.pp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nornenix.util.ScreenUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.PhotoInfo;

import java.util.List;

/**
 * 预览界面适配器类
 */
public class PhotoPreviewAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * When zero or less, no cell size is computed and the layout's own size is kept.
     */
    private int screenWidth = 0; //屏幕宽度
    private List photos;
    private ImageLoader imageLoader;
    private ScreenUtil screenUtils = null;

    public PhotoPreviewAdapter(Activity context, List photos,ImageLoader imageLoader, int screenWidth){
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenUtils = new ScreenUtil();
        // Initialises ScreenUtil's screen metrics from the activity before any cell is laid out.
        ScreenUtil.initScreenMetrics(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoPreviewHolder holder = null;
        
        if(convertView == null){
            convertView = inflater.inflate(R.layout.photo_preview_item, null);
            holder = new PhotoPreviewHolder(this);
            holder.photoImage = (ImageView)convertView.findViewById(R.id.photo_preview_item_img);
            holder.selectTag = (ImageView)convertView.findViewById(R.id.photo_preview_select_tag_iv);
            convertView.setTag(holder);
        } else {
            holder = (PhotoPreviewHolder)convertView.getTag();
            // Only recycled rows hide the select tag; a freshly inflated row keeps the layout's
            // visibility.
            holder.selectTag.setVisibility(View.GONE);
        }
        PhotoInfo photoInfo = (PhotoInfo)photos.get(position);
        if(screenWidth > 0){
            int padding = ScreenUtil.dpToPx(5.0F);
            // Six square cells and seven 5 dp gaps (both edges plus five between) span the width.
            // Example: a 1080 px width with padding 15 px gives (1080 - 105) / 6 = 162 px per
            // side.
            int cellWidth = (screenWidth - padding*7)/6;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cellWidth, cellWidth);
            holder.photoImage.setLayoutParams(layoutParams);
        }

        // The sixth cell always shows cam_album; the PhotoInfo at that index is read but its image
        // is not loaded.
        if(5 == position) {
            holder.photoImage.setImageResource(R.drawable.cam_album);
        } else {
            imageLoader.display(holder.photoImage, photoInfo.getLocalPath());
        }
        
        
        return convertView;
    }
}
