/*
 * Adapter that shows a list of bitmaps as thumbnail rows. It reuses recycled rows through a
 * ThumbHolder tag and marks only the row at selectedPosition as selected. Item ids equal
 * positions.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornenix.pp.R;

import java.util.List;

public class ThumbnailAdapter extends  BaseAdapter{

    final PhotographEditActivity activity;

    private List items;
    private Context context;
    /**
     * -1 matches no position, so no row is selected while the field holds this value.
     */
    private int selectedPosition = -1;

    public ThumbnailAdapter(PhotographEditActivity activity, Context context, List itemList) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = itemList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThumbHolder holder;
        if(convertView == null)
        {
            holder = new ThumbHolder(this);
            // Inflated without a parent, so the layout attributes on the row's XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_list_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_list_item);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ThumbHolder) convertView.getTag();
        }
        // Both branches set the state because a recycled row may still carry the selection of the
        // item it showed before.
        if (position == selectedPosition) {
            convertView.setSelected(true);
        }
        else {
            convertView.setSelected(false);
        }
        // Each item must be a Bitmap, or the cast throws.
        holder.imageView.setImageBitmap((Bitmap) items.get(position));

        return convertView;
    }
}
