/*
 * Shows one family member's details for a baby, taken from the "member", "family" and "babyName"
 * Intent extras, and offers changing the viewer's own relation or removing another member.
 * initData decides what is visible. The relation row appears only on the viewer's own entry, and
 * only when no member with relation 1 or 2 holds a different relation than the viewer. The delete
 * text appears only on someone else's entry, when the viewer's own family entry has invitetype -1.
 * modifyRelation and deleteMember are package-visible, and each shows progress before a
 * ServerDataManager call whose callback receives this activity.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommonItemView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.FamilyInfo;
import com.nornenix.pp.model.FamilyMemberInfo;
import com.nornenix.pp.model.MediaCountInfo;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 拍拍瞬间：成员详细信息
 *
 *
 */
public class UserInfoMemberActivity extends BaseActivity {
	// 顶部布局
	private RelativeLayout topLayout;
	// 返回按钮
	private TextView backView;
	// 标题
	private TextView titleView;
	// 成员头像
	private CircleView avatarView;
	// 成员名称
	private TextView nameView;
	// 名称后面的拍拍号
	TextView infoView;
	// 更改关系
	CommonItemView relationItem;
	// 删除成员
	private TextView deleteView;
	// 提示对话框
	LoadingDialog progressDialog;
	// 当前宝宝名称
	private String babyName;
	// 当前家庭
	FamilyInfo family;
	// 当前家庭成员
	FamilyMemberInfo member;
	// 家庭成员列表
	List<MediaCountInfo> memberList;
	// 关系
	int relType = 0;
	// 是否修改信息
	boolean modified = false;
	// 当前上下文
	Context context = this;
	// 统计数据管理
	private Dispatcher statManager;
	// 刷新家庭成员信息
	Handler handler = new MemberHandler(this);

	/**
	 * 修改关系
	 * @param relation
	 */
	final void modifyRelation(int relation) {
		// 修改提示进度框
		progressDialog.show(context,"正在修改...");
		// 修改成员关系
		ServerDataManager.getInstance(context).changeRole(
				AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
				member.getUid(), family.getFid(), relation,
				new MemberRelationCallback(this,relation));
	}

	/**
	 * 初始化页面布局
	 */
	private void initViews() {
		// 进度框
		progressDialog = new LoadingDialog();
		// The title joins the baby name with the label for the member's own reltype.
		titleView.setText(babyName + "的"
				+ LabelText.getRelationName(member.getReltype()));
		// 混合显示拍拍号
		nameView.setText(member.getName()+"(拍拍号："+member.getNid()+")");


		relationItem.setNameText("更改关系");
		relationItem.setBackgroundResource(R.drawable.item_bg_selector);
		// The row is styled here, but it becomes visible only later in initData, and only on the
		// viewer's own entry.
		relationItem.setSplitVisibility(View.GONE);

	}

	/**
	 * 显示删除成员确认对话框
	 */
	private void showDeleteDialog() {
		ConfirmDialog.showConfirm(context, "提示",
				"确定要删除该家庭成员？删除后将无法恢复", "退出", "确定",
				new NoOpClickListener(this),
				new MemberRefreshClickListener(this));
	}

	/**
	 * 显示更换关系
	 */
	private void showRelationDialog() {
		List<String> list = new ArrayList<String>();
		list.add(LabelText.getRelationName(1));
		list.add(LabelText.getRelationName(2));
		// The choice list holds the labels for relations 1 and 2, in that order.
		ConfirmDialog.showChoice(context, "你与宝宝的关系", list,
				new MemberRelationDialogListener(this));
	}

	/**
	 * 删除家庭成员
	 */
	final void deleteMember() {
		// The family id comes from the member record here, while modifyRelation takes it from
		// family.
		progressDialog.show(context,"正在删除...");
		// 删除用户
		ServerDataManager.getInstance(context).removeFamilyMember(
				AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
				AppContext.currentUser.getUid(), member.getUid(),
				member.getFid(), new MemberRemoveCallback(this));
	}

	/**
	 * 返回结果
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		// Returns the modified flag and family with RESULT_CANCELED, so callers must read the
		// extras rather than the result code.
		intent.putExtra("modify", modified);
		// 家庭信息
		intent.putExtra("family", family);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initLayout() {
		setContentView(R.layout.user_info_member_info);
	}

	/**
	 * 获得各个部件
	 */
	@Override
	public void findViews() {
		// 顶部布局
		topLayout = (RelativeLayout) findViewById(R.id.userinfo_member_top_rl);
		// 后退
		backView = (TextView) findViewById(R.id.userinfo_member_back);
		// 标题
		titleView = (TextView) findViewById(R.id.userinfo_member_title);
		// 头像
		avatarView = (CircleView) findViewById(R.id.userinfo_member_icon);
		// 昵称
		nameView = (TextView) findViewById(R.id.userinfo_member_name);
		// 昵称后跟拍拍号
		infoView = (TextView) findViewById(R.id.userinfo_member_info);
		// 更改关系
		relationItem = (CommonItemView) findViewById(R.id.userinfo_member_change_relation);
		// 删除
		deleteView = (TextView) findViewById(R.id.userinfo_member_delete);
		// 个性化主题
		if (AppContext.commonManager != null
				&& AppContext.commonManager.hasBackgroundImage()) {
			// 背景图片
			topLayout.setBackgroundResource(AppContext.commonManager.getBackgroundResId());
		}

	}

	/**
	 * 加载数据
	 */
	@Override
	public void initData() {
		statManager = Dispatcher.getInstance();
		if (AppContext.currentUser == null) {
			ToastUtil.showToast(context, "用户为空");
			finish();
		} else {
			Intent memberIntent = getIntent();
			try {
				// 家庭信息
				family = (FamilyInfo) memberIntent.getSerializableExtra("family");
				// 成员信息
				member = (FamilyMemberInfo) memberIntent
						.getSerializableExtra("member");
			} catch (Exception e) {
				// A failed read of either extra is printed and ignored; a null member then ends
				// the screen below.
				e.printStackTrace();
			}
			if (member == null) {
				ToastUtil.showToast(context, "家庭成员为空");
				finish();
			} else {
				// 宝宝名称
				babyName = memberIntent.getStringExtra("babyName");
				// initViews reads member fields, so it runs only once member is known to be
				// non-null.
				initViews();
				// 如果为当前自己的信息
				if (member.getUid().equals(AppContext.currentUser.getUid())) {
					relType = member.getReltype();
					// Only relation types 1 and 2 can be changed from this screen.
					if (relType == 1 || relType == 2) {
						// 是否可修改
						boolean canModify = true;
						// 家庭成员信息
						for (int i = 0; i < family.getFamilyMemberList().size(); i++)
							if (family.getFamilyMemberList().get(i)
									.getReltype() == 1
									|| family.getFamilyMemberList().get(i)
											.getReltype() == 2) {
								// Any member with relation 1 or 2 that differs from the viewer's
								// blocks the change. For example, a viewer at 1 with another
								// member at 2 gives canModify false, while all such members at 1
								// keep it true.
								if (family.getFamilyMemberList().get(i)
										.getReltype() != relType) {
									canModify = false;
									break;
								}
							}
						// 如果可以修改
						if (canModify) {
							// 显示“更改关系”
							relationItem.setVisibility(View.VISIBLE);
							// 设置名称
							relationItem
									.setNextText(LabelText.getRelationName(relType));
						}
					}
				}

				// 默认隐藏删除
				deleteView.setVisibility(View.GONE);

				// 查看家庭成员列表
				for (int i = 0; i < family.getFamilyMemberList().size(); i++) {
					if (family.getFamilyMemberList().get(i).getUid()
							.equals(AppContext.currentUser.getUid())) {
						// The loop stops at the viewer's own entry with invitetype -1. Delete is
						// shown only when the viewed member is someone else, so no one sees it on
						// their own profile.
						if (family.getFamilyMemberList().get(i)
								.getInvitetype() == -1) {
							// 如果家庭成员信息不是用户自己，
							// 显示删除
							if (!member.getUid().equals(
									AppContext.currentUser.getUid())) {
								deleteView.setVisibility(View.VISIBLE);
							}
							break;
						}
					}
				}

				int networkType = NetworkUtil.getNetworkType(this);
				// Stats start only when getNetworkType returns non-zero and a dispatcher instance
				// exists.
				if (networkType != 0) {
					if (statManager != null) {
						statManager.init(1604, this);
					}
				}
				// 显示头像
				ImageLoader.getInstance(context).displayHeadWithPlaceholder(avatarView,
						member.getHead(), R.drawable.icon_head_default);
				// The media count for this member and family is fetched last, with null passed
				// before the callback, and MemberMediaCountCallback handles the reply.
				ServerDataManager.getInstance(context).getMediaCount(
						AppContext.currentUser.getSid(),
						AppContext.currentUser.getSsid(), member.getUid(),
						member.getFid(), null, new MemberMediaCountCallback(this));
			}
		}
	}

	/**
	 * 按钮监听设置
	 */
	@Override
	public void bindListeners() {
		backView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		relationItem.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 后退
		case R.id.userinfo_member_back:
			// The top back text finishes without finishWithResult, so no extras are set for the
			// caller on this path.
			finish();
			break;
		case R.id.userinfo_member_icon:
			Intent intent = new Intent();
			intent.setClass(context, SingleMediaViewActivity.class);
			// The avatar opens SingleMediaViewActivity on the head URL, with the default head
			// drawable passed along.
			intent.putExtra("url", member.getHead());
			intent.putExtra("defaultDrawable", R.drawable.icon_head_default);
			startActivity(intent);
			break;
			// 更改关系
		case R.id.userinfo_member_change_relation:
			showRelationDialog();
			break;
			// 删除
		case R.id.userinfo_member_delete:
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 监听按钮KeyDown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back gets the default handling, so it doesn't go through finishWithResult either.
		return super.onKeyDown(keyCode, event);
	}

}
