/*
 * Handles a like tap on an activity record row, updating the row on screen before reporting the
 * tap.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.R;
import com.nornenix.pp.model.ActivityRecordInfo;

class LikeClickListener2 implements View.OnClickListener
{
	private final ActivityRecordInfo info;
	private final ActivityViewHolder holder;
	private final int position;
	final ActivityRecordAdapter owner;
	
	LikeClickListener2(ActivityRecordAdapter owner, ActivityRecordInfo info, ActivityViewHolder holder, int position)
	{
		this.owner = owner;
		this.info = info;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// 已点赞不做处理
		if (info.getIslike() == 1) {
			return;
		}
		// The row changes only when a listener exists; it shows the stored count plus one (4
		// becomes 5), and the record itself is left unchanged.
		if (owner.listener != null) {
			holder.likeIcon.setImageResource(R.drawable.icon_draw_like_pressed);
			holder.likeCountView.setText(""
					+ (info.getLikecount() + 1));
			owner.listener.onLikeClick(position, info);
		}

	}

}
