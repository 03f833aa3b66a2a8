/*
 * Shows one vaccine passed in as a serialized MediaItem. The user can toggle its done status,
 * change the vaccination date, and choose how many days ahead and at what time to be reminded;
 * everything is handed back as a result. initData copies the item's fields into activity state,
 * and the date picker and remind dialog listeners write vaccinateDate, remindHour, remindMinute,
 * preDayIndex and remindTimeSet back into that state. saveAndExit, reached from the top bar or the
 * back key, derives remindDate from that state and returns it with result code 7. vaccinateDate is
 * split on "-" and parsed in several methods, and DatePickerListener writes it in that form.
 */
package com.nornenix.pp.ui.vaccine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nornenix.util.StringUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.BirthdayPickerDialog;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.data.MediaItem;

import java.util.Calendar;
import java.util.Locale;

/**
 * 疫苗明细页面
 * 
 */
@SuppressLint("InflateParams")
public class VaccineDetailActivity extends BaseActivity implements
		NumberPicker.OnValueChangeListener, NumberPicker.Formatter, NumberPicker.OnScrollListener {
	private CommonTopView topView;
	private TextView nameTimesTv;//  第一针
	private TextView ageTv;//   12~18岁
	private TextView statusTv;//   未完成
	private ImageView vaccinateDateIv;
	/**
	 * Package-private so that the remind dialog listeners can disable and re-enable it.
	 */
	ImageView vaccinateTimeIv;
	private TextView contentTv;// 疫苗接种信息
	/**
	 * DatePickerListener writes this as well as initData.
	 */
	TextView displayDateTv;// 日历显示的时间
	TextView remindTimeTv;// 设置提醒后的时间

	private BirthdayPickerDialog datePickerHelper;
	private AlertDialog remindDialog;// 弹出提醒dialog

	private String finishedText;// 完成
	private String unfinishedText;// 未完成
	private boolean originalStatus;// 接种状态

	private NumberPicker preDayPicker;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;

	/**
	 * Holds the current time until initData or RemindConfirmListener sets it to the vaccination
	 * day and remind time; initTimePickers reads its hour and minute.
	 */
	Calendar calendar;// 当前时间日历
	/**
	 * Held as "yyyy-MM-dd" and parsed by getWeekdayText, initDatePicker, updateRemindDate and
	 * RemindConfirmListener.
	 */
	String vaccinateDate; // 显示的接种日期
	private String remindIllustration; // 几天前提醒
	private String remindDate; // 提醒日期
	/**
	 * Stays null when the item has no stored time and the dialog was never confirmed; saveAndExit
	 * then clears remindIllustration.
	 */
	String remindTime; // 提醒时间
	int remindHour;// 提醒小时
	int remindMinute;// 提醒分钟
	/**
	 * An index into preDayOptions, 0 to 3; updateRemindDate turns it into a day offset of -3, -2,
	 * -1 or 0.
	 */
	int preDayIndex;// 提前天数选项 索引
	String[] preDayOptions;// 提前天数
	private MediaItem vaccineInfo;// 疫苗信息
	/**
	 * Set to 1 by confirming the remind dialog and to 0 by cancelling it; saveAndExit recomputes
	 * remindDate only when it is 1.
	 */
	int remindTimeSet;// 是否设置提醒时间

	@Override
	public void initData() {
		// This first read only gates the whole setup: without the extra no view is filled and
		// neither dialog is built.
		Object ob = getIntent().getSerializableExtra("vaccineInfo");
		if (ob != null) {
			// This is the default heading colour. It is replaced by the theme colour when
			// commonManager exists and is also used in the font tags of the content below.
			int batternYellowColorid = getResources().getColor(
					R.color.color_ff3665);
			if (AppContext.commonManager != null) {
				batternYellowColorid = getResources().getColor(
						AppContext.commonManager.getThemeColorRes());
				statusTv.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								AppContext.commonManager.getFinishIconRes()), null, null);

				vaccinateDateIv
						.setImageResource(AppContext.commonManager.getDateIconRes());
				vaccinateTimeIv
						.setImageResource(AppContext.commonManager.getTimeIconRes());
			}
			nameTimesTv.setTextColor(batternYellowColorid);
			calendar = Calendar.getInstance(Locale.CHINA);
			Resources res = getResources();
			finishedText = res.getString(R.string.str_already_finish);
			unfinishedText = res.getString(R.string.str_unfinish);

			// ---设置top
			topView.setTitleText(R.string.str_vaccine_detail);
			topView.setNextTextVisibility(View.INVISIBLE);
			topView.setIClickListener(new DetailTopListener(this));

			vaccineInfo = (MediaItem) getIntent().getSerializableExtra(
					"vaccineInfo");
			originalStatus = vaccineInfo.isSelected();
			String description = vaccineInfo.getAuthor();// 疫苗介绍
			String prevention = vaccineInfo.getCreateTime();// 预防疾病
			String inoculation = vaccineInfo.getUpdateTime();// 接种对象和时间
			String cautions = vaccineInfo.getSize();// 注意事项
			String aftercare = vaccineInfo.getDuration();// 接种后护理

			String tempTime = vaccineInfo.getExtra();// 提醒时间
			remindIllustration = vaccineInfo.getMd5();// 提醒说明
			vaccinateDate = vaccineInfo.getTag();// 显示的接种日期
			remindDate = vaccineInfo.getPath();// 提醒日期

			preDayOptions = new String[] { "接种前三天", "接种前两天", "接种前一天", "当天" };
			// Must run after remindIllustration and preDayOptions are set, because it matches one
			// against the other.
			preDayIndex = findPreDayIndex();

            // A stored time such as "10:00" moves the calendar to the vaccination day at 10:00.
            // Without one the calendar keeps the current time, so remindHour and remindMinute
            // start at now. Any parse failure is only logged.
            try {
                int y = Integer.parseInt(vaccinateDate.split("-")[0]);
                int m = Integer.parseInt(vaccinateDate.split("-")[1]);
                int d = Integer.parseInt(vaccinateDate.split("-")[2]);
                if (StringUtils.isNotEmpty(tempTime)) {
                    int hour = Integer.parseInt(tempTime.split(":")[0]);
                    int minute = Integer.parseInt(tempTime.split(":")[1]);
                    calendar.set(y, m - 1, d, hour, minute);
                }
                remindHour = calendar.get(Calendar.HOUR_OF_DAY);
                remindMinute = calendar.get(Calendar.MINUTE);
                if (StringUtils.isNotEmpty(tempTime)) {
                    remindTime = tempTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

			// 周数
			String weekday = getWeekdayText();
			displayDateTv.setText(vaccinateDate + "(周" + weekday + ")");
			if (StringUtils.isEmpty(remindIllustration)) {
				remindTimeTv.setText(StringUtils.isNotEmpty(tempTime) ? tempTime
						: "无提醒");
			} else {
				remindTimeTv.setText(remindIllustration + remindTime + " 提醒");
			}

			nameTimesTv.setText(vaccineInfo.getThumbUrl() + " "
					+ vaccineInfo.getDescription());
			ageTv.setText(vaccineInfo.getLocation() + "  "
					+ vaccineInfo.getTitle());

			if (originalStatus) {
				statusTv.setText(finishedText);
				statusTv.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.icon_vaccine_finish_orange), null,
						null);

				if (AppContext.commonManager != null) {
					statusTv.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(
									AppContext.commonManager.getFinishIconRes()), null, null);
				}
			} else {
				statusTv.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.icon_unselected),
						null, null);
				statusTv.setText(unfinishedText);
			}

			// Builds four headed sections separated by blank lines, each heading coloured with
			// batternYellowColorid; the aftercare section is added only when it is not empty.
			StringBuilder content = new StringBuilder();
			content.append("<font color='" + batternYellowColorid + "'>")
					.append("疫苗介绍").append("</font>").append("<br>")
					.append(description).append("<br><br>")
					.append("<font color='" + batternYellowColorid + "'>")
					.append("预防疾病").append("</font>").append("<br>")
					.append(prevention).append("<br><br>")
					.append("<font color='" + batternYellowColorid + "'>")
					.append("接种对象和时间").append("</font>").append("<br>")
					.append(inoculation).append("<br><br>")
					.append("<font color='" + batternYellowColorid + "'>")
					.append("注意事项").append("</font>").append("<br>")
					.append(cautions).append("<br>");
			if (StringUtils.isNotEmpty(aftercare)) {
				content.append("<br>")
						.append("<font color='" + batternYellowColorid + "'>")
						.append("接种后护理").append("</font>").append("<br>")
						.append(aftercare).append("<br>");
			}

			contentTv.setText(Html.fromHtml(content.toString()));
			// Both dialogs are built here, and the show methods build them again only if they are
			// still null.
			initDatePicker();
			initRemindDialog();
		}

	}

	@Override
	public void bindListeners() {
		// The activity itself handles these clicks; onClick dispatches on the view id.
		statusTv.setOnClickListener(this);
		vaccinateDateIv.setOnClickListener(this);
		vaccinateTimeIv.setOnClickListener(this);
	}

	@Override
	public void findViews() {
		// topView
		topView = (CommonTopView) findViewById(R.id.vaccine_detail_top);
		nameTimesTv = (TextView) findViewById(R.id.vaccine_detail_name_times_tv);
		ageTv = (TextView) findViewById(R.id.vaccine_detail_age_tv);
		statusTv = (TextView) findViewById(R.id.vaccine_detail_status_tv);
		vaccinateDateIv = (ImageView) findViewById(R.id.vaccine_detail_vaccinate_date_iv);
		vaccinateTimeIv = (ImageView) findViewById(R.id.vaccine_detail_vaccinate_time_iv);
		contentTv = (TextView) findViewById(R.id.vaccine_detail_content_tv);
		displayDateTv = (TextView) findViewById(R.id.vaccine_detail_display_date_tv);
		remindTimeTv = (TextView) findViewById(R.id.vaccine_detail_remind_time_tv);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_vaccine_detail);
	}

	/**
	 * 设置日历
	 */
	public void showDatePicker() {
		try {
			// The build parses vaccinateDate, and any exception here is only logged, so a failure
			// leaves the picker unshown.
			if (datePickerHelper == null) {
				initDatePicker();
			}
			datePickerHelper.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更改提醒时间
	 */
	private void showRemindDialog() {
		if (remindDialog == null) {
			initRemindDialog();
		}
		remindDialog.show();
		// The time icon stays disabled while the dialog is open; the confirm and cancel listeners
		// re-enable it.
		vaccinateTimeIv.setEnabled(false);
	}

	@Override
	public String format(int value) {
		String tmpStr = String.valueOf(value);
		if (value < 10) {
			tmpStr = "0" + tmpStr;
		}
		return tmpStr;
	}

	/**
	 * 设置日期
	 */
	public void initDatePicker() {
        int y = Integer.parseInt(vaccinateDate.split("-")[0]);
        int m = Integer.parseInt(vaccinateDate.split("-")[1]);
        int d = Integer.parseInt(vaccinateDate.split("-")[2]);
        // A date of 0-0-0 falls back to the calendar's year, month (converted to 1 to 12) and day.
        if (y == 0 && m == 0 && d == 0) {
            y = calendar.get(Calendar.YEAR);
            m = calendar.get(Calendar.MONTH) + 1;
            d = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // DatePickerListener receives the date the user picks.
        datePickerHelper = new BirthdayPickerDialog(this,
                3,
                new DatePickerListener(this), y, m, d, true, false);

        // 限定可选日期范围
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.set(1915, 0, 1);
        DatePicker datePicker = datePickerHelper.getDatePicker();
        // Calendar.set keeps the time-of-day fields, so the lower bound is the set day at the
        // current clock time, minus 10 seconds.
        datePicker.setMinDate(c.getTimeInMillis() - 10000);
        c.set(2115, 12, 31);
        datePicker.setMaxDate(c.getTimeInMillis());
	}

	/**
	 * 设置提醒时间
	 */
	public void initTimePickers() {
		// Both pickers use this activity as formatter, value listener and scroll listener;
		// onValueChange tells them apart by view id.
		hourPicker.setFormatter(this);
		hourPicker.setOnValueChangedListener(this);
		hourPicker.setOnScrollListener(this);
		hourPicker.setMaxValue(23);
		hourPicker.setMinValue(0);
		// The starting values come from calendar, so initData must set it to the stored remind
		// time before this runs.
		hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));

		minutePicker.setFormatter(this);
		minutePicker.setOnValueChangedListener(this);
		minutePicker.setOnScrollListener(this);
		minutePicker.setMaxValue(59);
		minutePicker.setMinValue(0);
		minutePicker.setValue(calendar.get(Calendar.MINUTE));
	}

	/**
	 * Inflates the remind layout, sets up the day-offset picker over preDayOptions and the two
	 * time pickers, and wraps them in an AlertDialog whose buttons are RemindCancelListener and
	 * RemindConfirmListener.
	 */
	public void initRemindDialog() {
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.vaccine_window, null);
		preDayPicker = (NumberPicker) dialogView
				.findViewById(R.id.vaccine_pre_daynum_np);
		hourPicker = (NumberPicker) dialogView
				.findViewById(R.id.vaccine_hourpicker_np);
		minutePicker = (NumberPicker) dialogView
				.findViewById(R.id.vaccine_minuteicker_np);
		preDayPicker.setOnValueChangedListener(this);
		// The picker's values 0 to 3 are indexes into preDayOptions and are shown by their labels.
		preDayPicker.setDisplayedValues(preDayOptions);
		preDayPicker.setMinValue(0);
		preDayPicker.setMaxValue(preDayOptions.length - 1);
		preDayPicker.setValue(preDayIndex);
		initTimePickers();

		// dialog自定义标题
		Resources res = getResources();
		TextView titleText = new TextView(this);
		titleText.setText("设置提醒时间");
		titleText.setTextSize(18);
		titleText.setTextColor(Color.parseColor("#25B7D3"));
		titleText.setHeight((int) res.getDimension(R.dimen.width_60));
		titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		remindDialog = new AlertDialog.Builder(this)
				.setCustomTitle(titleText)
				.setView(dialogView)
				.setNegativeButton("取消", new RemindCancelListener(this))
				.setPositiveButton("确定", new RemindConfirmListener(this))
				.create();

		remindDialog.getWindow()
				.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

	/**
	 * 从后台获取的提醒option
	 * 
	 * @return int
	 */
	public int findPreDayIndex() {
		// Without a stored label the result is index 2. Otherwise the first option that contains
		// the label wins, so a label equal to preDayOptions[0] gives 0, and a label that matches
		// nothing keeps 2.
		int result = 2;// 默认为接种前一天
		if (StringUtils.isEmpty(remindIllustration)) {
			return result;
		}
		for (int i = 0; i < preDayOptions.length; i++) {
			if (preDayOptions[i].contains(remindIllustration)) {
				result = i;
				break;
			}
		}

		return result;
	}

	/**
	 * 更新提醒信息
	 */
	public void updateRemindDate() {
		// "接种前三天", "接种前两天", "接种前一天", "当天"
		int y = Integer.parseInt(vaccinateDate.split("-")[0]);
		// Derives remindDate by moving back from vaccinateDate by the offset for preDayIndex, then
		// zero-pads it. For example, index 0 with a vaccination on the 2nd gives the 30th or 31st
		// of the previous month, because Calendar.add rolls across month ends. It also sets
		// remindIllustration to the matching label.
		int m = Integer.parseInt(vaccinateDate.split("-")[1]);
		int d = Integer.parseInt(vaccinateDate.split("-")[2]);
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.set(y, m - 1, d);// 月数前面减一
		switch (preDayIndex) {
		case 0:// 接种前三天
			remindIllustration = preDayOptions[0];
			c.add(Calendar.DATE, -3);// 接种前三天
			break;
		case 1:// 接种前两天
			remindIllustration = preDayOptions[1];
			c.add(Calendar.DATE, -2);// 接种前两天
			break;
		case 2:// 接种前一天
			remindIllustration = preDayOptions[2];
			c.add(Calendar.DATE, -1);// 接种前一天
			break;
		case 3:// 当天
			remindIllustration = preDayOptions[3];
			c.add(Calendar.DATE, 0);// 当天
			break;
		// An index outside 0 to 3 keeps the vaccination day and the previous label.
		default:
			break;
		}

		// 转化成日期第一位数为0
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int date = c.get(Calendar.DATE);
		String yearStr = year + "";
		String monthStr = month + "";
		String dateStr = date + "";
		if (month < 10) {
			monthStr = "0" + String.valueOf(month);
		}
		if (date < 10) {
			dateStr = "0" + String.valueOf(date);
		}
		remindDate = yearStr + "-" + monthStr + "-" + dateStr;

	}

	/**
	 * 获取当天星期
	 * 
	 * @return String
	 */
	public String getWeekdayText() {
		int y = Integer.parseInt(vaccinateDate.split("-")[0]);
		// The month is made zero-based here, before Calendar.set.
		int m = Integer.parseInt(vaccinateDate.split("-")[1]) - 1;
		int d = Integer.parseInt(vaccinateDate.split("-")[2]);
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.set(y, m, d);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; each value maps to the character
		// shown after the date.
		int weekDay = c.get(Calendar.DAY_OF_WEEK);
		String weekText = "";
		switch (weekDay) {
		case 1: {
			weekText = "日";
			break;
		}
		case 2: {
			weekText = "一";
			break;
		}
		case 3: {
			weekText = "二";
			break;
		}
		case 4: {
			weekText = "三";
			break;
		}
		case 5: {
			weekText = "四";
			break;
		}
		case 6: {
			weekText = "五";
			break;
		}
		case 7: {
			weekText = "六";
			break;
		}
		default:
			break;
		}
		return weekText;
	}

	/**
	 * 保存信息并退出
	 */
	public void saveAndExit() {
		// 在手机上设置提醒，保存提醒时间
		if (StringUtils.isNotEmpty(remindTime)) {
			// There are three outcomes. A confirmed dialog recomputes remindDate from the picked
			// offset. Otherwise the item's stored label and remind date are restored. With no
			// remind time at all the label is cleared and the stored remind date is kept.
			if (remindTimeSet == 1) {
				updateRemindDate();
			} else {// 使用后台提醒
				remindIllustration = vaccineInfo.getMd5();// 提醒说明
				remindDate = vaccineInfo.getPath();// 提醒日期
			}
		} else {
			remindIllustration = null;
			remindDate = vaccineInfo.getPath();// 提醒日期
		}
		Intent intent = new Intent();
		// isRefreshList is true only when the done status ended different from its value on entry;
		// the other values are returned either way.
		if (originalStatus == vaccineInfo.isSelected()) {
			intent.putExtra("isRefreshList", false);
		} else {
			intent.putExtra("isRefreshList", true);
		}
		intent.putExtra("vaccineStatus", vaccineInfo.isSelected());
		intent.putExtra("vaccinateDate", vaccinateDate);
		intent.putExtra("remindDate", remindDate);
		intent.putExtra("remindIllustration", remindIllustration);
		intent.putExtra("remindTime", remindTime);
		// Result code 7 is the value that VaccineMainActivity.onActivityResult switches on.
		setResult(7, intent);
		VaccineDetailActivity.this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vaccine_detail_status_tv:
			// Toggles the item's done flag along with its icon and text; the change reaches the
			// list only through saveAndExit.
			if (vaccineInfo.isSelected()) {
				statusTv.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.icon_unselected),
						null, null);
				statusTv.setText(unfinishedText);
				vaccineInfo.setSelected(false);
			} else {
				statusTv.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.icon_vaccine_finish_orange), null,
						null);
				statusTv.setText(finishedText);
				vaccineInfo.setSelected(true);
			}
			break;
		case R.id.vaccine_detail_vaccinate_date_iv:
			showDatePicker();
			break;
		case R.id.vaccine_detail_vaccinate_time_iv:
			showRemindDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// saveAndExit sets the result and finishes the activity, and the key event is then
			// still passed to the superclass.
			saveAndExit();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		switch (picker.getId()) {
		case R.id.vaccine_pre_daynum_np:
			// A new day offset recomputes remindDate at once, while hour and minute are only
			// stored and applied to calendar on confirm.
			preDayIndex = newVal;
			updateRemindDate();
			break;
		case R.id.vaccine_hourpicker_np:
			remindHour = newVal;
			break;
		case R.id.vaccine_minuteicker_np:
			remindMinute = newVal;
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		// Each scroll state is matched but nothing is done for it.
		switch (scrollState) {
		case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}
}
