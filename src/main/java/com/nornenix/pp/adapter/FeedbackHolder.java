/*
 * Caches the child views of one feedback row so that getView skips repeated findViewById lookups.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FeedbackHolder {
	public ImageView userHead;
    public TextView feedContent;
    public TextView inDate;

    public LinearLayout container;
    public TextView replyText;
    public TextView replyDate;
}
