/*
 * Shows a paged activity history list and requests its pages from ServerDataManager. onCreate must
 * run before any load, because loadNextPage calls the relationApi that onCreate fetches.
 * onCreateView binds an ActivityHistoryAdapter to the items list. loadNextPage picks the page
 * number and a loadState from whether items is empty, then hands this fragment to
 * ActivityHistoryCallback. dispatchLoadState later reports that state to the host activity through
 * TabListener.
 */
package com.nornenix.pp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornenix.util.ScreenUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.ActivityHistoryAdapter;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.LinearLayoutForListView;
import com.nornenix.pp.manager.ServerDataManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityHistoryFragment extends Fragment {
	private final int REQUEST_LOAD_MORE = 100;
	private final int REQUEST_REFRESH = 101;
	public final int TAB_FIRST = 0;
	public final int TAB_SECOND = 1;
	private View rootView = null;
	LinearLayoutForListView listView = null;
	Context context = null;

	private ImageLoader imageLoader = null;
	private ServerDataManager relationApi = null;
	ActivityHistoryAdapter adapter = null;

	/**
	 * Shared by reference with the adapter built in initListView. reload clears it in place, so
	 * the adapter keeps seeing the same list object.
	 */
	List items = new ArrayList();

	int page = 1;
	private int pageSize = 10;
	private int itemWidth = 0;
	int loadState = TAB_FIRST;
	/**
	 * Stays null when the host activity is not a TabListener, because onAttach catches the failed
	 * cast.
	 */
	private TabListener listener;

	Handler handler = new TimelineHandler2(this);

	private void initListView(View rootView) {
		listView = (LinearLayoutForListView) rootView
				.findViewById(R.id.activity_history_fragment_lin);
		adapter = new ActivityHistoryAdapter(context, items, imageLoader,
				itemWidth);
		listView.setAdapter(adapter);
		listView.refreshViews();
	}

	/**
	 * Any loadState other than the two tab constants calls nothing.
	 */
	final void dispatchLoadState() {
		switch (loadState) {
		case TAB_FIRST:
			listener.showFirstTab(TAB_FIRST);
			break;
		case TAB_SECOND:
			listener.showSecondTab(TAB_SECOND);
			break;
		}
	}

	public void reload() {
		items.clear();
		loadNextPage();
	}

	/**
	 * Example: with 10 items shown and page 1, loadState becomes TAB_SECOND and page 2 is
	 * requested. With no items, page resets to 1 and loadState stays TAB_FIRST. page is advanced
	 * before the request is made, and any exception from the call is only printed.
	 */
	public void loadNextPage() {
		try {
			loadState = TAB_FIRST;
			if (items.size() > 0) {
				loadState = TAB_SECOND;
				page++;
			} else {
				page = 1;
			}
			relationApi.getActivityHistory(AppContext.currentUser.getSid(),
					AppContext.currentUser.getSsid(), page, pageSize,
					new ActivityHistoryCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (TabListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance(getActivity());
		relationApi = ServerDataManager.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_history_fragment,
				container, false);
		context = this.getActivity();
		ScreenUtil.initScreenMetrics(this.getActivity());
		itemWidth = ScreenUtil.screenWidth;
		initListView(rootView);
		return rootView;
	}
}
