/*
 * Lists height or weight records, one row each. A row shows the record date, the baby's age on
 * that date, the measured value and a low, normal or high label. The showHeight flag, fixed at
 * construction, picks whether height or weight is shown. Recycled rows reuse a RecordHistoryHolder
 * from their tag.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenix.util.DateUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.RecordWeightHeightInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RecordHistoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * RecordWeightHeightInfo entries; getCount and getItem treat null as an empty list.
	 */
	private List records;
	private boolean showHeight;

	/**
	 * 
	 * @param context
	 *            上下文环境
	 * @param records
	 *            数据集合
	 * @param showHeight
	 *            是否显示身高 true：显示身高，false：显示体重
	 */
	public RecordHistoryAdapter(Context context, List records, boolean showHeight) {
		this.context = context;
		this.records = records;
		this.showHeight = showHeight;
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records != null ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordHistoryHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.record_history_item, null);

			holder = new RecordHistoryHolder(this);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.record_history_item_date);
			holder.ageText = (TextView) convertView
					.findViewById(R.id.record_history_item_age);
			holder.valueText = (TextView) convertView
					.findViewById(R.id.record_history_item_value);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.record_history_item_state);
			convertView.setTag(holder);
		} else {
			holder = (RecordHistoryHolder) convertView.getTag();
		}
		// 日期
		holder.dateText.setText(DateUtil.reformatDate(
				((RecordWeightHeightInfo) records.get(position)).getRecordtime(), "yyyyMMdd",
				"yyyy-MM-dd"));
		// 年龄
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// The record time is parsed as yyyyMMdd into milliseconds and passed with the current
		// baby's birthday string to DateUtil.getBabyAge. The date shown above is the same value
		// reformatted to yyyy-MM-dd.
		try {
			// String.valueOf turns the record time and birthday into text before they are parsed
			// or passed on.
			holder.ageText
					.setText(DateUtil
							.getBabyAge(sdf.parse(
									new StringBuilder(String.valueOf(((RecordWeightHeightInfo) records
											.get(position)).getRecordtime())).toString()).getTime(),
									new StringBuilder(String.valueOf(AppContext.currentBaby.getBirthday())).toString()));
			// 显示高度
			if (showHeight) {
				holder.valueText.setText(""
						+ ((RecordWeightHeightInfo) records.get(position))
								.getHeight());
			} else {
				// 显示体重
				holder.valueText.setText(""
						+ ((RecordWeightHeightInfo) records.get(position))
								.getWeight());
			}
			// 状态
			if (((RecordWeightHeightInfo) records
					.get(position)).getState() == -1) {
				// State -1 is labelled low and state 1 high, both in grey #a5a5a5; every other
				// state value is labelled normal in #00aecf.
				holder.stateText.setText("偏低");
				holder.stateText.setTextColor(Color.parseColor("#a5a5a5"));
			} else if (((RecordWeightHeightInfo) records
					.get(position)).getState()== 1) {
				holder.stateText.setTextColor(Color.parseColor("#a5a5a5"));
				holder.stateText.setText("偏高");
			} else {
				holder.stateText.setTextColor(Color.parseColor("#00aecf"));
				holder.stateText.setText("正常");
			}
			
		} catch (ParseException e) {
			// A date that fails to parse skips the age, value and state updates, so a recycled row
			// keeps the text of the record it showed before.
			e.printStackTrace();
		}
		return convertView;
	}
}
