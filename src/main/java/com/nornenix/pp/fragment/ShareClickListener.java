/*
 * Shares an invitation for one family member through QQ, and shows a toast instead if the QQ
 * package is not installed. The message is built from the current baby's nickname, the member's
 * relation name and the current user's getNid value. It is passed with the share description
 * string and a download address to ShareDialog.shareToQQ.
 */
package com.nornenix.pp.fragment;

import android.view.View;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.model.FamilyMemberShowInfo;

class ShareClickListener implements View.OnClickListener {
	final RelationFragment fragment;
	private final FamilyMemberShowInfo member;
	
	ShareClickListener(RelationFragment fragment, FamilyMemberShowInfo member) {
		this.fragment = fragment;
		this.member = member;
	}

	@Override
	public void onClick(View view) {
		// Any exception, including a null current baby or user, is only printed, so the tap shows
		// nothing.
		try {
			if (!ShareDialog.isAppInstalled(fragment.context, "com.tencent.mobileqq")) {
				ToastUtil.showToast(fragment.context, "请先安装QQ");
			} else {
				String babyNickName = AppContext.currentBaby
						.getNickName();
				String text = babyNickName
						+ LabelText.getRelationName(member
								.getReltype())
						+ "，我正在使用“亲子拍拍”记录"
						+ babyNickName
						+ "的成长历程，"
						+ "私密好用的成长记录，育儿应用，你也安装一个，输入拍拍号:"
						+ AppContext.currentUser.getNid()
						+ "，就可以一起记录了，没安装过的话，这里下载";
				ShareDialog dlg = new ShareDialog(fragment.context);
				dlg.shareToQQ(
						fragment.context,
						"",
						fragment.context.getResources()
								.getString(
										R.string.paipai_share_describe),
						text, "http://app.example/index/vcode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
