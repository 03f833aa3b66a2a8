/*
 * Turns a tap on a row of the detail screen's comment list into a reply to that comment.
 */
package com.nornenix.pp.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.model.CommentInfo;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final DetailActivity activity;

	CommentItemClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the adapter position, is the index into the comment list; an id of 0 or
		// below starts no reply.
		int clickedPosition = (int) id;
		if (clickedPosition > 0) {
			CommentInfo comment = activity.growItem.getCommentList().get(clickedPosition);
			activity.replyToComment(comment);
		}
	}
}
