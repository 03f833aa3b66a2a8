/*
 * Shows a grid of local photo paths; each cell has a thumbnail and a select toggle. Selection
 * state lives in the package-visible fields selectedPaths and selectedCount.
 * PhotoSelectClickListener updates them and reports the count to the MediaSelectListener, while
 * getView reads selectedPaths to restore each toggle when a cell is drawn or recycled. Tapping a
 * thumbnail goes to PhotoItemClickListener, which reads paths, userInfo and babyInfo from this
 * adapter.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.lidroid.xutils.BitmapUtils;
import com.nornenix.pp.R;
import com.nornenix.pp.listener.MediaSelectListener;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.UserInfo;

import java.util.ArrayList;

/**
 * 照片列表的adapter
 *
 */
public class PhotoReleaseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    /**
     * Package-visible because both click listeners read it directly; may be null, in which case
     * the grid is empty.
     */
    ArrayList paths;//照片路径
    /**
     * Paths the user has ticked, in tick order; getSelectedPaths returns this same list, not a
     * copy.
     */
    ArrayList selectedPaths = new ArrayList();
    /**
     * Changed only by PhotoSelectClickListener, together with selectedPaths; this is the value the
     * callback receives.
     */
    int selectedCount = 0;
    MediaSelectListener callback;
    UserInfo userInfo;
    BabyInfo babyInfo;

    public PhotoReleaseAdapter(Context context, MediaSelectListener callback, ArrayList paths, UserInfo userInfo, BabyInfo babyInfo) {
        this.context = context;
        this.callback = callback;
        this.paths = paths;
        this.userInfo = userInfo;//用户信息
        this.babyInfo = babyInfo;//宝宝信息
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public ArrayList getSelectedPaths(){
        return selectedPaths;
    }
    
    @Override
    public int getCount() {
        return paths != null?paths.size():0;
    }

    @Override
    public Object getItem(int i) {
        return paths != null ? paths.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoReleaseHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.photos_lists_release_item, null);
            holder = new PhotoReleaseHolder(this);
            holder.photoImage = (ImageView)convertView.findViewById(R.id.photo_item_path_iv);
            holder.selectToggle = (ToggleButton)convertView.findViewById(R.id.photo_item_select_flag_tb);
            convertView.setTag(holder);
        } else {
            holder = (PhotoReleaseHolder)convertView.getTag();
        }
        if(paths != null){
            // A new BitmapUtils is created on every bind to load the thumbnail from its path.
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.photoImage, (String)paths.get(position));
            // The toggle state is derived from selectedPaths on every bind, so a recycled cell
            // does not keep the previous photo's tick.
            boolean selected = selectedPaths.contains(paths.get(position));
            holder.selectToggle.setChecked(selected);
            holder.selectToggle.setBackgroundResource(selected ? R.drawable.photo_release_pressed : R.drawable.photo_release_normal);
        }

        // Fresh listeners are bound on each call so they capture the current position and holder,
        // not those of the row the view was first built for.
        holder.photoImage.setOnClickListener(new PhotoItemClickListener(this, position));
        holder.selectToggle.setOnClickListener(new PhotoSelectClickListener(this, holder, position));
        return convertView;
    }
}
