/*
 * Shows a day-by-day feeding plan for the current baby: a date label, a plan tip and one suggested
 * food with its name, tips and picture, all read from GuideDao. The previous and next buttons move
 * the shown date (year, month, day) and ageDays together, one day at a time. ageDays/7/4 + 1 gives
 * the stage that selects the food list, and the day of the month picks one food from that list.
 * Stages below 4 hide the food rows and the picture. foodId remembers the food on show, so tapping
 * the picture opens FoodStepActivity for it.
 */
package com.nornenix.pp.ui.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.db.GuideDao;

import java.util.List;

public class InformationFoodActivity extends BaseActivity {
	@ViewInject(R.id.imageview_back)
	private ImageView backButton;
	@ViewInject(R.id.imageView_previous)
	private ImageView previousButton;
	@ViewInject(R.id.imageView_next)
	private ImageView nextButton;
	@ViewInject(R.id.textView_age)
	private TextView ageText;
	@ViewInject(R.id.textView_tips)
	private TextView tipsText;
	@ViewInject(R.id.food_image)
	private ImageView foodImage;
	@ViewInject(R.id.food_name)
	private TextView foodName;
	@ViewInject(R.id.food_detail)
	private TextView foodDetail;

	@ViewInject(R.id.first)
	private LinearLayout firstRow;
	@ViewInject(R.id.second)
	private LinearLayout secondRow;
	@ViewInject(R.id.third)
	private LinearLayout thirdRow;
	@ViewInject(R.id.four)
	private LinearLayout fourthRow;
	@ViewInject(R.id.five)
	private LinearLayout fifthRow;
	@ViewInject(R.id.six)
	private LinearLayout sixthRow;
	@ViewInject(R.id.special)
	private LinearLayout specialRow;

	private BitmapUtils bitmapUtils;

	@ViewInject(R.id.common_title)
	private RelativeLayout titleBar;

	/**
	 * month, day and year hold the displayed calendar date and start at today. ageDays is the
	 * baby's age in days for that date, and it must change in step with them.
	 */
	private int month;
	private GuideDao dataManager;
	private List foodList;
	private int day;
	private int ageDays;
	/**
	 * stage is the 28-day block number, ageDays/7/4 + 1. For example, 100 days gives 100/7 = 14,
	 * then 14/4 = 3, so stage 4.
	 */
	private int stage;
	private int year;

	private Context context;
	/**
	 * foodId is the id of the food on show. It is sent as the "foodid" extra when the picture is
	 * tapped and stays 0 until a food is set.
	 */
	private int foodId;

	/**
	 * Hides all seven food rows and the picture; the caller does this while the stage is below 4.
	 */
	private void hideRows() {
		firstRow.setVisibility(View.GONE);
		secondRow.setVisibility(View.GONE);
		thirdRow.setVisibility(View.GONE);
		fourthRow.setVisibility(View.GONE);
		fifthRow.setVisibility(View.GONE);
		sixthRow.setVisibility(View.GONE);
		specialRow.setVisibility(View.GONE);
		foodImage.setVisibility(View.GONE);
	}

	private void showRows() {
		firstRow.setVisibility(View.VISIBLE);
		secondRow.setVisibility(View.VISIBLE);
		thirdRow.setVisibility(View.VISIBLE);
		fourthRow.setVisibility(View.VISIBLE);
		fifthRow.setVisibility(View.VISIBLE);
		sixthRow.setVisibility(View.VISIBLE);
		specialRow.setVisibility(View.VISIBLE);
		foodImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.information_food_detail_layout);
		// ViewUtils.inject fills the @ViewInject fields from the layout just set, so it must come
		// after setContentView. findViews colours titleBar and tipsText and depends on it having
		// run.
		ViewUtils.inject(this);
		context = this;
		// dataManager is created here because initData reads from it.
		dataManager = new GuideDao(context);

	}

	@Override
	public void findViews() {
		titleBar.setBackgroundColor(getResources().getColor(
				AppContext.commonManager.getThemeColor()));
		tipsText.setBackgroundColor(getResources().getColor(
				AppContext.commonManager.getThemeColor()));
	}

	@Override
	public void initData() {
		bitmapUtils = new BitmapUtils(context);
		month = DateUtil.getMonth(DateUtil.getToday());
		day = DateUtil.getDay(DateUtil.getToday());
		year = DateUtil.getYear(DateUtil.getToday());

		ageDays = DateUtil.getDayDiff(System.currentTimeMillis(),
				AppContext.currentBaby.getBirthday());
		// Stage for today. For example, 84 days gives 84/7/4 + 1 = 4, the first stage that shows
		// food rows.
		foodList = dataManager.getFoodIds(ageDays / 7 / 4 + 1);

		ageText.setText(month + "月" + day + "日");

		tipsText.setText(dataManager.getPlanTips((ageDays / 7 / 4 + 1)));

		if (ageDays / 7 / 4 + 1 < 4) {
			hideRows();
		} else {
			showRows();
		}
		if (foodList != null && foodList.size() > 0) {
			// 设置第一种食物
			foodId = (Integer) foodList.get(0);
			if (dataManager.getFoodName((Integer) foodList.get(0)) == null
					|| dataManager.getFoodName((Integer) foodList.get(0))
							.equals("")) {
				specialRow.setVisibility(View.GONE);
			} else {
				specialRow.setVisibility(View.VISIBLE);
				foodName.setText(dataManager.getFoodName((Integer) foodList
						.get(0)));
				foodDetail.setText(dataManager.getFoodTips((Integer) foodList
						.get(0)));
			}
			if (dataManager.getFoodPicUrl((Integer) foodList.get(0)) == null
					|| dataManager.getFoodPicUrl((Integer) foodList.get(0))
							.equals("")) {
				foodImage.setVisibility(View.GONE);
			} else {
				foodImage.setVisibility(View.VISIBLE);
				bitmapUtils.display(foodImage, "http://media.example/appimg/"
						+ dataManager.getFoodPicUrl((Integer) foodList.get(0)));
			}
		}

	}

	@Override
	public void bindListeners() {

		backButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		foodImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageview_back:
			finish();
			break;
		case R.id.imageView_previous:
			// Steps day and ageDays back together. dateValue joins the year digits with a
			// two-digit month and day before any rollover, so month 3 and day 5 append 0305.
			day--;
			ageDays--;
			String m = month < 10 ? "0" + String.valueOf(month) : String
					.valueOf(month);
			String d = day < 10 ? "0" + String.valueOf(day) : String
					.valueOf(day);
			int dateValue = Integer.parseInt(String.valueOf(year) + m + d);
			// Day 0 means the step crossed into the previous month. January wraps to December of
			// the previous year.
			if (day == 0) {
				if (month == 1) {
					month = 12;
					year--;
				} else {
					month--;
				}

			}
			// The day then becomes the last day of the new month: 31 or 30, or for February 29
			// when year%4 == 0 and 28 otherwise.
			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				if (day == 0) {
					day = 31;
				}
			} else if (month == 2) {
				if (day == 0) {

					if (year % 4 == 0) {
						// 闰年2月29天
						day = 29;
					} else {
						// 平年2月28天
						day = 28;
					}
				}
			} else {
				if (day == 0) {
					day = 30;
				}
			}
			// Stepping before the birthday resets year, month and day to the birthday and undoes
			// the ageDays step.
			if (dateValue < AppContext.currentBaby.getBirthday()) {
				ToastUtil.showToast(context, "已是第一天");
				ageDays++;
				year = DateUtil.getYear((AppContext.currentBaby.getBirthday()));
				month = DateUtil.getMonth((AppContext.currentBaby.getBirthday()));
				day = DateUtil.getDay((AppContext.currentBaby.getBirthday()));
			}
			ageText.setText(month + "月" + day + "日");
			// Tips index is the month offset from the birth month plus one, wrapping across the
			// year, e.g. birth month 3 and month 5 give index 3.
			tipsText.setText(dataManager.getPlanTips(((month - DateUtil
					.getMonth((AppContext.currentBaby.getBirthday())) + 12) % 12 + 1)));

			// The stage is recomputed from the stepped ageDays. Foods change only from stage 4 on,
			// and only when that stage's list is non-empty.
			stage = ageDays / 7 / 4 + 1;
			if (stage >= 4) {
				foodList = dataManager.getFoodIds(stage);
				if (foodList != null && foodList.size() > 0) {
					int position = 0;
					// The day picks the food. Up to the list size the index is day-1, and past it
					// day%size. With 10 foods, day 3 gives index 2 and day 23 gives index 3.
					if(day<=foodList.size()){
					position = day - 1;
					}else{
						position = day%foodList.size();
					}
					foodId = (Integer) foodList.get(position);
					foodName.setText(dataManager
							.getFoodName((Integer) foodList.get(position)));
					foodDetail
							.setText(dataManager
									.getFoodTips((Integer) foodList.get(position)));
					bitmapUtils.display(foodImage,
							"http://media.example/appimg/"
									+ dataManager.getFoodPicUrl((Integer) foodList.get(position)));
				}
			}
			// Row visibility follows the same stage used for the food lookup.
			if (stage < 4) {
				hideRows();
			} else {
				showRows();
			}
			break;
		case R.id.imageView_next:
			// Steps day and ageDays forward. A day past the month's end rolls to day 1 of the next
			// month, and December 32 rolls to January 1 of the next year.
			day++;
			ageDays++;
			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				if (day == 32) {
					if (month == 12) {// 下一月
						year++;
						day = 1;
						month = 1;
					} else {
						day = 1;
						month++;
					}
				}
			} else if (month == 2) {
				// February rolls over at day 30 when year%4 == 0 and at day 29 otherwise.
				if (year % 4 == 0) {
					if (day == 30) {// 下一月
						day = 1;
						month++;
					}
				} else {
					if (day == 29) {// 下一月
						day = 1;
						month++;
					}
				}
			} else {
				if (day == 31) {// 下一月
					day = 1;
					month++;
				}
			}
			// Offset from the birth month, wrapping across the year, e.g. birth month 10 and month
			// 2 give 2-10+13 = 5.
			if (month >= DateUtil.getMonth(AppContext.currentBaby.getBirthday())) {
				tipsText.setText(dataManager.getPlanTips((month - DateUtil
						.getMonth(AppContext.currentBaby.getBirthday())) + 1));
			} else {
				tipsText.setText(dataManager.getPlanTips((month - DateUtil
						.getMonth(AppContext.currentBaby.getBirthday())) + 13));
			}
			ageText.setText(month + "月" + day + "日");
			stage = ageDays / 7 / 4 + 1;
			if (stage >= 4) {
				// Stages above 15 wrap as stage%15, and a result of 0 becomes 1, so stage 17 gives
				// 2 and stage 30 gives 1. The wrapped value also drives row visibility below, so
				// stage 17 hides the rows.
				if(stage>15){
					stage = stage%15;
				}
				if(stage==0){
					stage = 1;
				}
				foodList = dataManager.getFoodIds(stage);
				if (foodList.size() > 0) {
					int position = 0;
					// Here a day below the list size is used directly as the index. With 10 foods,
					// day 3 gives index 3 and day 23 gives 23%10 = 3.
					if(day<foodList.size()){
					position = day ;
					}else{
						position = day%foodList.size();
					}
					foodId = (Integer) foodList.get(position);
					foodName.setText(dataManager
							.getFoodName((Integer) foodList.get(position)));
					foodDetail
							.setText(dataManager
									.getFoodTips((Integer) foodList.get(position)));
					bitmapUtils.display(foodImage,
							"http://media.example/appimg/"
									+ dataManager.getFoodPicUrl((Integer) foodList.get(position)));
				}
			}
			if (stage < 4) {
				hideRows();
			} else {
				showRows();
			}

			break;
		case R.id.food_image:
			// Opens FoodStepActivity for the food last shown, passing its id as "foodid".
			Intent i = new Intent(
					this,
					FoodStepActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("foodid", foodId);
			i.putExtras(bundle);
			startActivity(i);
			break;

		default:
			break;
		}
	}

}
