/*
 * Main-thread handler for the family member screen: 1 and 3 report member removal and relation
 * change and finish with a result, 2 and 4 show the failure, and 5 writes a media count summary
 * into infoView.
 */
package com.nornenix.pp.ui.user;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.util.ToastUtil;

class MemberHandler extends Handler {
	final UserInfoMemberActivity owner;

	MemberHandler(UserInfoMemberActivity host) {
		this.owner = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressDialog.dismiss();
			ToastUtil.showToast(owner.context, "删除家庭成员成功");
			owner.modified = true;
			owner.finishWithResult();
			break;
		case 2:
			owner.progressDialog.dismiss();
			ResultHandler.handleErrorWithText(owner.context, "删除家庭成员失败", msg);
			break;
		case 3:
			owner.progressDialog.dismiss();
			owner.modified = true;
			// relType was already set by the request callback, so the label shows the new
			// relation.
			owner.relationItem.setNextText(LabelText.getRelationName(owner.relType));
			ToastUtil.showToast(owner.context, "修改关系成功");
			owner.finishWithResult();
			break;
		case 4:
			owner.progressDialog.dismiss();
			ResultHandler.handleErrorWithText(owner.context, "", msg);
			break;
		case 5:
			if (owner.memberList != null && owner.memberList.size() > 0) {
				StringBuffer buffer = new StringBuffer();
				boolean mFlag = false;
				// Entries are joined in list order: a voice count gets a leading space only after
				// a photo count, and a video count always does; for photo 3, voice 2, video 1 the
				// text is "3张照片 2个语音 1个视频".
				for (int i = 0; i < owner.memberList.size(); i++) {
					if (owner.memberList.get(i).getRestype().equals("2")) {
						if (mFlag) {
							buffer.append(" ");
						}
						buffer.append(owner.memberList.get(i).getCount()).append("个语音");
					} else if (owner.memberList.get(i).getRestype().equals("1")) {
						buffer.append(owner.memberList.get(i).getCount()).append("张照片");
						mFlag = true;
					} else if (owner.memberList.get(i).getRestype().equals("3")) {
						buffer.append(" ").append(owner.memberList.get(i).getCount()).append("个视频");
					}
				}
				owner.infoView.setText(buffer.toString());
			}
			break;
		}
	};
}
