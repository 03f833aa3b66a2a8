/*
 * Shows a paged list of records for one ActivityInfo. onAttach keeps the host as TabHost2,
 * onCreate fetches the image cache and the server client, and onCreateView builds the adapter over
 * the shared records list. refresh and loadMore request a page with RecordsCallback, which appends
 * to records and posts to ActivityListHandler. The handler then refreshes the list and calls
 * dispatchTabSelection. loadMore and shareRecord need the two-argument constructor, because the
 * no-argument one leaves activityInfo null.
 */
package com.nornenix.pp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.ActivityRecordAdapter;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.LinearLayoutForListView;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.ActivityInfo;
import com.nornenix.pp.model.ActivityRecordInfo;
import com.nornenix.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ActivityListFragment extends Fragment {

	private TabHost2 listener;
	private final int msgSuccess = 100;
	private final int msgFailure = 101;
	public final int firstTab = 0;
	public final int secondTab = 1;

	private View rootView = null;
	LinearLayoutForListView listView = null;
	Context context = null;
	private ImageLoader fileCache = null;
	private ServerDataManager apiClient = null;
	private ActivityInfo activityInfo = null;
	ActivityRecordAdapter adapter = null;
	/**
	 * The same list instance is handed to the adapter and filled by RecordsCallback, so appended
	 * rows appear after notifyDataSetChanged.
	 */
	List records = new ArrayList();
	private boolean showAll = false;
	int page = 1;
	private int pageSize = 10;
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * 0 while the first page is loading, 1 for a later page. It chooses the tab callback and
	 * whether a failure gives back the page number.
	 */
	int loadState = 0;
	/**
	 * Built with the fragment, so callbacks can post to it before any view exists.
	 */
	Handler handler = new ActivityListHandler(this);


	public ActivityListFragment() {
	}

	public ActivityListFragment(Boolean showAll, ActivityInfo activityInfo) {
		this.showAll = showAll;
		this.activityInfo = activityInfo;
	}
	
	/**
	 * Sends the current user's session ids together with the record's uid, bid and tid. The
	 * LikeCallback keeps the row position so the reply can point back at that row.
	 */
	final void likeRecord(int position, ActivityRecordInfo arInfo) {
		ServerDataManager.getInstance(context).setActTrackLike(AppContext.currentUser.getSid(), 
				AppContext.currentUser.getSsid(), 
				AppContext.currentUser.getUid(), 
				arInfo.getUid(), 
				arInfo.getBid(), 
				arInfo.getTid(), 
				new LikeCallback(this, position));
	}
		
	private void initListView(View viewGroup) {

		listView = (LinearLayoutForListView)viewGroup.findViewById(R.id.activity_list_fragment_listview);
		adapter = new ActivityRecordAdapter(context, records, fileCache, screenWidth);
		adapter.setListener(new ActivityItemListener(this));
		listView.setAdapter(adapter);
		listView.refreshViews();
	}
	
	/**
	 * Fills the dialog from activityInfo's share fields. The target link ends with the record's
	 * tid.
	 */
	void shareRecord(ActivityRecordInfo arInfo) {
		ShareDialog share = new ShareDialog(context);
		share.setImageUrl(activityInfo.getSharelogo());
		share.setMimeType("image/*");
		// A missing or unreadable cached thumbnail is caught here, so the dialog is still shown,
		// just without a thumbnail.
		try {
			File thumb = ImageLoader.getInstance(context).getDiskCacheFile(
					"http://media.example/static/logo.png");
			if (thumb != null) {
				share.setThumbnail(BitmapFactory.decodeFile(thumb.getPath(),
						BitmapSize.getBitmapOption(2)));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		share.setDescription(activityInfo.getSharebody());
		share.setShareTitle(activityInfo.getSharetitle());
		share.setTargetUrl("http://media.example/app/shareus?tid="
				+ arInfo.getTid());
		share.show();
	}
		
	/**
	 * loadState 0 calls showFirstTab(0), and 1 calls showSecondTab(1). Any other value calls
	 * nothing.
	 */
	final void dispatchTabSelection() {
		switch (loadState) {
			case 0:
				listener.showFirstTab(firstTab);
				break;
			case 1:
				listener.showSecondTab(secondTab);
				break;
		}
	}
	
	/**
	 * Clearing first sends loadMore down its first-page branch.
	 */
	public void refresh() {
		records.clear();
		loadMore();
	}

	public void loadMore() {
		try {
			long lastPostTime = 0l;
			loadState = 0;
			// continue after the oldest loaded record, otherwise start from the first page
			if (records.size() > 0) {
				lastPostTime = ((ActivityRecordInfo) records
						.get(records.size() - 1)).getPostTime();
				loadState = 1;
				page++;
			} else {
				page = 1;
			}
			apiClient.getActRecords(
					AppContext.currentUser.getSid(), 
					AppContext.currentUser.getSsid(), 
					AppContext.currentUser.getUid(), 
					activityInfo.getAid(), 
					lastPostTime, 
					showAll, 
					page, 
					pageSize,
					new RecordsCallback(this));
		} catch (Exception ex) {
			ex.printStackTrace();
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
			// The host activity must implement TabHost2. If the cast fails, the exception is
			// printed and listener stays null.
			listener = (TabHost2)activity;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fileCache = ImageLoader.getInstance(getActivity());
		apiClient = ServerDataManager.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_list_fragment,
				container, false);
		// context is set only here, so the listeners and shareRecord depend on the view having
		// been created.
		context = getActivity();
		ScreenUtil.initScreenMetrics(getActivity());
		screenWidth = ScreenUtil.screenWidth;
		screenHeight = ScreenUtil.screenHeight;

		initListView(rootView);

		return rootView;
	}
}
