/*
 * Lets the user pick a relative from the globally cached list AppContext.itemList. The screen
 * closes at once when no user is logged in or the list is empty. Relation types and fid come from
 * the launching intent. showVerifyDialog builds an invitation dialog whose cancel and send
 * listeners receive the dialog, and the send listener also gets the "我是"+nickname message.
 */
package com.nornenix.pp.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.FriendListAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonMessageBoxView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.model.FriendInfo;

/**
 * 亲友选择页面
 */
public class FriendChoiceActivity extends BaseActivity {

	// listView适配器
	FriendListAdapter friendAdapter;
	// 标题栏
	private CommonTopView topView;
	// 列表
	private ListView listView;
	// 上下文
	Context context = this;
	/**
	 * These fields are package-visible so the listener and handler objects built with this
	 * activity can reach them.
	 */
	FriendInfo selectedFriend;
	int userRelType;
	int toRelType;
	String fid;
	Handler handler = new FriendInviteHandler(this);

	@Override
	public void initLayout() {
		this.setContentView(R.layout.common_choice_list);
	};

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.common_choice_list_top);
		listView = (ListView) findViewById(R.id.common_choice_list_lv);
	};

	@Override
	public void initData() {
		// Without a logged-in user the screen closes before any view is filled.
		if (AppContext.currentUser == null) {
			finish();
		} else {
			setupUi();
			loadFriendList();
		}
	};

	@Override
	public void bindListeners() {
	};

	@Override
	public void onClick(View v) {
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化数据
	 */
	private void setupUi() {
		// 设置标题
		setupTopView();
	}

	/**
	 * 设置标题栏
	 */
	private void setupTopView() {
		topView.setTitleText("亲友列表");
		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setIClickListener(new FriendChoiceDialogListener(this));
	}

	/**
	 * 加载数据
	 */
	private void loadFriendList() {
		Intent intent = this.getIntent();
		// Missing extras default to 0 for both relation types and to null for fid. Note the
		// lowercase "t" in the keys "userReltype" and "toReltype".
		userRelType = intent.getIntExtra("userReltype", 0);
		toRelType = intent.getIntExtra("toReltype", 0);
		fid = intent.getStringExtra("fid");
		// The list is shared global state rather than loaded here. A null or empty list shows a
		// toast and closes the screen.
		if (AppContext.itemList != null && AppContext.itemList.size() > 0) {
			friendAdapter = new FriendListAdapter(context, AppContext.itemList);
			listView.setAdapter(friendAdapter);
			listView.setSelector(android.R.color.transparent);
			// A cache colour hint of 0 keeps the transparent list from flashing a solid background
			// while scrolling.
			listView.setCacheColorHint(0);
			listView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			listView.setOnItemClickListener(new FriendSelectListener(this));
		} else {
			ToastUtil.showToast(context, "好友列表为空");
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and closes the screen; all other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 邀请
	 */
	final void showVerifyDialog() {
		// 验证对话框
		Dialog popupDialog = new Dialog(context, R.style.dialog_no_frame);
		// 验证消息内容
		String nickname = "我是" + AppContext.currentUser.getNickName();
		// The message shown is "我是" followed by the current user's nickname, so a logged-in user
		// is required. The same nickname string goes to the send listener.
		CommonMessageBoxView verifyView = new CommonMessageBoxView(context, null);
		verifyView.setTitleText("验证消息");
		verifyView.setMessageText(nickname);
		verifyView.setPromptText("稍后将为你的邀请发送提醒");
		verifyView.setCancleText("取消");
		verifyView.setOkText("发送");
		verifyView.setCancleOnclickListener(new FriendChoiceCancelListener(this, popupDialog));
		verifyView.setOkOnclickListener(new FriendInviteClickListener(this, popupDialog, nickname));
		popupDialog.setContentView(verifyView);
		popupDialog.getWindow().setGravity(Gravity.CENTER);
		popupDialog.show();
	}

	/**
	 * 关闭页面
	 */
	final void finishActivity() {
		finish();
	}
}
