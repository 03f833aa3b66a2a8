/*
 * Screen with on/off switches for three kinds of new-message notice, read from the shared
 * preferences with each defaulting to on. findViews loads the views and the flags, and initData
 * then needs both to draw each row and attach its switch listener. The friend-update row is set up
 * like the others but stays hidden.
 */
package com.nornenix.pp.ui.setting;

import android.content.SharedPreferences;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonItemView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.dispatch.Dispatcher;

/**
 * 新消息通知
 */
public class SettingNewMessageActivity extends BaseActivity {

	/**
	 * Package-visible, like the flags and editor, so the switch listeners in this package can
	 * reach them.
	 */
	CommonItemView babyInfoItem;
	CommonItemView babyPraiseItem;
	CommonItemView friendItem;
	private CommonTopView topView;

	SharedPreferences.Editor editor;
	SharedPreferences preferences = null;

	/* 我的宝贝信息更新 */
	boolean contentUpdateOn;
	/* 宝宝信息收到评论点赞 */
	boolean praiseOn;
	/* 朋友宝宝信息更新 */
	boolean friendUpdateOn;
	Dispatcher messageManager;

	@Override
	public void initLayout() {

		setContentView(R.layout.setting_remind);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.setting_new_message_top);
		babyInfoItem = (CommonItemView) findViewById(R.id.setting_new_message_baby_info);
		babyPraiseItem = (CommonItemView) findViewById(R.id.setting_new_message_baby_praise);
		friendItem = (CommonItemView) findViewById(R.id.setting_new_message_friend);
		// The editor is made once here and kept for later writes to the same preferences.
		preferences = AppContext.getPreferences();
		editor = preferences.edit();
		// A missing key counts as switched on.
		contentUpdateOn = preferences.getBoolean("myBabyContentUpdate", true);
		praiseOn = preferences.getBoolean("myBabyrReceivedCommentsPraise", true);
		friendUpdateOn = preferences.getBoolean("friendsBabyUpdate", true);
	}

	@Override
	public void initData() {
		messageManager = Dispatcher.getInstance();
		if (messageManager != null) {
			// Init is skipped when Dispatcher.getInstance returns null.
			messageManager.init(2101,
					SettingNewMessageActivity.this);
		}
		initTopView();

		babyInfoItem
				.setNameText(getResources().getString(
						R.string.str_my_baby_content_update));
		babyInfoItem.setSplitVisibility(View.GONE);
		babyInfoItem
				.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
		// The icon reflects the stored flag, so it matches the saved state when the screen opens.
		setSwitchIcon(babyInfoItem, contentUpdateOn);
		babyInfoItem
				.setNextTextOnClickListener(new MyBabySwitchListener(this));

		babyPraiseItem
				.setNameText(getResources().getString(
						R.string.str_my_baby_received_comment_praise));
		babyPraiseItem.setSplitVisibility(View.GONE);
		babyPraiseItem.setNameTextColor(getResources().getColor(
				R.color.color_5c5c5c));
		setSwitchIcon(babyPraiseItem, praiseOn);
		babyPraiseItem
				.setNextTextOnClickListener(new CommentsPraiseSwitchListener(
						this));

		// Hidden, yet still fully set up, so showing it again needs only a visibility change.
		friendItem.setVisibility(View.GONE);
		friendItem.setNameText(getResources().getString(
				R.string.str_friends_baby_update));
		friendItem.setSplitVisibility(View.GONE);
		friendItem
				.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
		setSwitchIcon(friendItem, friendUpdateOn);
		friendItem
				.setNextTextOnClickListener(new FriendsUpdateSwitchListener(
						this));

	}

	@Override
	public void bindListeners() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 根据是否开启switch开关，设置icon
	 * 
	 * @param item
	 * @param isOn
	 */
	private void setSwitchIcon(CommonItemView item, Boolean isOn) {
		// Any false value shows the off drawable, and true shows the on drawable.
		if (!isOn)
			item.setNextDrawableRight(R.drawable.switch_off);
		else
			item.setNextDrawableRight(R.drawable.switch_on);
	}

	private void initTopView() {

		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setTitleText("新消息通知");
		topView.setIClickListener(new NewMessageTopListener(this));
	}
}
