/*
 * Lets the user page through weekly tips and task lists by the baby's age. initData turns the
 * label from DateUtil.getBabyAge into years, months and weeks, and records the starting month
 * index and week. Each step from the buttons or a swipe changes those three fields, then rebuilds
 * the age label, the month tip and the task list through loadTips. loadTips refills the one list
 * the adapter holds. Leaving by the back button or the back key puts the task list for the
 * starting position onto InformationActivity.importantList.
 */
package com.nornenix.pp.ui.found;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nornenix.util.DateUtil;
import com.nornenix.util.Logger;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.InfoTipsAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.TouchListView;
import com.nornenix.pp.db.GuideDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the month tip and task list for an age held as years, months 0 to 11 and weeks 0 to 5. The
 * month index years*12+months is capped at 71. Buttons and horizontal swipes step by week.
 */
public class InformationTipsActivity extends BaseActivity {
	@ViewInject(R.id.imageview_back)
	private ImageView backButton;
	@ViewInject(R.id.imageView_previous)
	private ImageView previousButton;
	@ViewInject(R.id.imageView_next)
	private ImageView nextButton;
	@ViewInject(R.id.textView_age)
	private TextView ageText;
	@ViewInject(R.id.common_title)
	private RelativeLayout titleBar;
	/** 每月提示语部分 **/
	@ViewInject(R.id.textView_tips)
	private TextView tipsText;
	/** 列表部分 **/
	@ViewInject(R.id.listView_things)
	private TouchListView tipsListView;

	private InfoTipsAdapter adapter;
	private Context context;
	private int months = 0;// 当前在第几个月
	private int weeks = 0;// 当前为第几周
	private int years = 0;
	private String ageLabel;
	/**
	 * preferences supplies the "initDis" x value that onTouchEvent compares with the lift point.
	 */
	private SharedPreferences preferences;
	/**
	 * savedMonthIndex and savedWeek keep the opening position (months + years*12, and weeks) for
	 * both back handlers.
	 */
	private int savedMonthIndex;
	private int savedWeek;
	List tipList;
	GuideDao dataManager;

	/**
	 * x1 and x2 are compared only as a difference, against a 50 px threshold.
	 */
	private float x1 = 0;
	private float x2 = 0;
	/**
	 * Builds the label from the non-zero parts in years, months, weeks order. For example, 1, 0, 2
	 * gives 1岁2周, and all zero gives 新生.
	 */
	private void updateAgeText() {
		if (years > 0) {
			if (months > 0) {
				if (weeks > 0) {
					ageText.setText(years + "岁" + months + "个月" + weeks + "周");
				} else {
					ageText.setText(years + "岁" + months + "个月");
				}
			} else {
				if (weeks > 0) {
					ageText.setText(years + "岁" + weeks + "周");
				} else {
					ageText.setText(years + "岁");
				}
			}
		} else {
			if (months > 0) {
				if (weeks > 0) {
					ageText.setText(months + "个月" + weeks + "周");
				} else {
					ageText.setText(months + "个月");
				}
			} else {
				if (weeks > 0) {
					ageText.setText(weeks + "周");
				} else {
					ageText.setText("新生");
				}
			}
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.information_tips_layout);
		ViewUtils.inject(this);
		context = this;
		dataManager = new GuideDao(context);
	}

	/**
	 * Clears and refills tipList in place because the adapter holds the same list. initData
	 * creates the adapter only when the first lookup was non-empty, so a missing list or adapter
	 * is created here.
	 */
	public void loadTips(int month, int week) {
		if (tipList == null) {
			tipList = new ArrayList();
		}
		tipList.clear();
		List list = dataManager.getTaskIds((month), week);
		if (list != null && list.size() > 0) {
			tipList.addAll(list);
		}
		if (adapter == null) {
			adapter = new InfoTipsAdapter(context, dataManager, tipList);
			tipsListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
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
		preferences = AppContext.getPreferences();

		ageLabel = DateUtil.getBabyAge(System.currentTimeMillis(), AppContext.currentBaby.getBirthday()+"");
		if (ageLabel != null) {
			// A newborn label starts at week 1 of month 0.
			if (ageLabel.contains("新生")) {
				years = 0;
				months = 0;
				weeks = 1;
			} else {
				if (ageLabel.contains("岁")) {
					// Years are the integer before 岁, or 0 when 岁 is absent.
					years = Integer.parseInt(ageLabel.split("岁")[0]);
				} else {
					years = 0;
				}
				// Months are the integer just before 月, read after 岁 when present. Any day count
				// before 天 becomes weeks rounded up, so 10 days give ceil(10/7) = 2 weeks.
				if (ageLabel.contains("月")) {
					if (ageLabel.contains("岁")) {
						months = Integer.parseInt(ageLabel.substring(
								ageLabel.indexOf("岁") + 1,
								ageLabel.indexOf("月")));
					} else {
						months = Integer.parseInt(ageLabel.substring(0,
								ageLabel.indexOf("月")));
					}
					if (ageLabel.contains("天")) {
						weeks = (int) Math
								.ceil(Double
										.parseDouble(ageLabel
												.substring(
														ageLabel.indexOf("月") + 1,
														ageLabel.indexOf("天")))/7);
					} else {
						weeks = 0;
					}
				} else {
					months = 0;
					if (ageLabel.contains("岁")) {
						if (ageLabel.contains("天")) {
							weeks = (int) Math
									.ceil(Double
											.parseDouble(ageLabel
													.substring(
															ageLabel.indexOf("岁") + 1,
															ageLabel.indexOf("天")))/7);
						} else {
							weeks = 0;
						}
					} else {
						// With neither 岁 nor 月, the label must hold a day count ending in 天, and
						// it is turned into weeks the same way.
						weeks = (int) Math.ceil(Double.parseDouble(ageLabel.substring(
								0, ageLabel.indexOf("天")))/7);
					}
				}
			}
			savedMonthIndex = months + years * 12;
			savedWeek = weeks;
			updateAgeText();
			// The month index is months + years*12, so 1 year and 3 months gives 15.
			tipsText.setText(dataManager.getMonthTip(months+years*12, weeks));
			tipList = dataManager.getTaskIds((months+years*12), weeks);
			if (tipList != null && tipList.size() > 0) {
				adapter = new InfoTipsAdapter(context, dataManager, tipList);
				tipsListView.setAdapter(adapter);
			}
			// The item listener is set even when no adapter was created.
			tipsListView
					.setOnItemClickListener(new InformationTipsItemClickListener(
							this));

		} else {
			// A null age label shows a toast and closes the screen.
			ToastUtil.showToast(context, "宝宝为空!");
			finish();
		}
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageview_back:
			// Rebuilds importantList with the tasks of the opening position, not the one paged to.
			// An empty result leaves that list unchanged.
			List list = dataManager.getTaskIds(savedMonthIndex, savedWeek);
			if (list != null && list.size() > 0) {
				InformationActivity.importantList.setAdapter(new InfoTipsAdapter(
						context, dataManager, list));
			}
			finish();
			break;
		case R.id.imageView_previous:
			// Week 1 goes to week 4 of the previous month, and month 0 goes to month 11 of the
			// previous year. At years 0, months 0 only a toast is shown, and the same tips reload.
			if (weeks == 1) {
				// 1周右滑变4周
				if (months == 0) {
					if (years == 0) {
						ToastUtil.showToast(context, "已是第一周！");
					} else {
						months = 11;
						years--;
						weeks = 4;
					}
				} else {
					months--;
					weeks = 4;
				}
			} else if (weeks>1 && weeks <= 5) {// 4向前为减周数
				weeks--;
			}else if(weeks==0){
				// 周数为0
				weeks = 4;
				if (months == 0) {
					if (years > 0) {
						months = 11;
						years--;
					}
				} else {
					months--;
				}
			}
			updateAgeText();
			tipsText.setText(dataManager.getMonthTip((years*12+months),weeks));
			loadTips((years*12+months), weeks);
			break;
		case R.id.imageView_next:
			// Week 0 becomes 1, week 4 or more rolls to week 1 of the next month, and other weeks
			// add one. Month 12 then carries into the next year.
			if (weeks == 0) {
				//新生
				weeks = 1;
			} else if (weeks >= 4) {
				// 4周加变1周
				weeks = 1;
				months++;
			} else if (weeks >= 1 && weeks < 4) {// 周数加一
				weeks++;
			}
			
			
			if (months == 12) {
				years++;
				months = 0;
			}
			// Above index 71 the toast is shown instead of refreshing the label, tip and list.
			if ((years*12+months) > 71) {
				ToastUtil.showToast(context, "这是最后一条提示了！");
			} else {
				updateAgeText();
				tipsText.setText(dataManager.getMonthTip((years*12+months),weeks));
				loadTips((years*12+months), weeks);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key does the same as the back button. It returns true so the default back
			// handling is skipped.
			List list = dataManager.getTaskIds(savedMonthIndex, savedWeek);
			if (list != null && list.size() > 0) {
				InformationActivity.importantList.setAdapter(new InfoTipsAdapter(
						context, dataManager, list));
			}
			finish();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// On ACTION_UP the lift x is compared with the stored initDis value, 0 when unset.
			// Moving left by more than 50 px steps forward, and moving right by more than 50 px
			// steps back.
			x1 = preferences.getFloat("initDis", 0);
			Logger.logInfo("save", "x1"+x1);
			x2 = event.getX();
			if (x1 - x2 > 50) {
				// Week 0 becomes 1 and then falls into the add-one branch, so a swipe from week 0
				// lands on week 2.
				if (weeks == 0) {
					// 第一周，右滑换为2周
					weeks = 1;
				}
				if (weeks >= 4) {
					// 4周加变1周
					weeks = 1;
					months++;
				} else if (weeks >= 1 && weeks < 4) {// 周数加一
					weeks++;
				}
				if (months == 12) {
					years++;
					months = 0;
				}
				if ((years*12+months) > 71) {
					ToastUtil.showToast(context, "这是最后一条提示了！");
				} else {
					updateAgeText();
					tipsText.setText(dataManager.getMonthTip((years*12+months),weeks));
					loadTips((years*12+months), weeks);
				}

			} else if (x2 - x1 > 50) {
				// The backward swipe mirrors the previous button but has no week-0 case, so week 0
				// stays and the same tips reload.
				if (weeks == 1) {
					// 1周右滑变4周
					if (months == 0) {
						if (years == 0) {
							ToastUtil.showToast(context, "已是第一周！");
						} else {
							months = 11;
							years--;
							weeks = 4;
						}
					} else {
						months--;
						weeks = 4;
					}
				} else if (weeks>1 && weeks <= 5) {// 4向前为减周数
					weeks--;
				}
				updateAgeText();
				tipsText.setText(dataManager.getMonthTip((years*12+months),weeks));
				loadTips((years*12+months), weeks);

			}
		}
		// Returns the superclass result for every event, whether or not a swipe was handled.
		return super.onTouchEvent(event);
	}

}
