/*
 * Screen with two tabs, sent and received, each backed by a ListView. initData builds the tabs and
 * restyles their titles, then starts LoadHistoryThread with this activity. records, sendListView
 * and handler are package-visible, and HistoryRecordHandler is also given this activity.
 */
package com.nornenix.pp.ui.fasttrans;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;

import java.util.List;

public class HistoryRecordActvity extends BaseActivity
{
	private Context context = this;
	private TabHost tabHost;
	private TabWidget tabWidget;
	ListView sendListView;
	private ListView receiveListView;
	List records;
	Handler handler = new HistoryRecordHandler(this);

	@Override
	public void initLayout()
	{
		setContentView(R.layout.activity_history_record);
	}

	@Override
	public void findViews()
	{
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		sendListView = (ListView) findViewById(R.id.history_record_send_lv);
		receiveListView = (ListView) findViewById(R.id.history_record_receive_lv);
	}

	@Override
	public void initData()
	{
		// setup is required before adding tabs because this TabHost comes from findViewById rather
		// than a TabActivity. tabHost must already be set by findViews.
		tabHost.setup();
		tabWidget = tabHost.getTabWidget();
		//第一个Tab  
		TabHost.TabSpec tab01 = tabHost.newTabSpec("tab01").setIndicator(this.getResources().getString(R.string.str_already_sended)).setContent(R.id.tab1);
		tabHost.addTab(tab01);
		//第二个Tab  
		TabHost.TabSpec tab02 = tabHost.newTabSpec("tab02").setIndicator(this.getResources().getString(R.string.str_already_received)).setContent(R.id.tab2);
		tabHost.addTab(tab02);
		// The cast assumes each tab title's parent is a RelativeLayout. Passing 0 for
		// ALIGN_PARENT_BOTTOM removes that rule so CENTER_IN_PARENT can take effect, and text size
		// 25 is in sp.
		for (int i = 0; i < tabWidget.getChildCount(); i++)
		{
			TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);
			tv.setTextSize(25);//这里设置你想要的字体大小  
			tv.setGravity(Gravity.CENTER_VERTICAL);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}
		
		new LoadHistoryThread(this).start();
	}

	@Override
	public void bindListeners()
	{

	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
