/*
 * Drives a photo grid of one cell per photo plus a trailing add cell, loading the images through
 * ImageLoader. When maxCount is 7, photo cells show a delete icon tagged with its position.
 * PhotoDeleteListener uses that tag with selectedPosition and removePhotoFromGroups to drop the
 * photo from photos and from every list in groups. The constructor also starts PhotoFillTask on a
 * new thread against this adapter.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    ArrayList photos;
    private ImageLoader imageLoader;
    private int maxCount;
    /**
     * Lists of PhotoInfo keyed by group; deletions are mirrored into each list.
     */
    Map groups;
    /**
     * Set by PhotoDeleteListener just before removePhotoFromGroups runs.
     */
    int selectedPosition;
    private int type;
    //图片删除功能
    public void removePhotoFromGroups(){
        if(groups ==null){
            return;
        }
        Set<Map.Entry> entrySet = groups.entrySet();
        for(Map.Entry entry:entrySet){
            List  value = (List)entry.getValue();
            for(int i=0;i<value.size();i++){
                value.remove(photos.get(selectedPosition));
            }
        }
    }

    public void setGroups(Map groups) {
        this.groups = groups;
    }

    public Map getGroups() {
        return groups;
    }

    public PhotoGridAdapter(Context context, int type, ArrayList data, UserInfo user, BabyInfo baby, int maxCount) {
        this.context = context;
        this.type = type;
        // Any type other than 0 leaves photos null, so getCount returns 0.
        if (type == 0) {
            this.photos = data;
        }
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance(this.context);
        this.maxCount = maxCount;
        new Thread(new PhotoFillTask(this)).start();
    }

    public int getCount() {
        if (this.type == 0) {
            // Adds one cell for the add button: three photos give a count of 4, with the add cell
            // at position 3.
            return (photos == null) ? 0 : (photos.size() + 1);
        }
        return 0;
    }

    public Object getItem(int position) {
        return (photos == null) ? null : photos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a photo cell and 1 marks the trailing add cell.
        return (photos != null && position < photos.size()) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            PhotoViewHolder holder;
            // This local view type shadows the adapter's type field, which is read below as
            // this.type.
            int type = getItemViewType(position);
            if (convertView != null) {
                holder = (PhotoViewHolder) convertView.getTag();
                // A recycled cell starts with its delete icon hidden; the maxCount checks below
                // decide whether to show it again.
                holder.deleteView.setVisibility(View.INVISIBLE);
            } else {
                switch (type) {
                    case 0:
                        convertView = inflater.inflate(R.layout.photo_item, null);
                        holder = new PhotoViewHolder(this);
                        holder.image = (ImageView) convertView.findViewById(R.id.photo_item_iv);
                        holder.deleteView = (ImageView) convertView.findViewById(R.id.photo_item_del_tv);
                        holder.deleteView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.photo_add_item, null);
                        holder = new PhotoViewHolder(this);
                        holder.image = (ImageView) convertView.findViewById(R.id.photo_add_item_iv);
                        holder.deleteView = (ImageView) convertView.findViewById(R.id.photo_item_del_tv);
                        holder.deleteView.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        holder = new PhotoViewHolder(this);
                }
                convertView.setTag(holder);
            }
            // In this mode the add cell keeps its delete icon hidden and is removed from layout
            // with GONE once it sits at position 6, that is, after six photos. Photo cells show
            // the delete icon.
            if (maxCount == 7) {
                if (photos == null || position >= photos.size()) {//排除总是显示的添加按钮
                    holder.deleteView.setVisibility(View.INVISIBLE);
                    if (position >= 6) {//满6张不显示添加按钮
                        holder.image.setVisibility(View.GONE);
                    } else {
                        holder.image.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.deleteView.setVisibility(View.VISIBLE);
                }
                // PhotoDeleteListener reads this position tag. A fresh listener is attached on
                // every bind so that it holds the current holder.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new PhotoDeleteListener(this, holder));
            } else {
                // Outside maxCount 7 no cell gets a delete icon. Any cell at position 6 or later,
                // photo or add, is made INVISIBLE rather than GONE, so it keeps its space.
                holder.deleteView.setVisibility(View.INVISIBLE);
                if (position >= 6) {//满6张不显示添加按钮
                    holder.image.setVisibility(View.INVISIBLE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                }
            }

            if (this.type == 0) {
                if (photos != null && position < photos.size()) {
                    // A thumbnail path is shown from local storage with a default placeholder;
                    // without one, the loader gets both the local path and the remote URL.
                    if (((PhotoInfo) photos.get(position)).getThumbnailPath() != null) {
                        imageLoader.displayLocalOnly(holder.image, ((PhotoInfo) photos.get(position)).getThumbnailPath(), R.drawable.default_image_small);
                    } else {
                        imageLoader.displayLocalOrUrl(holder.image, ((PhotoInfo) photos.get(position)).getLocalPath(), ((PhotoInfo) photos.get(position)).getResourceUrl());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
}
