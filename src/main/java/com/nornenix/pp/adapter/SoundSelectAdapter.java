/*
 * Shows a fixed array of strings as a list of sound choices, one text row per entry, reusing rows
 * through a SoundItemHolder tag.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenix.pp.R;

public class SoundSelectAdapter extends BaseAdapter {

    /**
     * Must be non-null, since getCount reads its length directly.
     */
    private String[] items;
    private LayoutInflater inflater;

    public SoundSelectAdapter(Context context, String[] items) {
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.length;
    }

    /**
     * Returns the label string itself at that index.
     */
    public Object getItem(int position) {
        return items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	SoundItemHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching to it lets the row take layout params
            // suited to that parent.
            convertView = inflater.inflate(R.layout.sound_select_window_item,
                    parent, false);
            holder = new SoundItemHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.sound_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (SoundItemHolder) convertView.getTag();
        }
        holder.textView.setText(items[position]);

        return convertView;
    }

}
