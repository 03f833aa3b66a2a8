/*
 * Shows a bar prompting the user about a record that has not been uploaded yet, with a message, an
 * upload action and a cancel action, all taken from the draftbar layout. Callers attach separate
 * click listeners to the message, upload and cancel views, then call showPrompt to make the bar
 * visible and fill in its texts.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;

public class CommonDraftView extends RelativeLayout {
	
	private Context context;
	private ImageView icon;
	private TextView messageView;
	private TextView uploadView;
	private TextView cancelView;
	
	public CommonDraftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		View view = LayoutInflater.from(context).inflate(R.layout.draftbar, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bindViews(view);
		addView(view, params);
		
	}
	
	private void bindViews(View view) {
		icon = (ImageView) view.findViewById(R.id.draft_icon);
		messageView = (TextView) view.findViewById(R.id.draft_message);
		uploadView = (TextView) view.findViewById(R.id.draft_upload);
		cancelView = (TextView) view.findViewById(R.id.draft_cancle);
	}

	public void showPrompt() {
		// Visibility is set here and nowhere else in this class, so the bar's starting visibility
		// comes from the layout or the caller.
		setVisibility(VISIBLE);
		// Texts are fixed here and not read from resources, so each showPrompt call resets
		// whatever was shown before.
		this.messageView.setText("你还有一条记录暂未上传,点击查看");
		this.uploadView.setText("上传");
		this.cancelView.setText("取消");
	}
	
	public void setOnPromptCancleClickListener(View.OnClickListener cancle) {
		this.cancelView.setOnClickListener(cancle);
	}
	
	public void setOnPromptMessageClickListener(View.OnClickListener message) {
		this.messageView.setOnClickListener(message);
	}
	
	public void setOnPromptUploadClickListener(View.OnClickListener upload) {
		this.uploadView.setOnClickListener(upload);
		
	}
}
