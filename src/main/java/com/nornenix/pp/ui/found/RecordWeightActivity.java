/*
 * Screen for entering or editing one weight record of the current baby. initData seeds weight and
 * recordTime from a record in the intent or from defaults, and it wires the ruler, its frame and
 * the date text. save checks the weight and the baby's age, then sends the record to the server.
 * WeightSaveCallback posts the reply to handler, which closes the screen on success, and a stored
 * record can be deleted after a confirm dialog.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.BirthdayPickerDialog;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.common.view.TuneWheel;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.RecordWeightHeightInfo;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ToastUtil;

import java.util.Calendar;

public class RecordWeightActivity extends BaseActivity {

	private CommonTopView topView;
	Context context = this;
	TuneWheel ruler;
	TextView valueText;
	private FrameLayout rulerFrame;
	TextView dateText;
	private TextView deleteText;
	private RelativeLayout deleteContainer;

	/**
	 * Receives WeightSaveCallback's messages, 0 on success and 1 on failure, and finishes the
	 * screen on success.
	 */
	Handler handler = new WeightMessageHandler(this);

	/**
	 * Created by save and dismissed by WeightMessageHandler when a result message arrives.
	 */
	LoadingDialog progressDialog;

	/**
	 * Null for a new entry until save creates one for the current baby.
	 */
	RecordWeightHeightInfo recordInfo;
	int recordTime = 0;
	float weight = 0;

	private void showDatePicker() {
		int year = DateUtil.getYear(recordTime);
		int month = DateUtil.getMonth(recordTime);
		int day = DateUtil.getDay(recordTime);
		// If DateUtil yields no date parts, the picker opens on today; Calendar.MONTH counts from
		// 0.
		if (year == 0 && month == 0 && day == 0) {
			Calendar now = Calendar.getInstance();
			year = now.get(Calendar.YEAR);
			month = now.get(Calendar.MONTH) + 1;
			day = now.get(Calendar.DAY_OF_MONTH);
		}
		BirthdayPickerDialog pickerDialog = new BirthdayPickerDialog(
				this, 3,
				new BirthdayDateListener(this), year, month, day, true, true);
		pickerDialog.show();
	}

	/**
	 * 确认是否删除
	 */
	private void confirmDelete() {
		ConfirmDialog.show(this, "提示", "确定要删除该记录吗", getString(R.string.cancle),
				getString(R.string.ok), new RecordWeightNoopClickListener(this),
				new SaveWeightClickListener(this));
	}

	/**
	 * Rejects a zero or negative weight and a date outside 0..80 months of age, then sends the
	 * record to the server; the outcome arrives on the handler.
	 */
	final void save() {
		if (weight <= 0) {
			ToastUtil.showToast(context, "不能为零");
			return;
		}
		// Unlike the height screen, weight is not compared with earlier records; only this age
		// window applies.
		float age = DateUtil.getMonthDiff(recordTime, AppContext.currentBaby.getBirthday());
		if(age>80 || age<0){
			ToastUtil.showToast(context, "添加日期数据非法");
			return ;
		}
		progressDialog = new LoadingDialog();
		progressDialog.show(this, "正在提交...");
		// A new record gets the current baby's id; an existing one is updated in place.
		if (recordInfo == null) {
			recordInfo = new RecordWeightHeightInfo();
			recordInfo.setBid(AppContext.currentBaby.getBid());
		}
		recordInfo.setRecordtime(recordTime);
		recordInfo.setWeight(weight);
		ServerDataManager.getInstance(this).setGrowth(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), recordInfo, new WeightSaveCallback(this));
	}

	/**
	 * Uses the same two-style layout as the height text, with the unit as the last two characters.
	 * For 3.5 the text is "3.5 千克": 0..4 is large and bold and 4..6 is small.
	 */
	public Spannable formatWeight(float value) {
		String width = value + " 千克";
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
		setContentView(R.layout.record_weight);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.record_weight_top);
		ruler = (TuneWheel) findViewById(R.id.record_weight_ruler);
		valueText = (TextView) findViewById(R.id.record_weight_value);
		rulerFrame = (FrameLayout) findViewById(R.id.record_weight_ruler_fl);
		dateText = (TextView) findViewById(R.id.record_weight_date);
		deleteText = (TextView) findViewById(R.id.record_weight_delete);
		deleteContainer = (RelativeLayout) findViewById(R.id.record_weight_delete_rl);
	}

	@Override
	public void initData() {
		topView.setBackDrawableLeft(R.drawable.icon_back_selector);
		topView.setTitleText("记录体重");
		topView.setNextText("保存");
		topView.setIClickListener(new WeightBackListener(this));

		// A record in the intent means editing; otherwise a new entry starts from the default
		// extra, which is 10 if absent, and a zero from either source becomes 2.
		recordInfo = (RecordWeightHeightInfo) getIntent().getSerializableExtra("record");
		if (recordInfo != null) {
			weight = recordInfo.getWeight();
		} else {
			weight = getIntent().getFloatExtra("default", 10f);
		}
		if (weight == 0) {
			weight = 2;
		}
		// The ruler works in tenths, so a weight of 3.25 starts it at 32 after truncation.
		ruler.setRange((int) (weight * 10), 20, 500, 10);
		ruler.setValueChangeListener(new WeightRulerListener(this));

		// Reading the value back sets weight to what the ruler holds, divided by ten, rather than
		// to the raw extra.
		weight = ruler.getValue() / 10.F;
		valueText.setText(formatWeight(weight));
		// WeightTouchListener forwards touches on the whole frame to the ruler.
		rulerFrame.setOnTouchListener(new WeightTouchListener(this));

		// Only an existing record shows the delete row and keeps its date; a new one uses today.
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
		// Both clicks come back to onClick, which routes them by view id.
		dateText.setOnClickListener(this);
		deleteText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_weight_date:
			showDatePicker();
			break;
		case R.id.record_weight_delete:
			confirmDelete();
			break;
		}
	}
	/**
	 * Back asks whether to save and is consumed here; other keys are passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ConfirmDialog.show(this, "提示", "是否保存更改", "取消", "确定",
					new RecordWeightFinishClickListener(this),
					new RecordWeightRefreshClickListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
