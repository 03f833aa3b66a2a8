/*
 * Builds the daily information screen for AppContext.currentBaby from GuideDao. It shows an age
 * line, a milestone hint, height and weight ranges read from growth chart series, a to-do list
 * with a tip header, family care and baby care sections, and a food tip. initLayout sets the
 * layout, injects the annotated views, reads the preferences and registers a listener with
 * BackgroundTaskRunner. initData then checks the stored data state and fills the screen through
 * showBabyRecord only when the data is ready. That state is kept in fxDoneState, which onClick
 * also reads so it opens detail screens only when the data is ready.
 */
package com.nornenix.pp.ui.found;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.InfoTipsAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.GrowthChartData;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.db.GuideDao;
import com.nornenix.pp.manager.BackgroundTaskRunner;
import com.nornenix.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity {

	@ViewInject(R.id.common_title)
	private RelativeLayout titleLayout;
	
	@ViewInject(R.id.grow_sp)
	private TextView growSpText;
	
	@ViewInject(R.id.grow_show)
	private TextView growShowText;
	
	@ViewInject(R.id.grow_spo)
	private TextView growSpooText;
	
	@ViewInject(R.id.grow_spoo)
	private TextView growSpoooText;
	
	// 宝贝昵称
	private String nickname;

	// 宝贝生日
	private int birthday;
	
	// 宝贝出生后第几周
	private int stageWeek;

	// 宝贝出生后第几月
	private int stageMonth;

	// 宝贝出生后第几年
	private int stageYear;

	// 宝贝出生后的天数
	private int ageDays;

	// 宝贝的性别
	private int gender;

	// 提示信息
	private String todayTip;

	Context context;

	private InfoTipsAdapter infoAdapter;

	GuideDao dataHelper;
	
	List tipList;

	private List milestoneDays;

	// 跟随宝贝的里程碑天数
	private int milestoneDay = 1;
	
	// 宝宝月龄
	private String ageText;
	
	// 育儿照顾分档天数
	private List monthMarks = new ArrayList();
	
	LoadingDialog loadingDialog;
	
	SharedPreferences prefs;
	
	// 放宝贝数据工作是否完成
   	private int fxDoneState = 2;
   	
   	int loadFlag = 0;
   	
   	@ViewInject(R.id.textview_describe)
	private TextView describeText;
   	
   	@ViewInject(R.id.textview_date)
   	private TextView dateText;
   	
   	@ViewInject(R.id.imageview_back)
	private ImageView backButton;
   	
   	@ViewInject(R.id.textView_height)
   	private TextView heightText;
   	
   	@ViewInject(R.id.textView_weight)
   	private TextView weightText;
   	
   	@ViewInject(R.id.imageView_more)
   	private ImageView moreButton;
   	
   	/**
   	 * Inflated in showBabyRecord and used as the to-do list header. setListViewHeight reads it
   	 * once the list has an adapter, so it must be set before that call.
   	 */
   	private TextView headerView;
   	
   	@ViewInject(R.id.scrollView)
	private ScrollView scrollView;
   	
   	@ViewInject(R.id.today_food_des)
	private TextView todayFoodDesText;
   	
   	@ViewInject(R.id.today_food)
	private TextView todayFoodText;
   	
   	@ViewInject(R.id.family_content)
	private TextView familyContentText;
   	
   	@ViewInject(R.id.textview_indicator)
	private TextView indicatorText;
   	
   	@ViewInject(R.id.family_title)
	private TextView familyTitleText;
   	
   	@ViewInject(R.id.family_more)
	private ImageView familyMoreButton;
   	
   	@ViewInject(R.id.family_line1)
	private TextView familyLine1Text;
   	
   	@ViewInject(R.id.family_line2)
	private TextView familyLine2Text;
   	
   	@ViewInject(R.id.family_line4)
	private TextView familyLine4Text;
   	
   	@ViewInject(R.id.babycare_title)
	private TextView babycareTitleText;
   	
   	@ViewInject(R.id.babycare_more)
	private ImageView babycareMoreButton;
   	
   	@ViewInject(R.id.babycare_content)
	private TextView babycareContentText;
   	
   	/**
   	 * Static, so one reference is shared by every instance of this class. ViewUtils.inject assigns
   	 * it when an instance runs initLayout.
   	 */
   	@ViewInject(R.id.lv_important)
   	public static ListView importantList;
   	
   	@ViewInject(R.id.familytitle_container)
   	private LinearLayout familyTitleContainer;
   	
   	@ViewInject(R.id.familycontent_container)
	private LinearLayout familyContentContainer;
   	
   	@ViewInject(R.id.baby_info)
   	private LinearLayout babyInfoLayout;

	// 动态计算listView高度
	public void setListViewHeight(ListView listView) {
		if (listView == null) {
			return;
		}
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;  
		}
		// Same sum as a plain list height: each row is measured unspecified, then one divider is
		// added between each pair of rows.
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount() ; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// The header's measured height is added on top of the rows.
		totalHeight += headerView.getMeasuredHeight();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_information);
		context = this;
		// Injection fills each @ViewInject field from the layout just set, so it must follow
		// setContentView and come before any use of those fields.
		ViewUtils.inject(this);
		prefs = AppContext.getPreferences();
		loadingDialog = new LoadingDialog();
		BackgroundTaskRunner.getInstance().setListener(new InformationProgressListener(this));
	}

	@Override
	public void findViews() {
		titleLayout.setBackgroundColor(getResources().getColor(AppContext.commonManager.getThemeColor()));
		babyInfoLayout.setBackgroundColor(getResources().getColor(AppContext.commonManager.getThemeColor()));
	}

	/**
	 * Requires AppContext.currentBaby to be non-null, since nickname, gender, birthday and the
	 * growth lookups all read it.
	 */
	final void showBabyRecord() {
		dataHelper = new GuideDao(context);
		// 宝贝昵称
		nickname = AppContext.currentBaby.getNickName();
		// 宝贝性别和生日
		gender = AppContext.currentBaby.getGender();
		birthday = AppContext.currentBaby.getBirthday();
		// 宝贝月龄和里程碑计算
		ageText = DateUtil.getBabyAge(System.currentTimeMillis(),
				birthday + "");
		ageDays = DateUtil.getDayDiff(System.currentTimeMillis(), birthday);
		// 里程碑天数
		if (ageDays == 0) {
			// An age of zero days is treated as day 1 for the milestone and care lookups.
			ageDays = 1;
		}
		// 宝贝出生计算
		if (ageText.contains("新生")) {
			// A newborn age text maps to year 0, month 0, week 1.
			stageYear = 0;
			stageMonth = 0;
			stageWeek = 1;
		} else {
			// The text is split on the year, month and day markers. For "1岁2月10天" this gives
			// stageYear 1 and stageMonth 2, and stageWeek ceil(10 / 7) = 2. A non-numeric segment
			// throws NumberFormatException, which nothing here catches.
			if (ageText.contains("岁")) {
				stageYear = Integer.parseInt(ageText.split("岁")[0]);
			} else {
				stageYear = 0;
			}
			if (ageText.contains("月")) {
				// Without a year marker, indexOf returns -1, so the month starts at index 0. For
				// example "3月" gives stageMonth 3 and stageWeek 1.
				stageMonth = Integer.parseInt(ageText.substring(ageText.indexOf("岁") + 1, ageText.indexOf("月")));
				if (ageText.contains("天")) {
					stageWeek = (int) Math.ceil((Double.parseDouble(ageText.substring(ageText.indexOf("月") + 1, ageText.indexOf("天"))) / 7));
				} else {
					stageWeek = 1;
				}
			} else {
				stageMonth = 0;
				if (ageText.contains("岁")) {
					if (ageText.contains("天")) {
						stageWeek = (int) Math.ceil((Double.parseDouble(ageText.substring(ageText.indexOf("岁") + 1, ageText.indexOf("天"))) / 7));
					} else {
						stageWeek = 1;
					}
				} else {
					// With only days, "20天" gives stageWeek ceil(20 / 7) = 3.
					stageWeek = (int) Math.ceil(( Double.parseDouble(ageText.substring(0, ageText.indexOf("天"))) / 7));
				}
			}
		}
		describeText.setText(nickname + "宝贝已经" + ageText  + "了");
		dateText.setText(DateUtil.formatYmd(DateUtil.getToday(), "-", false));
		// 获取标签为1的里程碑天数
		milestoneDays = dataHelper.getCategoryOneDays();
		// From 1825 days on the bracket search is skipped, and the indicator keeps the text from
		// the layout.
		if (ageDays >= 1825) {
			dataHelper.getCategoryOneContent(1825);
		} else if (milestoneDays != null && milestoneDays.size() > 0) {
			// Finds the bracket where days[i] ≤ ageDays < days[i + 1], assuming ascending days.
			// For example, with [1, 30, 90] and ageDays 45 this picks 30. When no bracket holds
			// the age, milestoneDay keeps its earlier value, which starts at 1.
			for (int i = 0; i <= milestoneDays.size() - 2 ; i++) {
				if (ageDays >= (Integer) milestoneDays.get(i) && ageDays < (Integer) milestoneDays.get(i + 1)) {
					milestoneDay = (Integer) milestoneDays.get(i);
					break;
				}
			}
			String temp = dataHelper.getCategoryOneContent(milestoneDay);
			// Null or empty milestone content hides the indicator and all four growth texts.
			if (temp == null || temp.equals("")) {
				indicatorText.setVisibility(View.GONE);
				growShowText.setVisibility(View.GONE);
				growSpText.setVisibility(View.GONE);
				growSpooText.setVisibility(View.GONE);
				growSpoooText.setVisibility(View.GONE);
			} else {
				indicatorText.setText(temp);
			}
		}

		// 当天日期
		int rightDays = DateUtil.getToday();
		float min;
		float max;
		String heightStr;
		String weightStr;
		GrowthChartData chartData = new GrowthChartData(this);
		// Gender 0 reads the alternate series. Other genders read the plain series.
		if (gender == 0) {
			// 获取当天身高
			LineGraphSeries<DataPoint> minAverg = chartData.getLowerSeriesAlt();
			LineGraphSeries<DataPoint> maxAverg = chartData.getUpperSeriesAlt();

			// Each range reads the lower and upper curves at the baby's age in months and is shown
			// as "min~max", for example "49.9~55.3".
			min = (float) GrowthChartData.yAt(minAverg, DateUtil.getMonthDiff(rightDays, AppContext.currentBaby.getBirthday()));
			max = (float) GrowthChartData.yAt(maxAverg, DateUtil.getMonthDiff(rightDays, AppContext.currentBaby.getBirthday()));
			heightStr = min + "~" + max;

			LineGraphSeries<DataPoint> minAverg2 = chartData.getLowerSeriesByHeightAlt();
			LineGraphSeries<DataPoint> maxAverg2 = chartData.getUpperSeriesByHeightAlt();

			min = (float) GrowthChartData.yAt(minAverg2, DateUtil.getMonthDiff(rightDays, AppContext.currentBaby.getBirthday()));
			max = (float) GrowthChartData.yAt(maxAverg2, DateUtil.getMonthDiff(rightDays, AppContext.currentBaby.getBirthday()));
			weightStr = min + "~" + max;

		} else {
			// 获取当天身高
			LineGraphSeries<DataPoint> minAverg = chartData.getLowerSeries();
			LineGraphSeries<DataPoint> maxAverg = chartData.getUpperSeries();

			min = (float) GrowthChartData.yAt(minAverg, DateUtil.getMonthDiff(rightDays, AppContext.currentBaby.getBirthday()));
			max = (float) GrowthChartData.yAt(maxAverg, DateUtil.getMonthDiff(rightDays, AppContext.currentBaby.getBirthday()));
			heightStr = min + "~" + max;

			LineGraphSeries<DataPoint> minAverg2 = chartData.getLowerSeriesByHeight();
			LineGraphSeries<DataPoint> maxAverg2 = chartData.getUpperSeriesByHeight();

			min = (float) GrowthChartData.yAt(minAverg2, DateUtil.getMonthDiff(rightDays, AppContext.currentBaby.getBirthday()));
			max = (float) GrowthChartData.yAt(maxAverg2, DateUtil.getMonthDiff(rightDays, AppContext.currentBaby.getBirthday()));
			weightStr = min + "~" + max;
		}

		heightText.setText("宝宝身高\r\n" + heightStr);
		weightText.setText("宝宝体重\r\n" + weightStr);

		// 代办事项
		headerView = (TextView) LayoutInflater.from(context).inflate(R.layout.tips_headview, null);
		// Tips are keyed by total months plus week, so 1 year 2 months becomes month 14.
		todayTip = dataHelper.getMonthTip(stageMonth + stageYear * 12, stageWeek);
		headerView.setText(todayTip);
		// 获取代办事项首页显示
		tipList = dataHelper.getTaskIds(stageMonth + stageYear * 12, stageWeek);
		// 加载代办事项
		if (tipList != null && tipList.size() > 0) {
			// The header and adapter are attached only when tasks exist. Otherwise
			// setListViewHeight returns early and leaves the list size from the layout.
			infoAdapter = new InfoTipsAdapter(context, dataHelper, tipList);
			importantList.addHeaderView(headerView);
			importantList.setAdapter(infoAdapter);
		}
		setListViewHeight(importantList);
	    scrollView.smoothScrollTo(0, 0);
		// 家庭照顾
		if (ageDays > 360) {
			// Past 360 days, the family care section and its separator lines are hidden.
			familyTitleContainer.setVisibility(View.GONE);
			familyContentContainer.setVisibility(View.GONE);
			familyContentText.setVisibility(View.GONE);
			familyLine1Text.setVisibility(View.GONE);
			familyLine2Text.setVisibility(View.GONE);
			familyLine4Text.setVisibility(View.GONE);
		} else {
			familyTitleText.getPaint().setFakeBoldText(true);
			familyTitleText.setText(dataHelper.getContentTitle(ageDays));
			familyContentText.setText(dataHelper.getCategoryFourContent(ageDays));
			familyLine1Text.setVisibility(View.VISIBLE);
			familyLine2Text.setVisibility(View.VISIBLE);
			familyLine4Text.setVisibility(View.VISIBLE);
		}
		monthMarks = dataHelper.getCategoryFiveDays();
		int babycareDays = 0;
		// 加载育儿照顾
		if (ageDays > 2099) {
			// Beyond 2099 days the baby care content is fixed to day 2099. Otherwise the same
			// bracket search as for milestones runs, and babycareDays stays 0 when no bracket
			// holds the age.
			babycareDays = 2099;
		} else if (monthMarks != null && monthMarks.size() > 0) {
			for (int i = 0; i < monthMarks.size() - 1 ; i++) {
				if (ageDays >= (Integer) monthMarks.get(i) && ageDays < (Integer) monthMarks.get(i + 1)) {
					babycareDays = (Integer) monthMarks.get(i);
					break;
				}
			}
		}
		babycareTitleText.getPaint().setFakeBoldText(true);
		babycareTitleText.setText(dataHelper.getCategoryFiveTitle(babycareDays));
		babycareContentText.setText(dataHelper.getCategoryFiveContent(babycareDays));
		// The food tip uses the month count plus one, so month 14 reads the plan for 15.
		todayFoodDesText.setText(dataHelper.getPlanTips(stageMonth + stageYear * 12 + 1));
		// 列表点击完成事件
		importantList.setOnItemClickListener(new InformationItemClickListener(this));
	}

	@Override
	public void initData() {
		// A missing "fx_done" key falls back to 2. 0 shows the record, 1 means initialisation
		// failed and offers a retry dialog, and any other value shows the loading dialog.
		fxDoneState = prefs.getInt("fx_done", 2);
		if (fxDoneState == 0) {
			showBabyRecord();
		} else if (fxDoneState == 1) {
			// Cancel and confirm are handled by listeners built with this activity.
			ConfirmDialog.show(context, "提示", "数据库初始化失败，是否重试？", "取消", "确定", new InformationFinishClickListener(this), new InformationInitClickListener(this));
		} else {
			loadingDialog.show(context, "数据正在初始化");
		}
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
		heightText.setOnClickListener(this);
		weightText.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		familyMoreButton.setOnClickListener(this);
		babycareMoreButton.setOnClickListener(this);
		todayFoodText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		// Back always finishes the screen. The other targets open only when the data is ready.
		// Height and weight share one screen, told apart by flag 0 or 1, and family and baby care
		// share one screen, told apart by page 0 or 1.
		switch (v.getId()) {
		case R.id.imageview_back:
			finish();
			break;
		case R.id.textView_height:
			if (fxDoneState == 0) {
				intent = new Intent(InformationActivity.this, RecordWeightHeightActivity.class);
				intent.putExtra("flag", 0);
				startActivity(intent);
			}
			break;
		case R.id.textView_weight:
			if (fxDoneState == 0) {
				intent = new Intent(InformationActivity.this, RecordWeightHeightActivity.class);
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
		break;
		case R.id.imageView_more:
			if (fxDoneState == 0) {
				intent = new Intent(InformationActivity.this, InformationTipsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.today_food:
			if (fxDoneState == 0) {
				Intent intent1 = new Intent(InformationActivity.this, InformationFoodActivity.class);
				startActivity(intent1);
			}
			break;
		case R.id.family_more:
			if (fxDoneState == 0) {
				intent = new Intent(InformationActivity.this, InformationFamilyActivity.class);
				bundle = new Bundle();
				bundle.putInt("page", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.babycare_more:
			if (fxDoneState == 0) {
				intent = new Intent(InformationActivity.this, InformationFamilyActivity.class);
				bundle = new Bundle();
				bundle.putInt("page", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
}
