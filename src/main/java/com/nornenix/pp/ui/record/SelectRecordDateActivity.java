/*
 * Lets the user choose between today's date and a picture's date, then returns the choice when the
 * back icon is tapped. The two options work as a single switch. The dateType extra picks the
 * starting option, and tapping either option flips its own flag and sets the other flag to the
 * opposite value. As a result, initially and after every tap exactly one flag is true and exactly
 * one option shows the pressed icon. The result carries dateType 0 for the picture date or 1 for
 * today, plus the chosen date string.
 */
package com.nornenix.pp.ui.record;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelectRecordDateActivity extends BaseActivity
{

	private ImageView backIcon;
	private TextView currentDateText;
	private TextView pictureDateText;
	private Dispatcher service;
	private int dateType; //时间类型，默认为1，1表示当前时间
	private String pictureDate;
	private boolean pictureSelected = false;
	private boolean currentSelected = false;
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_select_record_date);
	}

	@Override
	public void findViews() {
		backIcon = (ImageView) findViewById(R.id.record_date_back_iv);
		currentDateText = (TextView) findViewById(R.id.select_date_current_date_tv);
		pictureDateText = (TextView) findViewById(R.id.select_date_picture_date_tv);
	}

	@Override
	public void initData() {
		service = Dispatcher.getInstance();
		// The dispatcher receives code 1403 for this screen only when a network connection is
		// detected.
		if(NetworkUtil.getNetworkType(this)!= 0){
			if(service != null){
				service.init(1403, this);
			}
		}
		Intent tDate = getIntent();
		// A missing dateType counts as 1, meaning today, and any other value selects the picture
		// date.
		dateType = tDate.getIntExtra("dateType", 1);
		pictureDate = tDate.getStringExtra("takePictureDate");
		pictureDateText.setText(pictureDate);
		// Today's date is formatted as year, month and day joined by hyphens, and this label text
		// is what gets returned when today is chosen.
		String currentDateStr = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(new Date());
		currentDateText.setText(currentDateStr);
		if(dateType == 1)
		{
			Drawable pressedDrawable = getPressedDrawable();
			currentDateText.setCompoundDrawables(null, null, pressedDrawable, null);
			Drawable normalDrawable = getNormalDrawable();
			pictureDateText.setCompoundDrawables(null, null, normalDrawable, null);
			// pictureSelected is not set here. It is set in the other branch when dateType
			// asks for the picture date.
			currentSelected = true;
		}
		else
		{
			Drawable pressedDrawable = getPressedDrawable();
			pictureDateText.setCompoundDrawables(null, null, pressedDrawable, null);
			Drawable normalDrawable = getNormalDrawable();
			currentDateText.setCompoundDrawables(null, null, normalDrawable, null);
			currentSelected = false;
			pictureSelected = true;
		}
	}
	
	@Override
	public void bindListeners() {
		backIcon.setOnClickListener(this);
		pictureDateText.setOnClickListener(this);
		currentDateText.setOnClickListener(this);
		
	}


	/**
	 * 获得未选中状态的Drawable资源
	 */
	public Drawable getNormalDrawable(){
		Drawable drawable = getResources().getDrawable(R.drawable.release_choice_normal);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
		// minimum size here, or the icon would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}
	/**
	 * 获得选中状态的Drawable资源
	 */
	public Drawable getPressedDrawable(){
		Drawable drawable = getResources().getDrawable(R.drawable.release_choice_pressed);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.record_date_back_iv:
			Intent result = new Intent();
			//currentSelected表示当前时间选中状态，pictureSelected表示拍摄时间选中状态。
			result.putExtra("dateType", pictureSelected ? 0 : 1);
			result.putExtra("selectDate", pictureSelected ? pictureDate : currentDateText.getText().toString());
			// The caller receives this result under result code 4.
			this.setResult(4, result);
			this.finish();
			break;
		case R.id.select_date_current_date_tv:
			//反转当前时间选中状态
			currentSelected = !currentSelected;
			if(currentSelected){//选中状态
				Drawable pressedDrawable = getPressedDrawable();
				currentDateText.setCompoundDrawables(null, null, pressedDrawable, null);
				Drawable normalDrawable = getNormalDrawable();
				pictureDateText.setCompoundDrawables(null, null, normalDrawable, null);
				pictureSelected = false;
			}else{//未选中状态
				Drawable normalDrawable = getNormalDrawable();
				currentDateText.setCompoundDrawables(null, null, normalDrawable, null);
				Drawable pressedDrawable = getPressedDrawable();
				pictureDateText.setCompoundDrawables(null, null, pressedDrawable, null);
				pictureSelected = true;
			}
			break;
		case R.id.select_date_picture_date_tv:
			//反转拍摄时间选中状态
			pictureSelected = !pictureSelected;
			if(pictureSelected){//选中状态
				Drawable pressedDrawable = getPressedDrawable();
				pictureDateText.setCompoundDrawables(null, null, pressedDrawable, null);
				Drawable normalDrawable = getNormalDrawable();
				currentDateText.setCompoundDrawables(null, null, normalDrawable, null);
				currentSelected = false;
			}else{//未选中状态
				Drawable normalDrawable = getNormalDrawable();
				pictureDateText.setCompoundDrawables(null, null, normalDrawable, null);
				Drawable pressedDrawable = getPressedDrawable();
				currentDateText.setCompoundDrawables(null, null, pressedDrawable, null);
				currentSelected = true;
			}
			break;
		}
	}

}
