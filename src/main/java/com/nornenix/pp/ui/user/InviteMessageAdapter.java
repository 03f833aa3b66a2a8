/*
 * Supplies the rows of the invitation list. getView reuses convertView, so each row sets its text,
 * colours, listeners and refuse visibility in both branches; otherwise a recycled row would keep
 * the previous row's state. The count is 0 while the list is null, and item ids are simply
 * positions. Unanswered rows get agree and refuse listeners bound to their own invitation.
 * Answered rows show a disabled grey status.
 */
package com.nornenix.pp.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.model.InviteInfo;
import com.nornenix.util.StringUtils;

import java.util.List;

/**
 * Rows of the invitation list: who invites, to what (a family role when the invitation names a
 * family, friendship otherwise) and its state; an unanswered one offers agree and refuse.
 */
class InviteMessageAdapter extends BaseAdapter {
	private final MessageActivity activity;
	/**
	 * Untyped list whose items getView casts to InviteInfo.
	 */
	private List invites;

	InviteMessageAdapter(MessageActivity activity, List invites) {
		this.activity = activity;
		this.invites = invites;
	}

	void setInvites(List invites) {
		// Passing null shows an empty list.
		this.invites = invites;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return invites != null ? invites.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return invites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.message_item_invite, parent, false);
		}
		CircleView iconView = (CircleView) convertView.findViewById(R.id.message_item_invite_icon);
		TextView nameView = (TextView) convertView.findViewById(R.id.message_item_invite_name);
		TextView contentView = (TextView) convertView.findViewById(R.id.message_item_invite_content);
		TextView agreeView = (TextView) convertView.findViewById(R.id.message_item_invite_agree);
		TextView refuseView = (TextView) convertView.findViewById(R.id.message_item_invite_refuse);

		InviteInfo invite = (InviteInfo) invites.get(position);
		ImageLoader.getInstance(activity).displayThumbnail(iconView, invite.getFromhead(), R.drawable.icon_head_default);
		nameView.setText(invite.getFromnickname());
		// An empty fid marks a friend request; otherwise totype picks the family role. A
		// validation message follows after a full-width colon.
		String content = StringUtils.isEmpty(invite.getFid()) ? "请求加你为好友"
				: "邀请你成为宝宝的" + LabelText.getRelationName(invite.getTotype());
		if (!StringUtils.isEmpty(invite.getValidmsg())) {
			content += "：" + invite.getValidmsg();
		}
		contentView.setText(content);

		// isaccept 0 means unanswered. Other values show their status text in place of the agree
		// button.
		agreeView.setText(LabelText.getAgreeStatusText(invite.getIsaccept()));
		if (invite.getIsaccept() == 0) {
			agreeView.setEnabled(true);
			agreeView.setBackgroundResource(R.drawable.btn_green_selector);
			agreeView.setTextColor(activity.getResources().getColor(R.color.color_white));
			// New listeners on every bind keep a recycled row from answering an earlier
			// invitation.
			agreeView.setOnClickListener(new InviteAnswerClickListener(activity, invite, 1));
			// The refuse label is the status text for 2, the same code this button sends.
			refuseView.setText(LabelText.getAgreeStatusText(2));
			refuseView.setVisibility(View.VISIBLE);
			refuseView.setOnClickListener(new InviteAnswerClickListener(activity, invite, 2));
		} else {
			// An answered invitation only shows its state.
			agreeView.setEnabled(false);
			// Resource 0 removes the green background a recycled unanswered row may still carry.
			agreeView.setBackgroundResource(0);
			agreeView.setTextColor(activity.getResources().getColor(R.color.color_gray));
			// Clearing the listener keeps a recycled row from still answering.
			agreeView.setOnClickListener(null);
			refuseView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
