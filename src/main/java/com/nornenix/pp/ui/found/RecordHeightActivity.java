/*
 * Screen for entering or editing one height record of the current baby. initData seeds height and
 * recordTime from a record in the intent or from defaults, and it wires the ruler and the date
 * text to listeners that hold this activity. save checks the pair against stored height records
 * and the baby's age, then sends it to the server. Replies return as messages on handler, and a
 * stored record can also be deleted after a confirm dialog.
 */
package com.nornenix.pp.ui.found;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.BirthdayPickerDialog;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.common.view.TuneWheelVertical;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.RecordWeightHeightInfo;
import com.nornenix.util.DateUtil;
import com.nornenix.util.Logger;
import com.nornenix.util.ToastUtil;

import java.util.Calendar;
import java.util.List;

public class RecordHeightActivity extends BaseActivity {
	private CommonTopView topView;
	Context context = this;
	TuneWheelVertical ruler;
	TextView valueText;
	private RelativeLayout container;
	TextView dateText;
	private TextView deleteText;
	private RelativeLayout deleteContainer;

	/**
	 * Server callbacks post their results here; HeightDeleteCallback sends 1 on failure and 3 on
	 * success.
	 */
	Handler handler = new RecordHeightHandler(this);

	LoadingDialog progressDialog;

	/**
	 * Null for a new entry until save creates one for the current baby.
	 */
	RecordWeightHeightInfo recordInfo;
	int recordTime = 0;
	float height = 0;

	private void showDatePicker() {
		int year = DateUtil.getYear(recordTime);
		int month = DateUtil.getMonth(recordTime);
		int day = DateUtil.getDay(recordTime);
		// If DateUtil yields no date parts, the picker opens on today instead; Calendar.MONTH
		// counts from 0, hence the +1.
		if (year == 0 && month == 0 && day == 0) {
			Calendar now = Calendar.getInstance();
			year = now.get(Calendar.YEAR);
			month = now.get(Calendar.MONTH) + 1;
			day = now.get(Calendar.DAY_OF_MONTH);
		}

		BirthdayPickerDialog pickerDialog = new BirthdayPickerDialog(
				this, 3,
				new BirthdayPickerListener(this), year, month, day, true, true);
		pickerDialog.show();
	}

	private void confirmDelete() {
		ConfirmDialog.show(this, "提示", "确定要删除该记录吗", 
				getString(R.string.cancle), getString(R.string.ok), 
				new NoopClickListener(this),
				new SubmitHeightClickListener(this));
	}

	final void save() {
		float age = 0;
		// If anything here throws, the error is printed and the method carries on; when the throw
		// comes before age is set, age stays 0 and passes the range check.
		try {
			age = DateUtil.getMonthDiff(recordTime, AppContext.currentBaby.getBirthday());
			List<RecordWeightHeightInfo> list = DaoManager.getInstance(context).getMediaDao().findHeightRecords(AppContext.currentBaby.getBid());
			Logger.logInfo("save", "===="+recordTime);
				// reject a height that does not fit between the neighbouring records in time
				if(list!=null&&list.size()>=1){
					// Index 0 is treated as the earliest record and the last index as the latest,
					// so the list must come back in time order.
					for(int i=0;i<list.size();i++){
						// The branches up to the two-record cases ignore i and give the same
						// answer on every pass. With 60 at t1 and 70 at t2, a later date with 68
						// fails here.
						if(recordTime>list.get(list.size()-1).getRecordtime()&&height<list.get(list.size()-1).getHeight()){
							ToastUtil.showToast(context, "您输入的身高有误，再仔细测量一下");
							return;
						}else if(recordTime<list.get(0).getRecordtime()&&height>list.get(0).getHeight()){
							ToastUtil.showToast(context, "您输入的身高有误，再仔细测量一下");
							return;
						}else if(list.size()>=2&&recordTime==list.get(list.size()-1).getRecordtime()&&height<list.get(list.size()-2).getHeight()){
							ToastUtil.showToast(context, "您输入的身高有误，再仔细测量一下");
							return;
						}else if(list.size()>=2&&recordTime==list.get(0).getRecordtime()&&height>list.get(1).getHeight()){
							ToastUtil.showToast(context, "您输入的身高有误，再仔细测量一下");
							return;
						}else if(list.size()==2&&recordTime>list.get(0).getRecordtime()&&recordTime<list.get(1).getRecordtime()&&height<list.get(0).getHeight()){
							ToastUtil.showToast(context, "您输入的身高有误，再仔细测量一下");
							return;
						}else if(list.size()==2&&recordTime>list.get(0).getRecordtime()&&recordTime<list.get(1).getRecordtime()&&height>list.get(1).getHeight()){
							ToastUtil.showToast(context, "您输入的身高有误，再仔细测量一下");
							return;
						}else if(list.size()>=3&&recordTime==list.get(i).getRecordtime()&&(height<list.get(i-1).getHeight()||height>list.get(i+1).getHeight())){
							ToastUtil.showToast(context, "您输入的身高有误，再仔细测量一下");
							return;
						}else if(list.size()>=3&&i==list.size()-1){
							if(recordTime>list.get(i).getRecordtime()&&height<list.get(i).getHeight()){
								ToastUtil.showToast(context, "您输入的身高有误，再仔细测量一下");
								return;
							}
						}else if(list.size()>=3&&recordTime>list.get(i).getRecordtime()&&recordTime<list.get(i+1).getRecordtime()&&(height<list.get(i).getHeight()||height>list.get(i+1).getHeight())){
							ToastUtil.showToast(context, "您输入的身高有误，再仔细测量一下");
							return;
						}
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The age in months must lie in 0..80, so a date before the birthday or more than 80
		// months after it is rejected.
		if(age>80 || age<0){
			ToastUtil.showToast(context, "添加日期非法");
			return ;
		}
		
		progressDialog = new LoadingDialog();
		progressDialog.show(this, "正在提交...");
		if(recordInfo==null){
			recordInfo = new RecordWeightHeightInfo();
			recordInfo.setBid(AppContext.currentBaby.getBid());
		}
		recordInfo.setRecordtime(recordTime);
		recordInfo.setHeight(height);
		ServerDataManager.getInstance(this).setGrowth(
				AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(), recordInfo,
				new RecordHeightSaveCallback(this));
	}

	/**
	 * Splits the text at the unit, which is its last two characters. For 75.5 the text is "75.5
	 * 厘米": 0..5 is 50dp bold in the first colour and 5..7 is 15dp in the second.
	 */
	public Spannable formatHeight(float value) {
		String width = value + " 厘米";
		Spannable span = new SpannableString(width);
		span.setSpan(new AbsoluteSizeSpan(50, true), 0, width.length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5b36")), 0,
				width.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new StyleSpan(Typeface.BOLD), 0, width.length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(15, true), width.length() - 2,
				width.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#5c5c5c")),
				width.length() - 2, width.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.record_height);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.record_height_top);
		ruler = (TuneWheelVertical) findViewById(R.id.record_height_ruler);
		valueText = (TextView) findViewById(R.id.record_height_value);
		container = (RelativeLayout) findViewById(R.id.record_height_container);
		dateText = (TextView) findViewById(R.id.record_height_date);
		deleteText = (TextView) findViewById(R.id.record_height_delete);
		deleteContainer = (RelativeLayout) findViewById(R.id.record_height_delete_rl);
	}

	@Override
	public void initData() {
		recordInfo = (RecordWeightHeightInfo) getIntent()
				.getSerializableExtra("record");
		topView.setBackDrawableLeft(R.drawable.icon_back_selector);
		topView.setTitleText("记录身高");
		topView.setNextText("保存");
		topView.setIClickListener(new SaveDialogCallback(this));

		// The start height comes from the record, else from the default extra, else 30; a zero
		// from either source also becomes 30.
		if (recordInfo != null) {
			height = recordInfo.getHeight();
			Logger.logInfo("save", height+"默认值");
		} else {
			height = getIntent().getFloatExtra("default", 30f);
		}
		if (height == 0) {
			height = 30;
		}

		// The ruler takes the height in tenths, truncated, so 75.5 starts it at 755.
		ruler.setRange((int) (height * 10), 300, 1400, 10);
		ruler.setValueChangeListener(new HeightChangeListener(this));
		valueText.setText(formatHeight(height));
		container.setOnTouchListener(new GestureTouchListener(this));

		// Only an existing record shows the delete row and keeps its own date; a new one starts on
		// today.
		if (recordInfo != null) {
			recordTime = recordInfo.getRecordtime();
			deleteContainer.setVisibility(View.VISIBLE);
		} else {
			recordTime = DateUtil.getToday();
			deleteContainer.setVisibility(View.GONE);
		}
		dateText.setText(DateUtil.formatYmd(recordTime, "-", true));
	}

	@Override
	public void bindListeners() {
		dateText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_height_date:
			showDatePicker();
			break;
		case R.id.record_height_delete:
			confirmDelete();
			break;
		}
	}

	/**
	 * Back asks whether to save and consumes the event; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfirmDialog.show(this, "提示", "是否保存更改", "取消", "确定",
					new HeightExitClickListener(this),
					new HeightSaveClickListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
