/*
 * Shows one category's sticker images as square cells sized to a quarter of the screen width,
 * loading each string item through xUtils BitmapUtils. The cell background follows the static
 * currentMode of StickerAndMarkerActivity.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.nornenix.pp.R;
import com.nornenix.pp.ui.camera.StickerAndMarkerActivity;

import java.util.List;

public class StickerDetailAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private BitmapUtils bitmapUtils;
    /**
     * Read once in the constructor, so the cell size stays fixed for this adapter's lifetime.
     */
    private int screenWidth;

    public StickerDetailAdapter(List data, Context c) {
        items = data;
        context = c;
        bitmapUtils = new BitmapUtils(c);
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);  
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        this.screenWidth = screenWidth;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerDetailHolder holder;
        if (convertView == null) {
            holder = new StickerDetailHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.sticker_detail_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (StickerDetailHolder) convertView.getTag();
        }
		// Modes 1 and 2 set different background colors; any other mode leaves the background as
		// it was, including on a recycled cell.
		if(StickerAndMarkerActivity.currentMode == 1){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.color_a4a4a4));
		} else if(StickerAndMarkerActivity.currentMode == 2){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.color_black_f5f5f5));
		}
		//设置图片边长
		AbsListView.LayoutParams params  = new AbsListView.LayoutParams(screenWidth/4 - 4, screenWidth/4 - 4);
		convertView.setLayoutParams(params);
		// Items are cast to String, so the list must hold image URI strings.
		bitmapUtils.display(holder.imageView, (String)items.get(position));
        return convertView;
    }
}
