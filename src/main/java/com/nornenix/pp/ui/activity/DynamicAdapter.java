/*
 * Backs ActivityDynamic's ListView with a list of DynamicShowInfo rows of three kinds.
 * getItemViewType picks each row's kind, and getView inflates or recycles the matching layout,
 * using a view holder kept in the row's tag. ActivityDynamicHandler creates the adapter and calls
 * setItems after each load. DynamicItemClickListener relies on getItemId returning the position.
 */
package com.nornenix.pp.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.util.DateUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.GrowItemJsonConverter;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.model.DynamicShowInfo;
import com.nornenix.pp.other.ListItemProvider;

import java.util.List;

class DynamicAdapter extends BaseAdapter implements ListItemProvider {
    final ActivityDynamic activity;
    private Context context;
    /**
     * May be null. getCount then reports 0, so the ListView never asks for a row.
     */
    private List items;

    public DynamicAdapter(ActivityDynamic activity, Context context, List items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    /**
     * Takes the new list by reference and notifies the ListView. The handler passes the same
     * dataList it just changed, so this call also serves as a refresh.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, which DynamicItemClickListener casts back to an index
        // into dataList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder dayViewHolder;
        DynamicViewHolder dynamicViewHolder;
        // ListView only hands back a convertView made for the same view type, so each case can
        // cast the tag to the holder it stored.
        switch (getItemViewType(position)) {
            // Split rows use the plain message_item_empty layout and bind no data.
            case 0:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.message_item_empty, null);
                }
                break;
            case 1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.message_item_day, null);
                    dayViewHolder = new DayViewHolder(this);
                    dayViewHolder.dayText = (TextView) convertView.findViewById(R.id.message_item_day_text);
                    convertView.setTag(dayViewHolder);
                } else {
                    dayViewHolder = (DayViewHolder) convertView.getTag();
                }
                // Day rows show the DynamicShowInfo's day string.
                dayViewHolder.dayText.setText(((DynamicShowInfo) items
                        .get(position)).getDay());
                break;
            case 2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.dynamic_item, null);
                    dynamicViewHolder = new DynamicViewHolder(this);
                    dynamicViewHolder.nameText = (TextView) convertView.findViewById(R.id.dynamic_item_name);
                    dynamicViewHolder.timeText = (TextView) convertView.findViewById(R.id.dynamic_item_time);
                    dynamicViewHolder.descText = (TextView) convertView.findViewById(R.id.dynamic_item_desc);
                    dynamicViewHolder.avatarView = (CircleView) convertView.findViewById(R.id.dynamic_item_icon);
                    dynamicViewHolder.mediaIcon = (ImageView) convertView.findViewById(R.id.dynamic_item_img);
                    convertView.setTag(dynamicViewHolder);
                } else {
                    dynamicViewHolder = (DynamicViewHolder) convertView.getTag();
                }
                // Resets visibility on both fresh and recycled rows.
                convertView.setVisibility(View.VISIBLE);
                // Passes the message time to DateUtil.formatMillis with a year-month-day pattern.
                dynamicViewHolder.timeText.setText(DateUtil.formatMillis(
                        ((DynamicShowInfo) items.get(position)).getMessage().getTime(),
                        "yyyy年MM月dd日"));
                dynamicViewHolder.nameText.setText(((DynamicShowInfo) items.get(
                        position)).getMessage().getSuname());
                // The avatar loads from the sender's head URL, with icon_head_default as the
                // placeholder.
                activity.imageLoader.displayUrlWithPlaceholder(dynamicViewHolder.avatarView,
                        ((DynamicShowInfo) items.get(position)).getMessage().getSuhead(),
                        R.drawable.icon_head_default);
                dynamicViewHolder.descText.setText(((DynamicShowInfo) items.get(
                        position)).getMessage().getContent());
                // The media type derived from the resource URL picks the icon. "2" shows
                // icon_audio_default, "3" shows home_playbtn_normal, and any other value loads a
                // thumbnail of the URL with size argument 240.
                if (GrowItemJsonConverter.getMediaType(((DynamicShowInfo) items.get(
                                position)).getMessage().getResurl()).equals("2")) {
                    dynamicViewHolder.mediaIcon
                            .setImageResource(R.drawable.icon_audio_default);
                } else if (GrowItemJsonConverter.getMediaType(((DynamicShowInfo) items
                                .get(position)).getMessage().getResurl())
                        .equals("3")) {
                    dynamicViewHolder.mediaIcon
                            .setImageResource(R.drawable.home_playbtn_normal);
                } else {
                    activity.imageLoader.displayThumbnailSmall(dynamicViewHolder.mediaIcon,
                            ((DynamicShowInfo) items.get(position)).getMessage()
                                    .getResurl(), 240);
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0, 1 and 2), or
        // ListView recycling breaks.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Split is checked before day, so a row flagged as both is type 0. A row flagged as
        // neither is a message row, type 2.
        return ((DynamicShowInfo) items.get(position)).isSplit() ? 0
                : ((DynamicShowInfo) items.get(position)).isDay() ? 1 : 2;
    }
}
