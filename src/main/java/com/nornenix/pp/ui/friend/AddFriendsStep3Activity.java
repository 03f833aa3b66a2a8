/*
 * Shows the profile of a user passed in the intent and lets the current user send them a request
 * with a short verification message. initData reads the extras toUser, userReltype, toReltype and
 * fid. It finishes the activity when there is no logged-in user or no target, and otherwise fills
 * the top bar, profile row and button. Whether fid is empty decides both the title and the button
 * text. The button opens a dialog whose send action goes to AddFriendClickListener, and results
 * are delivered to AddFriendResultHandler.
 */
package com.nornenix.pp.ui.friend;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonMessageBoxView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ItemUserInfoView;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.model.UserInfo;

public class AddFriendsStep3Activity extends BaseActivity {
	private CommonTopView topView;
	private ItemUserInfoView userInfoView;
	private TextView okButton;

	Context context = this;
	// 逻辑相关参数
	UserInfo toUser;
	int userReltype;// 用户与宝宝的关系
	int toReltype = 0;// 要邀请的家庭成员关系，非0时标题显示该关系
	String fid;// 家庭id
	LoadingDialog requestHelper;

	/**
	 * Set when the verification dialog opens so repeated taps show only one dialog; this class
	 * never clears it itself.
	 */
	boolean dialogShown = false;
	/**
	 * While true, button taps only show the sending toast; this class reads the flag but never
	 * sets it.
	 */
	boolean sending = false;

	// 定义handler用来接收消息
	Handler handler = new AddFriendResultHandler(this);

	private void setupViews() {
		setupTopBar();
		setupUserInfo();
		setupActionButton();
	}

	private void setupTopBar() {
		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setTitleText(R.string.str_add_friends);
		topView.setIClickListener(new ActivityFinishListener(this));

		// A missing or empty fid swaps the add-friends title for the apply title; the same test
		// picks the button text in setupActionButton.
		if (StringUtils.isEmpty(fid)) {
			topView.setTitleText(R.string.str_apply_friends);
		}
	}

	private void setupUserInfo() {
		// Gender 1 uses the father placeholder, 0 the mother placeholder and any other value the
		// default. With no head URL the placeholder is set directly; otherwise it is passed to
		// displayThumbnail as the default image.
		if (toUser.getGender() == 1) {
			if (StringUtils.isEmpty(toUser.getHead()))
				userInfoView.getIconView().setImageResource(R.drawable.icon_head_father);
			else
				ImageLoader.getInstance(context).displayThumbnail(userInfoView.getIconView(), toUser.getHead(), R.drawable.icon_head_father);
		} else if (toUser.getGender() == 0) {
			if (StringUtils.isEmpty(toUser.getHead()))
				userInfoView.getIconView().setImageResource(R.drawable.icon_head_mother);
			else
				ImageLoader.getInstance(context).displayThumbnail(userInfoView.getIconView(), toUser.getHead(), R.drawable.icon_head_mother);
		} else {
			if (StringUtils.isEmpty(toUser.getHead()))
				userInfoView.getIconView().setImageResource(R.drawable.icon_head_default);
			else
				ImageLoader.getInstance(context).displayThumbnail(userInfoView.getIconView(), toUser.getHead(), R.drawable.icon_head_default);
		}

		userInfoView.setTitle(toUser.getNickName());
		// The subtitle is the str_paipai string followed directly by the target's nid.
		userInfoView.setSubTitle(getString(R.string.str_paipai) + toUser.getNid());
		userInfoView.setNextVisibility(View.INVISIBLE);
		userInfoView.setBackgroundResource(R.drawable.item_bg_selector);
	}

	private void setupActionButton() {
		if (StringUtils.isEmpty(fid)) {
			okButton.setText(R.string.str_apply);
		} else {
			okButton.setText(R.string.add);
		}

		// The custom background is used only when commonManager exists and reports one; otherwise
		// the layout's background stays.
		if (AppContext.commonManager != null && AppContext.commonManager.hasCustomBackground()) {
			okButton.setBackgroundResource(AppContext.commonManager.getButtonBackground());
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.user_info_add_friends3);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.user_info_add_friends3_top);
		userInfoView = (ItemUserInfoView) findViewById(R.id.user_info_add_friends3_user);
		okButton = (TextView) findViewById(R.id.user_info_add_friends3_ok);
	}

	@Override
	public void initData() {
		// Without a logged-in user nothing is read and the activity closes before any view is
		// filled.
		if (AppContext.currentUser == null) {
			this.finish();
			return;
		}
		requestHelper = new LoadingDialog();

		Intent intent = getIntent();
		// toUser stays null when the extra is absent, and the check below turns that into a toast
		// and finish.
		if (intent.getSerializableExtra("toUser") != null) {
			toUser = (UserInfo) intent.getSerializableExtra("toUser");
		}
		userReltype = intent.getIntExtra("userReltype", 0);
		toReltype = intent.getIntExtra("toReltype", 0);
		fid = intent.getStringExtra("fid");

		if (toUser == null) {
			ToastUtil.showToast(context, R.string.str_user_empty);
			this.finish();
		} else {
			if (toReltype != 0) {
				topView.setTitleText("邀请" + LabelText.getRelationName(toReltype));
			}
			setupViews();
		}
	}

	@Override
	public void bindListeners() {

		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the ok button is bound here. A tap is refused while sending, or when the target's
		// nid equals the current user's nid; otherwise it opens the verification dialog.
		switch (v.getId()) {
		case R.id.user_info_add_friends3_ok:
			if (sending) {
				ToastUtil.showToast(context, R.string.str_sending);
				return;
			}
			if (toUser.getNid() == AppContext.currentUser.getNid()) {
				ToastUtil.showToast(context, "不能添加自己");
				return;
			}
			showVerifyDialog();
			break;

		}
	}

	/**
	 * Builds a fresh dialog on each allowed call. The cancel button gets
	 * DismissDialogClickListener, and a back-key or outside cancel reaches ResetOnCancelListener.
	 */
	private void showVerifyDialog() {
		if (!dialogShown) {
			dialogShown = true;
			final Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
			// The same message string shown in the dialog is handed to AddFriendClickListener, so
			// the text sent is always the one displayed.
			final String addFriendVerifyMessage = "我是" + AppContext.currentUser.getNickName();

			CommonMessageBoxView view = new CommonMessageBoxView(context, null);
			view.setTitleText("验证消息");
			view.setMessageText(addFriendVerifyMessage);
			view.setPromptText("稍后将为你的邀请发送提醒");
			view.setCancleText("取消");
			view.setOkText("发送");
			view.setCancleOnclickListener(new DismissDialogClickListener(this, dialog));
			view.setOkOnclickListener(new AddFriendClickListener(this, dialog, addFriendVerifyMessage));
			dialog.setOnCancelListener(new ResetOnCancelListener(this));

			dialog.setContentView(view);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();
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

}
