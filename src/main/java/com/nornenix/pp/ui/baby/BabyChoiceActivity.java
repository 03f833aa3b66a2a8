/*
 * Lists the user's babies from AppContext.recordList, highlights the current baby and returns the
 * chosen one to the caller. Tapping a row and pressing back both go through finishWithResult,
 * which sends result code 0 with the selection under "selectedBaby". If no row was tapped, that
 * extra is null.
 */
package com.nornenix.pp.ui.baby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.BabyListAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.model.BabyInfo;

public class BabyChoiceActivity extends BaseActivity {

	private CommonTopView topView;
	private ListView listView;

	private Context context = this;
	private Dispatcher XGDispatcher;
	BabyListAdapter adapter;
	/**
	 * Set only by a row tap; it stays null when the user leaves with back.
	 */
	BabyInfo selectedBaby;

	@Override
	public void initLayout() {
		setContentView(R.layout.common_choice_list);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.common_choice_list_top);
		listView = (ListView) findViewById(R.id.common_choice_list_lv);
	}

	@Override
	public void initData() {
		// Without a current user there is nothing to list, so the screen closes.
		if (AppContext.currentUser == null) {
			finish();
			return;
		}

		init();
		initList();
	}

	@Override
	public void bindListeners() {
	}

	private void init() {
		initTopView();
	}

	private void initTopView() {
		topView.setTitleText(R.string.str_baby_list);
		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setIClickListener(new TopBarListener() {

			@Override
			public void onTopClick() {
				finish();
			}

			@Override
			public void onActionTextClick() {

			}
		});
	}

	private void initList() {
		XGDispatcher = Dispatcher.getInstance();
		if (XGDispatcher != null) {
			XGDispatcher.init(1201, this);
		}

		// Row positions are taken to match recordList indices, since the preselection loop below
		// passes a recordList index to setSelectedIndex.
		adapter = new BabyListAdapter(context, AppContext.recordList);
		listView.setAdapter(adapter);
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0);
		listView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The highlight moves to the tapped row before the screen closes.
				adapter.setSelectedIndex(position);
				selectedBaby = (BabyInfo) adapter.getItem(position);
				finishWithResult();
			}
		});

		// The current baby is matched by nick name, not by id. The first match wins, so with two
		// babies of the same name the earlier one is highlighted, and no match leaves nothing
		// highlighted.
		if (AppContext.currentBaby != null) {
			int size = AppContext.recordList.size();
			for (int i = 0; i < size; i++) {
				if (AppContext.currentBaby.getNickName().equals(
						AppContext.recordList.get(i).getNickName())) {
					adapter.setSelectedIndex(i);
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed here so the caller still gets a result intent, with a null selection
		// when no row was tapped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("selectedBaby", selectedBaby);
		// The result code is 0 on every exit, so callers must check the extra, not the code, to
		// tell whether a baby was picked.
		setResult(0, intent);
		finish();
	}

	@Override
	public void onClick(View view) {

	}
}
