/*
 * Lists the current baby's vaccines and keeps them in step with the detail screen. initData points
 * calendar at the birthday and calls loadVaccines, which starts a VaccineSyncThread; MainHandler
 * message 0 then binds vaccineList to the list. fillRemindInfo turns an item's month offset into a
 * vaccination date, with a default reminder at 10:00 one day earlier. A row tap opens the detail
 * screen, whose result code 7 is written into the item at selectedIndex and saved through
 * remindManager. A refresh broadcast received while the receiver is registered reloads the list.
 */
package com.nornenix.pp.ui.vaccine;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.nornenix.util.DateUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.VaccineAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.data.MediaItem;
import com.nornenix.pp.db.VaccineDbManager;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 电子打预防针
 * 
 */
public class VaccineMainActivity extends BaseActivity {

	private CommonTopView topView;
	ListView listView;
	VaccineAdapter adapter;
	/**
	 * A raw list whose elements are cast to MediaItem by ItemClickListener and onActivityResult.
	 */
	ArrayList vaccineList;
	VaccineDbManager remindManager;
	/**
	 * The row that ItemClickListener opened last; onActivityResult writes into this index, so the
	 * list order must hold while the detail screen is open.
	 */
	int selectedIndex = 0;
	Calendar calendar;

	/**
	 * Created with the activity on the main thread, so the adapter setup for message 0 runs there.
	 */
	Handler messageHandler = new MainHandler(this);

	private PaipaiBroadCastReceiver refreshReceiver;

	@Override
	public void initData() {
		// 月数是从0开始的 0-11，故所有月份减一
		calendar = Calendar.getInstance(Locale.CHINA);
		topView.setTitleText(R.string.str_vaccine);
		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setIClickListener(new MainTopListener(this));
		// finish() does not return by itself, so return before the birthday is read.
		if (AppContext.currentBaby == null) {
			finish();
			return;
		}
		setCalendarFromBirthday();
		vaccineList = new ArrayList();
		loadVaccines();
	}

	@Override
	public void bindListeners() {

	}

	@Override
	public void findViews() {
		// topView
		topView = (CommonTopView) findViewById(R.id.vaccine_top);
		listView = (ListView) findViewById(R.id.vaccine_lv);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_vaccine_main);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 加载疫苗数据
	 */
	public void loadVaccines() {
		VaccineSyncThread thread = new VaccineSyncThread(this);
		thread.start();
	}

	public MediaItem fillRemindInfo(MediaItem vaccine) {
		// The shared calendar is reset to the birthday first, so each call starts from the birth
		// date whatever earlier calls added.
		setCalendarFromBirthday();

		// 显示的接种日期与提醒日期(接种日期前一天提醒)
		if ("0.03".equals(vaccine.getUrl())) {// 0.03表示出生后一天
			calendar.add(Calendar.DATE, 1);
		} else {
			calendar.add(Calendar.MONTH, Integer.parseInt(vaccine.getUrl()));
		}
		String vaccineMonth = formatMonth();
		String vaccineDay = formatDay();
		String vaccineDate = calendar.get(Calendar.YEAR) + "-" + vaccineMonth
				+ "-" + vaccineDay;
		vaccine.setLocation(vaccineDate);
		vaccine.setTag(vaccineDate);

		// The default remind date is the day before the vaccination, which matches the label and
		// the 10:00 time set below.
		calendar.add(Calendar.DATE, -1);
		String remindMonth = formatMonth();
		String remindDay = formatDay();
		String remindDate = calendar.get(Calendar.YEAR) + "-" + remindMonth
				+ "-" + remindDay;
		vaccine.setWidth(AppContext.currentBaby.getBid());
		vaccine.setHeight(AppContext.currentBaby.getNickName());
		vaccine.setPath(remindDate);
		vaccine.setMd5("接种前一天");
		vaccine.setExtra("10:00");// 默认上午10点提醒
		vaccine.setCount(vaccine.getType());
		return vaccine;
	}

	// 设置成宝宝出生日的日历
	public void setCalendarFromBirthday() {
		int birthday = AppContext.currentBaby.getBirthday();
		int y = DateUtil.getYear(birthday);
		int m = DateUtil.getMonth(birthday);
		int d = DateUtil.getDay(birthday);
		// 月数前面减一，m表示几月，Month月份0-11
		calendar.set(y, m - 1, d);
	}

	// 日历月份格式化
	public String formatMonth() {
		// Reads the shared calendar, so the result reflects wherever fillRemindInfo last moved it;
		// month index 0 gives "01".
		int month = calendar.get(Calendar.MONTH) + 1;
		String monthStr = String.valueOf(month);
		if (month < 10) {
			monthStr = "0" + monthStr;
		}
		return monthStr;
	}

	// 日历日格式化
	public String formatDay() {
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String dayStr = String.valueOf(day);
		if (day < 10) {
			dayStr = "0" + dayStr;
		}
		return dayStr;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data, such as a plain cancel, changes nothing.
		if (data == null) {
			return;
		}
		switch (resultCode) {
		case 7:
			boolean isRefreshList = data
					.getBooleanExtra("isRefreshList", false);
			boolean vaccineStatus = data.getBooleanExtra("vaccineStatus",
					false);
			String vaccinateDate = data.getStringExtra("vaccinateDate");
			String remindDate = data.getStringExtra("remindDate");
			String remindIllustration = data.getStringExtra("remindIllustration");
			String remindTime = data.getStringExtra("remindTime");

			// The item written is the one at selectedIndex; the adapter redraws only when the done
			// status changed, while remindManager saves every returned value.
			MediaItem mediaItem = (MediaItem) vaccineList.get(selectedIndex);
			mediaItem.setTag(vaccinateDate);
			mediaItem.setPath(remindDate);
			mediaItem.setMd5(remindIllustration);
			mediaItem.setExtra(remindTime);
			mediaItem.setSelected(vaccineStatus);
			if (isRefreshList) {
				adapter.notifyDataSetChanged();
			}
			if (remindManager != null) {
				remindManager.updateVaccinateState(mediaItem);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (refreshReceiver != null) {
			this.unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver object is kept across resumes and is unregistered only in onDestroy.
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.nornenix.pp.refreshVaccineList");
		this.registerReceiver(refreshReceiver, filter);
	}
}
