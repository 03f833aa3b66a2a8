/*
 * Lists age-ordered entries for one of two topics, chosen by the "page" extra, and scrolls to the
 * entry for the current baby's age. page picks the title text and is also passed to
 * BabyCalendarAdapter, so both follow the same value. Taps on items go to
 * InformationFamilyPageListener.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.util.DateUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.BabyCalendarAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.other.PinnedHeaderListView;

public class InformationFamilyActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private PinnedHeaderListView listView;

	private BabyCalendarAdapter adapter;
	private int ageIndex;// 宝宝年龄索引，用来正确显示年龄条目位置
	private RelativeLayout titleBar;

	int page;

	@Override
	public void initLayout() {
		setContentView(R.layout.information_family_layout);

	}

	@Override
	public void findViews() {
		backButton = (ImageView) findViewById(R.id.imageview_back);
		titleView = (TextView) findViewById(R.id.title);
		listView = (PinnedHeaderListView) findViewById(R.id.family_interaction);
		titleBar = (RelativeLayout) findViewById(R.id.common_title);
		titleBar.setBackgroundColor(getResources().getColor(
				AppContext.commonManager.getThemeColor()));
	}

	@Override
	public void initData() {
		// getExtras() is not checked, so the opening intent must carry "page".
		page = getIntent().getExtras().getInt("page");
		// ageIndex is the DateUtil.getDayDiff value between now and the birthday of
		// AppContext.currentBaby. That baby must be set before this screen opens.
		ageIndex = DateUtil.getDayDiff(System.currentTimeMillis(),
				AppContext.currentBaby.getBirthday());
		if (page == 0) {
			titleView.setText("亲子互动");
		} else {
			titleView.setText("宝宝护理");
		}
		// page 0 gives the 亲子互动 title, and any other value gives 宝宝护理. The adapter receives the
		// same page.
		adapter = new BabyCalendarAdapter(this, page);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InformationFamilyPageListener(this));
		// The selection is one below ageIndex, so an ageIndex of 10 scrolls to row position 9.
		listView.setSelection(ageIndex - 1);
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			finish();
			break;
		default:
			break;
		}
	}

}
