/*
 * Shows one baby's height or weight growth records as a chart against two reference curves, or as
 * a newest-first history list, and rates today's value against a normal range. initData parses the
 * age, builds the top bar and reads the "fx_done" preference, and only state 0 goes on to
 * loadRecords, which resets both record lists and asks ServerDataManager for the baby's data
 * through a callback. showHeightTab and showWeightTab set mode, re-render that chart and then
 * restore the chart or history sub-tab last chosen for that mode. The render methods recompute the
 * normal bounds, today's value, the summary and prompt texts, and write a -1/0/1 state into every
 * record. onActivityResult uses request code 0 for weight and 1 for height to apply deletions or
 * reloads before re-rendering.
 */
package com.nornenix.pp.ui.found;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.RecordHistoryAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.GrowthChartData;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.manager.BackgroundTaskRunner;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.RecordWeightHeightInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重身高记录界面
 */
public class RecordWeightHeightActivity extends BaseActivity {
	/**
	 * The activity itself, passed to dialogs, ServerDataManager, DaoManager and list adapters.
	 */
	Context context = this;
	private CommonTopView topView;

	private ScrollView scrollView;

	/* 身高选项卡 */
	private TextView heightTab;

	/* 体重选项卡 */
	private TextView weightTab;

	/* 信息内容 */
	private TextView summaryText;

	/* 数值内容 */
	TextView valueText;

	/* 提示信息 */
	private TextView promptText;

	/* 图表选项卡 */
	private TextView chartTab;

	/* 历史记录选项卡 */
	private TextView historyTab;

	private RelativeLayout detailContainer;

	/* 数值后缀 */
	private TextView unitText;

	private GraphView graphView;

	private TextView ageLabel;

	private ListView historyList;

	private View splitView;

	/**
	 * Record lists shared by the render methods, showHistory and onActivityResult; loadRecords
	 * replaces both with empty lists before its server call, and rendering writes a state into
	 * each element.
	 */
	List weightRecords;
	List heightRecords;

	/**
	 * Rebuilt by every showHistory call as reversed copies of the record lists, so the adapter
	 * shows the last record first.
	 */
	List weightHistory;
	List heightHistory;

	/** 服务端初始化是否完成 **/
	private int initState = 2;
	/**
	 * Set only when a record's time equals DateUtil.getToday(), and cleared only when today's
	 * record is deleted; 0 means no value for today, which shows the "记录" label.
	 */
	private float currentWeight = 0;
	private float currentHeight = 0;
	/**
	 * Age text from DateUtil.getBabyAge; parseAge reads its leading number.
	 */
	private String ageText;

	/** 体重正常范围 **/
	float weightNormalLow = 0;
	private float weightNormalHigh = 0;

	/** 身高正常范围 **/
	float heightNormalLow = 0;
	private float heightNormalHigh = 0;

	/** 0:身高，1:体重 **/
	int mode = 0;
	/**
	 * Remembers the chart or history choice separately for each mode, so switching tabs brings
	 * back the last choice for that tab.
	 */
	private boolean heightChartShown = true;
	private boolean weightChartShown = true;

	int offset = 0;

	/**
	 * Filled by parseAge; initTopBar compares it with 6 to choose whether to show the "记录" top-bar
	 * text and whether to grey out valueText.
	 */
	int ageMonths = 0;

	/**
	 * Set in findViews and 0 until then, so anything that colours text with it must run after
	 * findViews.
	 */
	private int accentColor = 0;
	private int tabBackground = R.drawable.radiobg_pressed;
	private int chartBackground = R.drawable.record_menu_chart_focus_shape;

	SharedPreferences prefs;

	LoadingDialog loadingDialog;

	Handler handler = new RecordWeightHeightHandler(this);

	/**
	 * Reads ageMonths and accentColor, so it must run after parseAge and findViews; it
	 * dereferences AppContext.currentBaby, which initData checks for null first.
	 */
	private void initTopBar() {
		topView.setBackDrawableLeft(R.drawable.icon_back_selector);
		topView.setTitleText(AppContext.currentBaby.getNickName());

		if (ageMonths < 6) {
			topView.setNextText("记录");
		}
		// Date line followed by the age; the render methods later overwrite this text and may add
		// the normal range.
		String today = "今天是"
				+ DateUtil.formatMillis(System.currentTimeMillis(), "yyyy年MM月dd日");
		// Colour and 18dp size apply only to the date line, because the spans end at
		// today.length().
		SpannableString ss1 = new SpannableString(today);
		ss1.setSpan(new ForegroundColorSpan(accentColor), 0, today.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 字体颜色
		ss1.setSpan(new AbsoluteSizeSpan(18, true), 0, today.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 大小

		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(ss1)
				.append("\n"
						+ DateUtil.getBabyAge(System.currentTimeMillis(),
								AppContext.currentBaby.getBirthday() + ""));
		summaryText.setText(sb);

		// Same threshold as above: under 6 only the record text is added, from 6 on only the grey
		// background.
		if (ageMonths >= 6) {
			valueText.setBackgroundColor(Color.parseColor("#888888"));
		}

		// Tapping the value starts adding a record.
		valueText.setOnClickListener(new AddRecordClickListener(this));

		topView.setIClickListener(new RecordWeightHeightTitleListener(this));
	}

	/**
	 * 加载记录
	 */
	final void loadRecords() {
		// An intent extra "flag" of 1 opens on the weight tab; any other value keeps the current
		// mode, which starts as 0, the height tab.
		if (getIntent().getIntExtra("flag", 0) == 1) {
			mode = 1;
		}

		// Renders the chosen tab with the fresh empty lists, so the chart shows only the reference
		// curves until data arrives.
		if (mode != 0) {
			showWeightTab();
		} else {
			showHeightTab();
		}

		/**
		 * 体重记录
		 */
		weightRecords = new ArrayList();

		/**
		 * 身高记录
		 */
		heightRecords = new ArrayList();
		// The dialog is shown before the request; the call also passes an empty string.
		loadingDialog.show(context, "正在同步数据");
		ServerDataManager.getInstance(context).getFriendBaby(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), AppContext.currentBaby.getBid(), "", new LoadRecordsCallback(this));
	}

	/**
	 * mode has to be set before showHistory runs, because showHistory picks its list from mode.
	 */
	final void showHeightTab() {
		mode = 0;

		heightTab.setTextColor(accentColor);
		heightTab.setBackgroundResource(tabBackground);

		weightTab.setTextColor(getResources().getColor(R.color.color_5c5c5c));
		weightTab.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));

		// Re-rendering before choosing the sub-tab refreshes record states and currentHeight,
		// which the history adapter and valueText use.
		renderHeightChart();
		if (heightChartShown) {
			showChart();
		} else {
			showHistory();
		}
	}

	final void showWeightTab() {
		mode = 1;

		weightTab.setTextColor(accentColor);
		weightTab.setBackgroundResource(tabBackground);

		heightTab.setTextColor(getResources().getColor(R.color.color_5c5c5c));
		heightTab.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));

		renderWeightChart();
		if (weightChartShown) {
			showChart();
		} else {
			showHistory();
		}
	}

	/**
	 * Hides the history list and shows the chart container; invalidate redraws the graph after its
	 * series have been replaced.
	 */
	private void showChart() {
		chartTab.setTextColor(getResources().getColor(R.color.color_white));
		chartTab.setBackgroundResource(chartBackground);

		historyTab.setTextColor(getResources().getColor(R.color.color_5c5c5c));
		historyTab.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));

		historyList.setVisibility(View.GONE);
		detailContainer.setVisibility(View.VISIBLE);

		graphView.invalidate();
	}

	/**
	 * Gives the history sub-tab the selected look and rebuilds the list for the current mode.
	 */
	private void showHistory() {
		historyTab.setTextColor(getResources().getColor(R.color.color_white));
		historyTab.setBackgroundResource(chartBackground);

		chartTab.setTextColor(getResources().getColor(R.color.color_5c5c5c));
		chartTab.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));

		detailContainer.setVisibility(View.GONE);
		historyList.setVisibility(View.VISIBLE);

		if (mode == 0) {
			heightHistory = new ArrayList();
			// Reverses the list, e.g. records [A, B, C] become history [C, B, A].
			for (int i = heightRecords.size() - 1; i >= 0; i--) {
				heightHistory.add((RecordWeightHeightInfo) heightRecords.get(i));
			}

			RecordHistoryAdapter adapter = new RecordHistoryAdapter(context,
					heightHistory, true);
			historyList.setAdapter(adapter);
			// The list gets a fixed height of one 61.5dp row per record, converted to pixels once
			// and then multiplied, so it shows every row inside the ScrollView without scrolling
			// itself; with no records the height is 0.
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(61.5f)
							* heightHistory.size());
			// New LayoutParams replace the layout's own rules, so the BELOW rule must be added
			// again to keep the list under the sub-tab menu.
			para.addRule(RelativeLayout.BELOW, R.id.record_weight_height_detail_menu);
			historyList.setLayoutParams(para);
			historyList
					.setOnItemClickListener(new HeightRecordItemClickListener(this));
		} else {
			// Same steps as the height branch, but with the weight list and false as the adapter's
			// third argument.
			weightHistory = new ArrayList();
			for (int i = weightRecords.size() - 1; i >= 0; i--) {
				weightHistory.add((RecordWeightHeightInfo) weightRecords.get(i));
			}

			RecordHistoryAdapter adapter = new RecordHistoryAdapter(context,
					weightHistory, false);
			historyList.setAdapter(adapter);
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(61.5f) * weightHistory.size());
			para.addRule(RelativeLayout.BELOW, R.id.record_weight_height_detail_menu);
			historyList.setLayoutParams(para);
			historyList
					.setOnItemClickListener(new WeightRecordItemClickListener(this));
		}

		historyList.setSelector(R.drawable.item_bg_nostroke_selector);
	}

	/**
	 * 绘制身高图表
	 */
	private void renderHeightChart() {
		int today = DateUtil.getToday();

		graphView.removeAllSeries();

		GrowthChartData chartData = new GrowthChartData(context);

		LineGraphSeries<DataPoint> serie1;
		LineGraphSeries<DataPoint> serie2;
		// Gender 0 uses the Alt pair of curves; any other value uses the plain pair. The normal
		// bounds are the curves' y values at the baby's month difference on today's date.
		if (AppContext.currentBaby.getGender() == 0) {
			serie1 = chartData.getLowerSeriesAlt();
			serie2 = chartData.getUpperSeriesAlt();

			// lower就是标准范围内最小值

			heightNormalLow = (float) GrowthChartData.yAt(serie1, DateUtil.getMonthDiff(today, AppContext.currentBaby.getBirthday()));
			heightNormalHigh = (float) GrowthChartData.yAt(serie2, DateUtil.getMonthDiff(today, AppContext.currentBaby.getBirthday()));

			serie1.setThickness(3);
			serie2.setThickness(3);

			serie1.setColor(Color.parseColor("#bdf5ed"));
			serie2.setColor(Color.parseColor("#ffd8c8"));
			graphView.addSeries(serie1);
			graphView.addSeries(serie2);
		} else {
			serie1 = chartData.getLowerSeries();
			serie2 = chartData.getUpperSeries();

			heightNormalLow = (float) GrowthChartData.yAt(serie1, DateUtil.getMonthDiff(today, AppContext.currentBaby.getBirthday()));
			heightNormalHigh = (float) GrowthChartData.yAt(serie2, DateUtil.getMonthDiff(today, AppContext.currentBaby.getBirthday()));

			serie1.setThickness(3);
			serie2.setThickness(3);

			serie1.setColor(Color.parseColor("#bdf5ed"));
			serie2.setColor(Color.parseColor("#ffd8c8"));
			graphView.addSeries(serie1);
			graphView.addSeries(serie2);
		}
		// Each point has x = months from birthday to record time and y = height; appendData gets
		// scrollToEnd false and a cap of 1000 points.
		if (heightRecords != null && heightRecords.size() > 0) {
			LineGraphSeries<DataPoint> serie3 = new LineGraphSeries<DataPoint>();
			for (int i = 0; i < heightRecords.size(); i++) {

				serie3.appendData(new DataPoint(DateUtil.getMonthDiff(
						((RecordWeightHeightInfo) heightRecords.get(i))
								.getRecordtime(), AppContext.currentBaby.getBirthday()),
						((RecordWeightHeightInfo) heightRecords.get(i)).getHeight()),
						false, 1000);

				// A record dated today overwrites currentHeight, so if several match, the last one
				// in list order wins.
				if (((RecordWeightHeightInfo) heightRecords.get(i)).getRecordtime() == today) {
					currentHeight = ((RecordWeightHeightInfo) heightRecords
							.get(i)).getHeight();
				}

				// Each record is compared with both curves at its own month: below the lower curve
				// gives -1, above the upper gives 1, otherwise 0. For example, with 70 and 80 a
				// height of 80 gives 0, because equality counts as normal.
				double y1 = GrowthChartData.yAt(serie1, DateUtil.getMonthDiff(
						((RecordWeightHeightInfo) heightRecords.get(i))
								.getRecordtime(), AppContext.currentBaby.getBirthday()));
				double y2 = GrowthChartData.yAt(serie2, DateUtil.getMonthDiff(
						((RecordWeightHeightInfo) heightRecords.get(i))
								.getRecordtime(), AppContext.currentBaby.getBirthday()));
				if ((((RecordWeightHeightInfo) heightRecords.get(i))
						.getHeight() < y1)) {
					((RecordWeightHeightInfo) heightRecords.get(i)).setState(-1);
				} else if ((((RecordWeightHeightInfo) heightRecords.get(i))
						.getHeight() > y2)) {
					((RecordWeightHeightInfo) heightRecords.get(i)).setState(1);
				} else {
					((RecordWeightHeightInfo) heightRecords.get(i)).setState(0);
				}
			}
			serie3.setColor(Color.parseColor("#48b8d5"));

			graphView.addSeries(serie3);

		}

		// Fixed ranges of 30 to 140 on y and 0 to 20 months on x; setScalable still lets the user
		// zoom.
		graphView.getViewport().setYAxisBoundsManual(true);
		graphView.getViewport().setMinY(30.0);
		graphView.getViewport().setMaxY(140.0);
		graphView.getViewport().setXAxisBoundsManual(true);
		graphView.getViewport().setMinX(0.0);
		graphView.getViewport().setMaxX(20.0);
		graphView.getViewport().setScalable(true);
		graphView.getGridLabelRenderer().setVerticalLabelsVisible(true);
		graphView.getGridLabelRenderer().setHorizontalLabelsVisible(true);
		graphView.getGridLabelRenderer().setGridColor(
				Color.parseColor("#e6e6e6"));
		graphView.getGridLabelRenderer().setHighlightZeroLines(true);
		graphView.getGridLabelRenderer().setNumHorizontalLabels(11);
		graphView.getGridLabelRenderer().setNumVerticalLabels(12);
		graphView.getGridLabelRenderer().setVerticalLabelsColor(Color.BLACK);
		graphView.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);

		if (currentHeight > 0) {
			valueText.setText(currentHeight + "\n厘米");
		} else {
			valueText.setText("记录\n身高");
		}

		// The "正常范围" line is added only when both bounds are non-zero; otherwise the summary ends
		// after the age.
		if (heightNormalLow != 0 && heightNormalHigh != 0) {
			String today_text = "今天是"
					+ DateUtil.formatMillis(
							System.currentTimeMillis(), "yyyy年MM月dd日");
			SpannableString ss = new SpannableString(today_text);
			ss.setSpan(new ForegroundColorSpan(accentColor), 0, today_text.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 字体颜色
			ss.setSpan(new AbsoluteSizeSpan(18, true), 0, today_text.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 大小
			SpannableStringBuilder sb = new SpannableStringBuilder();

			sb.append(ss)
					.append("\n"
							+ DateUtil.getBabyAge(System.currentTimeMillis(),
									AppContext.currentBaby.getBirthday() + ""))
					.append("\n")
					.append("正常范围：")
					.append(heightNormalLow + "")
					.append("-").append(heightNormalHigh + "厘米");
			summaryText.setText(sb);
		} else {
			String today_text = "今天是"
					+ DateUtil.formatMillis(
							System.currentTimeMillis(), "yyyy年MM月dd日");
			SpannableString ss = new SpannableString(today_text);
			ss.setSpan(new ForegroundColorSpan(accentColor), 0, today_text.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 字体颜色
			ss.setSpan(new AbsoluteSizeSpan(18, true), 0, today_text.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 大小
			SpannableStringBuilder sb = new SpannableStringBuilder();

			sb.append(ss)
					.append("\n"
							+ DateUtil.getBabyAge(System.currentTimeMillis(),
									AppContext.currentBaby.getBirthday() + ""))
					.append("\n");
			summaryText.setText(sb);
		}

		// The prompt and divider appear only when there is a height for today; red text is used
		// for out-of-range results and grey for normal ones.
		if (currentHeight > 0) {
			promptText.setVisibility(View.VISIBLE);
			splitView.setVisibility(View.VISIBLE);

			if (currentHeight < heightNormalLow) {
				promptText.setText("宝宝今天身高低于正常范围，建议增加营养，注意休息，如有疑问可去医院检查，排除是否营养不良或矮小症等情况");
				promptText.setTextColor(Color.RED);
			} else if (currentHeight > heightNormalHigh) {
				promptText.setText("宝宝今天身高高于正常范围，建议密切关注！如有疑问可去医院检查，排除生长激素分泌异常等情况");
				promptText.setTextColor(Color.RED);
			} else {
				promptText.setText("太棒了！宝宝身高正常，继续保持哦！");
				promptText.setTextColor(Color.GRAY);
			}
		} else {
			promptText.setText("");

			promptText.setVisibility(View.GONE);
			splitView.setVisibility(View.GONE);
		}

		unitText.setText("单位/厘米");
		ageLabel.setText("宝宝月龄(" + LabelText.getBabyTypeName(AppContext.currentBaby.getGender()) + ")");
	}

	/**
	 * 绘制体重图表
	 */
	private void renderWeightChart() {

		int today = DateUtil.getToday();
		GrowthChartData chartData = new GrowthChartData(this);

		graphView.removeAllSeries();

		LineGraphSeries<DataPoint> serie1;
		LineGraphSeries<DataPoint> serie2;
		if (AppContext.currentBaby.getGender() == 0) {
			serie1 = chartData
					.getLowerSeriesByHeightAlt();
			serie2 = chartData
					.getUpperSeriesByHeightAlt();

			// Bounds come from the chosen pair's y at today's month difference, as on the height
			// tab.
			weightNormalLow = (float) GrowthChartData.yAt(serie1, DateUtil.getMonthDiff(today, AppContext.currentBaby.getBirthday()));
			weightNormalHigh = (float) GrowthChartData.yAt(serie2, DateUtil.getMonthDiff(today, AppContext.currentBaby.getBirthday()));

			serie1.setThickness(3);

			serie2.setThickness(3);

			serie1.setColor(Color.parseColor("#bdf5ed"));
			serie2.setColor(Color.parseColor("#ffd8c8"));
			graphView.addSeries(serie1);
			graphView.addSeries(serie2);

		} else {
			serie1 = chartData.getLowerSeriesByHeight();
			serie2 = chartData.getUpperSeriesByHeight();

			weightNormalLow = (float) GrowthChartData.yAt(serie1, DateUtil.getMonthDiff(today, AppContext.currentBaby.getBirthday()));
			weightNormalHigh = (float) GrowthChartData.yAt(serie2, DateUtil.getMonthDiff(today, AppContext.currentBaby.getBirthday()));

			serie1.setThickness(3);

			serie2.setThickness(3);

			serie1.setColor(Color.parseColor("#bdf5ed"));
			serie2.setColor(Color.parseColor("#ffd8c8"));
			graphView.addSeries(serie1);
			graphView.addSeries(serie2);
		}

		// Adds the record line, sets currentWeight from a record dated today, and writes states
		// -1/0/1 using the same boundary rule as for height.
		if (weightRecords != null && weightRecords.size() > 0) {
			LineGraphSeries<DataPoint> serie3 = new LineGraphSeries<DataPoint>();

			for (int i = 0; i < weightRecords.size(); i++) {
				serie3.appendData(new DataPoint(DateUtil.getMonthDiff(
						((RecordWeightHeightInfo) weightRecords.get(i)).getRecordtime(),
						AppContext.currentBaby.getBirthday()),
						((RecordWeightHeightInfo) weightRecords.get(i)).getWeight()),
						false, 1000);

				if (((RecordWeightHeightInfo) weightRecords.get(i)).getRecordtime() == today) {
					currentWeight = ((RecordWeightHeightInfo) weightRecords.get(i))
							.getWeight();
				}

				double y1 = GrowthChartData.yAt(serie1, DateUtil.getMonthDiff(
						((RecordWeightHeightInfo) weightRecords.get(i))
								.getRecordtime(), AppContext.currentBaby.getBirthday()));
				double y2 = GrowthChartData.yAt(serie2, DateUtil.getMonthDiff(
						((RecordWeightHeightInfo) weightRecords.get(i))
								.getRecordtime(), AppContext.currentBaby.getBirthday()));

				if ((((RecordWeightHeightInfo) weightRecords.get(i)).getWeight() < y1)) {
					((RecordWeightHeightInfo) weightRecords.get(i)).setState(-1);
				} else if ((((RecordWeightHeightInfo) weightRecords.get(i)).getWeight() > y2)) {
					((RecordWeightHeightInfo) weightRecords.get(i)).setState(1);
				} else {
					((RecordWeightHeightInfo) weightRecords.get(i)).setState(0);
				}
			}
			serie3.setColor(Color.parseColor("#48b8d5"));

			graphView.addSeries(serie3);

		}

		// Fixed ranges of 0 to 40 on y and 0 to 20 on x.
		graphView.getViewport().setYAxisBoundsManual(true);
		graphView.getViewport().setMinY(0.0);
		graphView.getViewport().setMaxY(40.0);
		graphView.getViewport().setXAxisBoundsManual(true);
		graphView.getViewport().setMinX(0.0);
		graphView.getViewport().setMaxX(20.0);

		graphView.getViewport().setScalable(true);
		graphView.getGridLabelRenderer().setVerticalLabelsVisible(true);
		graphView.getGridLabelRenderer().setHighlightZeroLines(true);
		graphView.getGridLabelRenderer().setNumHorizontalLabels(11);
		graphView.getGridLabelRenderer().setNumVerticalLabels(11);
		graphView.getGridLabelRenderer().setVerticalLabelsColor(Color.BLACK);
		graphView.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);

		if (currentWeight > 0) {
			valueText.setText(currentWeight + "\n千克");
		} else {
			valueText.setText("记录\n体重");
		}

		// As on the height tab, the range line needs both weight bounds to be non-zero.
		if (weightNormalLow != 0 && weightNormalHigh != 0) {
			String today_text = "今天是"
					+ DateUtil.formatMillis(
							System.currentTimeMillis(), "yyyy年MM月dd日");
			SpannableString ss = new SpannableString(today_text);
			ss.setSpan(new ForegroundColorSpan(accentColor), 0, today_text.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 字体颜色
			ss.setSpan(new AbsoluteSizeSpan(18, true), 0, today_text.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 大小
			SpannableStringBuilder sb = new SpannableStringBuilder();

			sb.append(ss)
					.append("\n"
							+ DateUtil.getBabyAge(System.currentTimeMillis(),
									AppContext.currentBaby.getBirthday() + ""))
					.append("\n")
					.append("正常范围：")
					.append(weightNormalLow + "")
					.append("-").append(weightNormalHigh + "千克");
			summaryText.setText(sb);
		} else {
			String today_text = "今天是"
					+ DateUtil.formatMillis(
							System.currentTimeMillis(), "yyyy年MM月dd日");
			SpannableString ss = new SpannableString(today_text);
			ss.setSpan(new ForegroundColorSpan(accentColor), 0, today_text.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 字体颜色
			ss.setSpan(new AbsoluteSizeSpan(18, true), 0, today_text.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 大小
			SpannableStringBuilder sb = new SpannableStringBuilder();

			sb.append(ss)
					.append("\n"
							+ DateUtil.getBabyAge(System.currentTimeMillis(),
									AppContext.currentBaby.getBirthday() + ""))
					.append("\n");
			summaryText.setText(sb);
		}

		// Messages compare currentWeight with the bounds computed for today.
		if (currentWeight > 0) {
			promptText.setVisibility(View.VISIBLE);
			splitView.setVisibility(View.VISIBLE);

			if (currentWeight < weightNormalLow) {
				promptText.setText("宝宝今天体重低于正常范围，建议增加营养，如果有疑问可去医院检查，排除是否营养不良或慢性疾病");
			} else if (currentWeight > weightNormalHigh) {
				promptText.setText("宝宝今天体重高于正常范围，小心肥胖！建议控制饮食，增加运动，如有疑问及时就医");
			} else {
				promptText.setText("太棒了！宝宝体重正常，继续保持哦！");
			}
		} else {
			promptText.setText("");

			promptText.setVisibility(View.GONE);
			splitView.setVisibility(View.GONE);
		}

		unitText.setText("单位/千克");
		ageLabel.setText("宝宝月龄(" + LabelText.getBabyTypeName(AppContext.currentBaby.getGender()) + ")");

	}

	/**
	 * Needs both currentBaby and currentUser; otherwise ageText keeps its previous value.
	 */
	private void parseAge() {
		if (AppContext.currentBaby != null && AppContext.currentUser != null) {
			ageText = DateUtil.getBabyAge(System.currentTimeMillis(),
					AppContext.currentBaby.getBirthday() + "");
		}

		// 取“岁”之前的数字
		if (ageText != null && ageText.contains("岁")
				&& ageText.contains("岁")) {
			// Keeps the integer before the first "岁", e.g. "2岁3个月" splits to "2", giving 2. A
			// non-numeric prefix would make parseInt throw NumberFormatException.
			ageMonths = Integer.parseInt(ageText.split("岁")[0]);
		}
	}

	/**
	 * Sets the layout, fetches preferences, creates the loading dialog used by loadRecords and
	 * initData, and registers a progress listener.
	 */
	@Override
	public void initLayout() {
		this.setContentView(R.layout.record_weight_height);

		prefs = AppContext.getPreferences();

		loadingDialog = new LoadingDialog();

		// Registers for the progress of the fx.db download started at launch.
		BackgroundTaskRunner.getInstance().setListener(
				new RecordWeightHeightProgressListener(this));
	}

	/**
	 * Looks up every view, then applies theme colours and backgrounds from
	 * AppContext.commonManager when it exists. Without it, only the accent colour gets a fixed
	 * value and the drawable fields keep their defaults.
	 */
	@Override
	public void findViews() {
		topView = (CommonTopView) this.findViewById(R.id.record_weight_height_top);

		scrollView = (ScrollView) findViewById(R.id.record_weight_height_scroll);

		heightTab = (TextView) findViewById(R.id.record_weight_height_menu_height);

		weightTab = (TextView) findViewById(R.id.record_weight_height_menu_weight);

		summaryText = (TextView) findViewById(R.id.record_weight_height_content);

		valueText = (TextView) findViewById(R.id.record_weight_height_content_value);

		promptText = (TextView) findViewById(R.id.record_weight_height_prompt);

		chartTab = (TextView) findViewById(R.id.record_weight_height_detail_menu_chart);

		historyTab = (TextView) findViewById(R.id.record_weight_height_detail_menu_history);

		detailContainer = (RelativeLayout) findViewById(R.id.record_weight_height_detail_container);

		unitText = (TextView) findViewById(R.id.record_weight_height_suffex);

		graphView = (GraphView) findViewById(R.id.record_weight_height_linegraph);

		ageLabel = (TextView) findViewById(R.id.record_weight_height_age_tv);

		historyList = (ListView) findViewById(R.id.record_weight_height_history);

		splitView = findViewById(R.id.record_weight_height_split);

		// The height tab is styled as selected here, before any tab method has run.
		if (AppContext.commonManager != null) {
			accentColor = getResources().getColor(AppContext.commonManager.getAccentColorRes());

			tabBackground = AppContext.commonManager.getTabBackgroundRes();
			heightTab.setTextColor(accentColor);
			heightTab.setBackgroundResource(tabBackground);

			chartBackground = AppContext.commonManager.getChartTabBackgroundRes();

			valueText.setBackgroundResource(AppContext.commonManager.getValueBackgroundRes());

			chartTab.setBackgroundResource(chartBackground);
		} else {
			accentColor = getResources().getColor(R.color.color_ff3665);
		}
	}

	/**
	 * With no current baby it shows a toast and finishes; the else branch keeps parseAge and
	 * initTopBar from dereferencing a null baby.
	 */
	@Override
	public void initData() {
		if (AppContext.currentBaby == null) {
			ToastUtil.showToast(context, "宝宝为空");
			finish();
		} else {
			parseAge();

			initTopBar();

			// "fx_done" defaults to 2: 0 loads records, 1 offers a retry dialog with finish and
			// retry handlers, and any other value just shows the initialising dialog.
			initState = prefs.getInt("fx_done", 2);

			if (initState == 0) {
				loadRecords();
			} else if (initState == 1) {
				ConfirmDialog.show(context, "提示", "数据库初始化失败，是否重试？", "取消", "确定",
						new RecordWeightHeightFinishClickListener(this), new InitDataClickListener(this));
			} else {
				loadingDialog.show(context, "数据正在初始化");
			}

		}

	}

	/**
	 * The activity handles all four tab clicks itself; onClick tells them apart by view id.
	 */
	@Override
	public void bindListeners() {
		heightTab.setOnClickListener(this);
		weightTab.setOnClickListener(this);

		chartTab.setOnClickListener(this);

		historyTab.setOnClickListener(this);
	}

	/**
	 * Request code 0 handles weight results and 1 handles height results; the result carries a
	 * "delete" or "modify" flag and a serialised "record". A null Intent changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0: {
			if (data != null) {
				if (data.getBooleanExtra("delete", false)) {
					RecordWeightHeightInfo info = (RecordWeightHeightInfo) data
							.getSerializableExtra("record");
					// Rendering sets today's value but never clears it, so deleting today's record
					// has to reset it here.
					if (info.getRecordtime() == DateUtil.getToday()) {
						currentWeight = 0;
					}

					// Removes only the first record with the same recordtime, since records are
					// matched by time.
					for (int i = 0; i < weightRecords.size(); i++) {
						if (((RecordWeightHeightInfo) weightRecords
								.get(i)).getRecordtime() == info
								.getRecordtime()) {
							weightRecords.remove(i);
							break;
						}
					}
				} else if (data.getBooleanExtra("modify", false)) {
					RecordWeightHeightInfo info = (RecordWeightHeightInfo) data
							.getSerializableExtra("record");
					// A null list gets just the returned record; otherwise the list is reloaded
					// from the local DAO for the baby's bid.
					if (weightRecords == null) {
						weightRecords = new ArrayList();
						weightRecords.add(info);
					} else {
						weightRecords = DaoManager.getInstance(context)
								.getMediaDao()
								.findWeightRecords(AppContext.currentBaby.getBid());
					}
				}

				// Re-renders weight and switches mode to 1 even if the height tab was showing.
				showWeightTab();
			}
		}

			break;
		case 1: {
			if (data != null) {
				if (data.getBooleanExtra("delete", false)) {
					RecordWeightHeightInfo info = (RecordWeightHeightInfo) data
							.getSerializableExtra("record");
					if (info.getRecordtime() == DateUtil.getToday()) {
						currentHeight = 0;
					}

					for (int i = 0; i < heightRecords.size(); i++) {
						if (((RecordWeightHeightInfo) heightRecords
								.get(i)).getRecordtime() == info
								.getRecordtime()) {
							heightRecords.remove(i);
							break;
						}
					}
				} else if (data.getBooleanExtra("modify", false)) {
					RecordWeightHeightInfo info = (RecordWeightHeightInfo) data
							.getSerializableExtra("record");
					if (heightRecords == null) {
						heightRecords = new ArrayList();
						heightRecords.add(info);
					} else {
						// Clears the old list before replacing it with the height records loaded
						// from the DAO.
						heightRecords.clear();
						heightRecords = DaoManager.getInstance(context)
								.getMediaDao()
								.findHeightRecords(AppContext.currentBaby.getBid());
					}
				}

				showHeightTab();
			}
		}

			break;

		default:
			break;
		}
	}

	/**
	 * Tab clicks re-render only when the mode actually changes; sub-tab clicks store the choice
	 * for the current mode before switching.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.record_weight_height_menu_height:
			if (mode != 0) {
				showHeightTab();
			}
			break;
		case R.id.record_weight_height_menu_weight:
			if (mode != 1) {
				showWeightTab();
			}
			break;
		case R.id.record_weight_height_detail_menu_chart:
			if (mode == 0) {
				heightChartShown = true;
			} else {
				weightChartShown = true;
			}

			showChart();
			break;
		case R.id.record_weight_height_detail_menu_history:
			if (mode == 0) {
				heightChartShown = false;
			} else {
				weightChartShown = false;
			}

			showHistory();
			break;

		default:
			break;
		}
	}

	/**
	 * Back always finishes the activity and consumes the key; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean ret = false;

		switch (paramInt) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(paramInt, paramKeyEvent);
			break;
		}

		return ret;
	}

}
