/*
 * Shows a friend's profile from the "friend" Intent extra, lets the user edit that friend's remark
 * name or delete the friend, and reports back to the caller. initData first fills the screen from
 * a cached string in preferences, then always asks the server for fresh details through
 * FriendInfoCallback. The remark icon toggles between edit and submit states, and modifyRelName
 * and deleteFriend each show progress before the server call. On Back, finishWithResult returns
 * the deleted and modified flags together with friend.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.BabyListAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.parser.FriendInfoParser;
import com.nornenix.pp.model.FriendInfo;
import com.nornenix.pp.model.ParserFriendInfo;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

import java.util.List;

/**
 *
 * 拍拍瞬间：好友详细信息
 *
 *
 */
public class UserInfoFriendActivity extends BaseActivity {
	// 顶部
	private CommonTopView topView;
	// 头像
	private CircleView avatarView;
	// 对方昵称
	private TextView nameView;
	// 备注名
	private EditText remarkEdit;
	// 拍拍号
	private TextView paipaiNumView;
	// 备注动作图标
	private ImageView remarkIcon;
	// 删除好友
	private TextView deleteView;
	// 宝宝列表
	ListView friendListView;
	// 提示对话框
	LoadingDialog progressDialog;
	// 好友信息
	FriendInfo friend;
	// 宝宝列表
	List babyList;
	// 宝宝列表适配器
	BabyListAdapter adapter;
	// 请求展开、关闭键盘
	private InputMethodManager inputMethodManager;
	// 当前上下文
	Context context = this;
	// 是否删除好友
	boolean deleted = false;
	// 是否修改备注名
	boolean modified = false;
	// 修改后的备注名
	String remark = "";
	// 刷新好友信息列表
	Handler handler = new FriendListHandler(this);

	/**
	 * 刷新页面
	 */
	private void initViews() {
		// 进度提示框初始化
		progressDialog = new LoadingDialog();
		// 顶部
		topView.setTitleText("个人资料");
		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setIClickListener(new FriendListListener(this));
		// 宝宝列表
		friendListView.setOnItemClickListener(new BabyItemClickListener2(this));
		// The baby list is made visible from the start, before any data for it has arrived.
		friendListView.setVisibility(View.VISIBLE);
		// The first refresh uses only the fields carried in the Intent.
		refreshFriendInfo();
	}

	/**
	 * 刷新好友信息明细
	 */
	final void refreshFriendInfo() {
		// 好友信息
		if (friend != null) {
			// 头像
			ImageLoader.getInstance(context).displayHeadWithPlaceholder(avatarView,
					friend.getHead(), R.drawable.icon_head_default);
			// 昵称
			nameView.setText("昵称:" + friend.getNickname());
			// 备注名称
			remarkEdit.setText(friend.getRemark());
			// The remark field starts read-only; onClick turns editing on and off.
			remarkEdit.setEnabled(false);

			// 拍拍号
			if (friend.getNid() != 0) {
				// A nid of 0 counts as unknown and leaves whatever text the view already has.
				paipaiNumView.setText("拍拍号：" + friend.getNid());
			}
		}

	}

	/**
	 * 显示删除好友确认
	 */
	private void showDeleteDialog() {
		ConfirmDialog.showConfirm(context, "提示", "确定要删除该好友？删除后将无法恢复", "退出",
				"确定", new EmptyClickListener2(this), new ActionClickListener2(this));
	}

	/**
	 * 删除好友
	 */
	final void deleteFriend() {
		// Progress is shown before the server call, and FriendDeleteCallback receives this
		// activity to handle the reply.
		progressDialog.show(context,"正在删除");
		// 从服务器端删除好友
		ServerDataManager.getInstance(context).deleteFriend(
				AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
				AppContext.currentUser.getUid(), friend.getFuid(),
				new FriendDeleteCallback(this));
	}

	/**
	 * 返回结果
	 */
	final void finishWithResult() {
		// RESULT_CANCELED is used even when something changed, so callers must read the delete,
		// modify and friend extras rather than the result code.
		Intent intent = new Intent();
		// 是否删除好友
		intent.putExtra("delete", deleted);
		// 修改备注名
		intent.putExtra("modify", modified);
		// 好友信息
		intent.putExtra("friend", friend);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initLayout() {
		setContentView(R.layout.user_info_friend_info);
	}

	/**
	 * 获得各个部件
	 */
	@Override
	public void findViews() {
		// 顶部菜单
		topView = (CommonTopView) findViewById(R.id.userinfo_friend_top);
		// 头像
		avatarView = (CircleView) findViewById(R.id.userinfo_friend_icon);
		// 昵称
		nameView = (TextView) findViewById(R.id.userinfo_friend_name);
		// 备注名
		remarkEdit = (EditText) findViewById(R.id.userinfo_friend_remark);
		// 拍拍号
		paipaiNumView = (TextView) findViewById(R.id.userinfo_friend_paipainum);
		// 备注动作图标
		remarkIcon = (ImageView) findViewById(R.id.userinfo_friend_remark_iv);
		// 昵称
		nameView = (TextView) findViewById(R.id.userinfo_friend_name);
		// 删除
		deleteView = (TextView) findViewById(R.id.userinfo_friend_delete);
		// 宝宝列表
		friendListView = (ListView) findViewById(R.id.userinfo_friend_baby_lv);
	}

	/**
	 * 加载数据
	 */
	@Override
	public void initData() {
		if (AppContext.currentUser == null) {
			ToastUtil.showToast(context, "用户为空");
			finish();
		} else {
			// 初始化键盘展开状态
			inputMethodManager = (InputMethodManager) context
					.getSystemService(INPUT_METHOD_SERVICE);
			// A failed read or cast of the extra is printed and ignored, which leaves friend null
			// so the next check closes the screen.
			Intent friendIntent = getIntent();
			try {
				// 得到好友信息
				friend = (FriendInfo) friendIntent
						.getSerializableExtra("friend");
			} catch (Exception e) {
				// 打印异常
				e.printStackTrace();
			}
			// 好友信息为空，不显示
			if (friend == null) {
				ToastUtil.showToast(context, "好友为空");
				finish();
			} else {
				// 页面初始化
				initViews();
				// 加载头像
				ImageLoader.getInstance(context).displayHeadWithPlaceholder(this.avatarView, friend.getHead(), R.drawable.icon_head_default);
				//	从缓存取得
				String key = CacheKeys.joinKey(friend.getFuid(), "friendInfo");
				// The cache key joins the friend's fuid with "friendInfo"; a missing entry yields
				// an empty string, which goes to the parser unchanged.
				String cacherInfo = AppContext.getPreferences().getString(key, "");
				FriendInfoParser parser = new FriendInfoParser(friend.getFuid());
				ParserFriendInfo parserInfo = (ParserFriendInfo) parser.parse(cacherInfo);
				// A parsed cache entry supplies nid and babyList, then message 0 asks the handler
				// to refresh the screen.
				if(parserInfo != null){
					friend.setNid(parserInfo.getFriend().getNid());
					babyList = parserInfo.getBabyList();
					// 刷新好友信息
					handler.sendEmptyMessage(0);
				}
				// The server request runs whether or not the cache held data, and its reply goes
				// to FriendInfoCallback.
				ServerDataManager.getInstance(context).getFriendInfo(AppContext.currentUser.getSid(),AppContext.currentUser.getSsid(), friend.getFuid(),new FriendInfoCallback(this));
			}
		}
	}

	/**
	 * 为各个部件设置监听
	 */
	@Override
	public void bindListeners() {
		remarkIcon.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改备注名
		case R.id.userinfo_friend_remark_iv:
			// The icon is a toggle: an enabled field means the user is submitting, a disabled one
			// means editing should start.
			if (remarkEdit.isEnabled()) {
				remark = remarkEdit.getEditableText().toString().trim();
				remarkEdit.setEnabled(false);
				remarkIcon.setImageResource(R.drawable.icon_modify);

				// A request is sent only when the trimmed text is non-empty and the raw text
				// differs from the friend's current remark. An unchanged remark or blank input
				// just closes editing with no server call.
				if (!StringUtils.isEmpty(remark)
						&& !remarkEdit.getEditableText().toString()
								.equals(friend.getRemark())) {
					progressDialog.show(context, "正在修改...");
					// 从服务器端修改备注名
					ServerDataManager.getInstance(context).modifyRelName(
							AppContext.currentUser.getSid(),
							AppContext.currentUser.getSsid(),
							AppContext.currentUser.getUid(), friend.getFuid(),remark,
							new FriendRemarkCallback(this));
				}
			} else {
				remarkIcon.setImageResource(R.drawable.icon_submit);
				remarkEdit.setEnabled(true);
				remarkEdit.requestFocus();
				remarkEdit.requestFocusFromTouch();
				// The field takes focus before showSoftInput, so the keyboard opens on the remark.
				inputMethodManager.showSoftInput(remarkEdit, 0);

			}
			break;
		// 删除好友
		case R.id.userinfo_friend_delete:
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 按钮KeyDown监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always leaves through finishWithResult, so the caller receives the delete and
			// modify flags.
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
