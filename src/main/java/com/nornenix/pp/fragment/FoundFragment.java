/*
 * Shows the Found tab as a fixed menu list. loadItems builds the FoundItem entries and binds them
 * through a FoundAdapter, and FoundItemClickListener handles the taps. The same placeholder item
 * is added first and again before the last entry. The information entry is added only while the
 * current baby's age is under 6, which shifts the positions of later rows. loadItems needs the
 * context from onCreate and the list from onCreateView, and it runs again on each hide or show.
 */
package com.nornenix.pp.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nornenix.util.DateUtil;
import com.nornenix.util.NetworkUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.view.CommonEmptyView;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.other.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends Fragment {
	Context context;
	private PinnedSectionListView listView;
	private CommonEmptyView emptyView;

	private List items;
	private FoundAdapter adapter;
	private SharedPreferences prefs;
	private Dispatcher pushManager;

	private LoadingDialog loadingDialog;
	private String ageText;
	/**
	 * Baby age in whole years from the last loadItems call, 0 when unknown; FoundItemClickListener
	 * reads it to map tapped positions to rows.
	 */
	int age = 0;

	private void initViews(View view) {
		listView = (PinnedSectionListView) view
				.findViewById(R.id.fragment_found_list);
		emptyView = (CommonEmptyView) view
				.findViewById(R.id.fragment_found_empty);
		emptyView.setVisibility(View.GONE);

	}

	public void loadItems() {
		items = new ArrayList<FoundItem>();
		prefs = AppContext.getPreferences();

		FoundItem item1 = new FoundItem(this);
		item1.setPlaceholder(true);
		items.add(item1);

		FoundItem item2 = new FoundItem(this);
		item2.setIconRes(R.drawable.icon_found_height);
		item2.setText("身高体重");
		item2.setTopSplit(FoundItem.SPLIT_FULL);
		item2.setBottomSplit(FoundItem.NO_SPLIT);
		items.add(item2);

		FoundItem item3 = new FoundItem(this);
		item3.setIconRes(R.drawable.icon_found_vaccine);
		item3.setText("疫苗");
		item3.setTopSplit(FoundItem.SPLIT_FULL);
		item3.setBottomSplit(FoundItem.NO_SPLIT);
		items.add(item3);

		// ageText is a field, so when there is no current baby or record list it keeps the value
		// from an earlier call.
		if (AppContext.currentBaby != null && AppContext.recordList != null) {
			ageText = DateUtil.getBabyAge(System.currentTimeMillis(),
					AppContext.currentBaby.getBirthday() + "");
		}
		// Only the number before the year character is kept: a text starting "3岁" gives age 3.
		// Integer.parseInt throws if that prefix is not a number.
		if (ageText != null && ageText.contains("岁")) {
			if (ageText.contains("岁")) {
				age = Integer.parseInt(ageText.split("岁")[0]);
			}
		} else {
			age = 0;
		}
		// Leaving this row out moves the placeholder and the last entry up one position.
		if (age < 6) {
			FoundItem item4 = new FoundItem(this);
			item4.setIconRes(R.drawable.icon_found_information);
			item4.setText("育儿资讯");
			item4.setTopSplit(FoundItem.SPLIT_FULL);
			item4.setBottomSplit(FoundItem.NO_SPLIT);
			items.add(item4);
		}
		// The same placeholder instance is added a second time as a spacer.
		items.add(item1);

		FoundItem item5 = new FoundItem(this);
		item5.setIconRes(R.drawable.icon_found_happy);
		item5.setText("幸福时刻");
		item5.setTopSplit(FoundItem.SPLIT_FULL);
		item5.setBottomSplit(FoundItem.SPLIT_FULL);
		items.add(item5);

		adapter = new FoundAdapter(this, context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		pushManager = Dispatcher.getInstance();
		// Dispatcher is initialised with 1212 only when NetworkUtil reports network type 0.
		if (NetworkUtil.getNetworkType(context) == 0) {
			pushManager.init(1212, context);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new FoundItemClickListener(
			this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadItems();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

		loadingDialog = new LoadingDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_found, container,
				false);
		initViews(layout);
		return layout;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hiding and showing, so the age-dependent row follows the current baby.
		loadItems();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
