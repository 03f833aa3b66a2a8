/*
 * Footer that inflates the timeline footer layout, fills itself with it and lets callers set the
 * message text.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;

public class TimelineFooterView extends RelativeLayout {
	private TextView messageView;

	public TimelineFooterView(Context context) {
		super(context);
		View localView = LayoutInflater.from(context).inflate(R.layout.timeline_footer, null);
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
		// bindViews must run before any setMessageText call. -1 for both sizes is MATCH_PARENT.
		bindViews(localView);
		addView(localView, localLayoutParams);
	}

	private void bindViews(View view) {
		messageView = ((TextView) view.findViewById(R.id.timeline_footer_message_tv));
	}

	public void setMessageText(CharSequence charSequence) {
		messageView.setText(charSequence);
	}

	/**
	 * A String argument binds to this overload, which sets the same text view.
	 */
	public void setMessageText(String text) {
		messageView.setText(text);
	}
}
