/*
 * List adapter for history photo records. Each PhotoInfo row shows the image from its local path
 * via xUtils BitmapUtils, the upload time as "yyyy-MM-dd HH:mm", and the size in whole kilobytes.
 * getUploadTime is passed to new Date, so it is read as milliseconds since the epoch. The size is
 * integer-divided by 1024, so 1536 bytes shows "1KB" and anything under 1024 bytes shows "0KB".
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
import com.nornenix.pp.model.PhotoInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 历史记录适配器
 */
public class HistoryRecordAdapter extends BaseAdapter {
	private Context context;// 上下文
	private LayoutInflater inflater;// 布局填充器
	private List items;// 列表数据集
	/**
	 * One formatter is shared by every row of this adapter.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public HistoryRecordAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryRecordViewHolder holder;
		// Inflating with the parent and attachToRoot false keeps the layout's own parameters and
		// leaves attaching the row to the list.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.history_record_item, parent, false);
			holder = new HistoryRecordViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.history_item_img_iv);
			holder.sendTime = (TextView) convertView.findViewById(R.id.history_item_sendtime_tv);
			holder.size = (TextView) convertView.findViewById(R.id.history_item_img_size_tv);
			convertView.setTag(holder);
		} else {
			holder = (HistoryRecordViewHolder) convertView.getTag();
		}
		// 照片
		PhotoInfo photoInfo = (PhotoInfo) items.get(position);
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.image, photoInfo.getLocalPath());
		// 发送时间
		holder.sendTime.setText(dateFormat.format(new Date(photoInfo.getUploadTime())));
		// 图片大小
		holder.size.setText(photoInfo.getSize() / 1024L + "KB");
		return convertView;
	}

}
