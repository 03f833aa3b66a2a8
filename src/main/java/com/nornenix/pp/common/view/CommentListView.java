/*
 * Lists comments as tappable text rows, each with the author name in a highlight colour, an
 * optional "@name" reply target and then the comment text. Two sets of rows share the layout. Five
 * reusable default rows are created up front and filled by showLatestComments with at most the
 * last five comments. setComments instead hides those rows and builds one fresh row for every
 * comment. Rows built by setComments get a CommentItemClickListener, and the default rows get a
 * CommentItemReplyClickListener.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.util.StringUtils;
import com.nornenix.pp.R;
import com.nornenix.pp.model.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {

	/**
	 * Exactly five rows, created once and added to the layout first, so they always sit above any
	 * rows built by addComments.
	 */
	private List defaultViews;
	/**
	 * Rows built for the full list; null means none are attached, and addComments builds only
	 * while it is null.
	 */
	private List commentViews;
	OnCommentClickListener listener;
	private int nameColor;
	private Context context;

	public CommentListView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initViews();
	}

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initViews();
	}

	public CommentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initViews();
	}
	
	private void initViews() {
		// Default highlight colour for names; setNameColor can change it, but only rows built
		// afterwards use the new value.
		nameColor = getResources().getColor(R.color.color_ff3665);
		if (defaultViews == null) {
			defaultViews = new ArrayList();
			for (int i = 0; i < 5; i++) {
				TextView comment = new TextView(context);
				comment.setPadding(0, 5, 0, 5);
				comment.setVisibility(View.GONE);
				comment.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
				defaultViews.add(comment);
				addView(comment);
			}
		}
	}

	private void addComments(List comments) {
		if (commentViews == null) {
			commentViews = new ArrayList();
			for (int i = 0; i < comments.size(); i++) {
				TextView comment = new TextView(context);
				comment.setPadding(0, 5, 0, 5);
				comment.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
				CommentInfo info = (CommentInfo) comments.get(i);
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(info.getUname());
				// The name occupies indices 0 to its length, so only the name is coloured and the
				// ":" after it is not.
				builder.setSpan(new ForegroundColorSpan(nameColor), 0, info.getUname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(":");
				if(!StringUtils.isEmpty(info.getAtuname())){
					builder.append("@");
					builder.append(info.getAtuname());
					// For a name of length n, index n holds ":", so the span starts at the "@" at
					// n+1 and runs to the current end, covering "@" plus the reply name but not
					// the comment text appended next.
					builder.setSpan(new ForegroundColorSpan(nameColor), info.getUname().length()+1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				builder.append(info.getComment());
				commentViews.add(comment);
				comment.setText(builder);
				comment.setOnClickListener(new CommentItemClickListener(this, info));
				addView(comment);
			}
		}
	}

	public void setComments(List list) {
		if (list != null) {
			// Old rows must be removed and the field nulled first, because addComments does
			// nothing while commentViews is non-null.
			if(commentViews != null) {
				for(int i =0;i < commentViews.size();i++){
					removeView((View) commentViews.get(i));
				}
				commentViews = null;
			}
			if(defaultViews != null && defaultViews.size()> 0) {
				for(int i =0;i < defaultViews.size();i++) {
					((TextView) defaultViews.get(i)).setText("");
					((TextView) defaultViews.get(i)).setVisibility(View.GONE);
				}
			}
			addComments(list);
		}
	}

	public void showLatestComments(List list){
		if(commentViews != null && commentViews.size()> 0) {
			for(int i =0;i < commentViews.size();i++){
				removeView((View) commentViews.get(i));
			}
			commentViews = null;
		}
		
		// A null or empty list clears and hides every default row; any full-list rows were already
		// removed above.
		if (list == null || list.size() == 0) {
			if (defaultViews != null) {
				for (int i = 0; i < defaultViews.size(); i++) {
					((TextView) defaultViews.get(i)).setText("");
					((TextView) defaultViews.get(i)).setVisibility(View.GONE);
				}
			}
			return;
		}
		// only the last five comments fill the default views
		for (int i = 0; i < defaultViews.size(); i++) {
			if (i < list.size()) {
				// With more than five comments, row i shows entry size-5+i. For a list of 8, rows
				// 0 to 4 show entries 3 to 7, the last five. With five or fewer, row i shows entry
				// i and the leftover rows are hidden.
				CommentInfo info = (CommentInfo) list.get(list.size() > 5 ? list
						.size() - 5 + i : i);
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(info.getUname());
				builder.setSpan(new ForegroundColorSpan(nameColor), 0, info.getUname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(":");
				if(!StringUtils.isEmpty(info.getAtuname())){
					builder.append("@");
					builder.append(info.getAtuname());
					builder.setSpan(new ForegroundColorSpan(nameColor), info.getUname().length()+1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				builder.append(info.getComment());
				((TextView) defaultViews.get(i)).setText(builder);
				((TextView) defaultViews.get(i)).setVisibility(View.VISIBLE);
				((TextView) defaultViews.get(i)).setOnClickListener(new CommentItemReplyClickListener(this,info));
			} else {
				((TextView) defaultViews.get(i)).setText("");
				((TextView) defaultViews.get(i)).setVisibility(View.GONE);
			}
		}
	}

	public int getDefaultViewSize() {
		// Matches the five rows created in initViews.
		return 5;
	}

	public void setNameColor(int nameColor) {
		this.nameColor = nameColor;
	}
	
	public void setOnItemClickListener(OnCommentClickListener listener) {
		this.listener = listener;
	}

}
