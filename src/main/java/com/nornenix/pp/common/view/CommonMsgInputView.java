/*
 * Single-line input bar with a send button that shows and hides itself together with the soft
 * keyboard. The constructor inflates the layout and binds the edit field and send button, then
 * init wires key, text-change and click helpers, each built with this view. showInput and
 * showWithHint make the bar visible, focus the field and raise the keyboard. hideInput lowers the
 * keyboard and hides the bar unless markKeepVisible was called first.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;

/**评论自定义布局控件**/
public class CommonMsgInputView extends RelativeLayout{
	EditText inputEdit;
	TextView commitView;
	/**
	 * Once markKeepVisible sets this, nothing in this class clears it, so every later hideInput
	 * leaves the bar on screen.
	 */
	boolean keepVisibleFlag= false;
	CommentInputListener iListener;
	OnActionListener dismissListener;
	private Context context;
	private InputMethodManager inputMethodManager;
	private int lastState=0;
	private Handler handler = new CommonMsgInputHandler(this);

	public CommonMsgInputView(Context context, AttributeSet attrs) {	
		super(context, attrs);	
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.common_msg_input, null);
		// bindViews must run before init, because init dereferences inputEdit and commitView.
		bindViews(view);
		addView(view);
		init();
	}
	
	private void bindViews(View view) {
		inputEdit  = (EditText) view.findViewById(R.id.common_msg_input_et);
		commitView   = (TextView) view.findViewById(R.id.common_msg_input_commit);
	}
	
	void init() {
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputEdit.setOnKeyListener(new CommonMsgInputKeyListener(this));
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		// Caps the field at 300 characters; the filter cuts off longer typed or pasted text.
		inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
		commitView.setText("发送");
		commitView.setOnClickListener(new CommonMsgInputSendListener(this));
	}
	
	
	/**设置控件显示状态，并且更新hint**/
	public void showWithHint(String hint){
		 this.setVisibility(View.VISIBLE);
		inputEdit.requestFocus();
		inputEdit.requestFocusFromTouch();
		inputEdit.setHint(hint);
		// Flag 0 requests the keyboard with no extra options; the field was focused just above, so
		// the keyboard targets it.
		inputMethodManager.showSoftInput(inputEdit, 0); //显示软件盘
	}
	
	/**标记控件在隐藏软键盘时保持显示**/
	public void markKeepVisible(){
		this.keepVisibleFlag= true;
	}
	
	/**设置控件显示状态，并且设置hint为空**/
	public void showInput(){
		 this.setVisibility(View.VISIBLE);
		inputEdit.requestFocus();
		inputEdit.requestFocusFromTouch();
		inputEdit.setHint("");
		inputMethodManager.showSoftInput(inputEdit, 0); //显示软件盘
	}
	
	/**设置控件隐藏状态，并且隐藏软件盘**/
	public void hideInput(){
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		if(!keepVisibleFlag){
			// INVISIBLE rather than GONE keeps the bar's layout space reserved while it is hidden.
			this.setVisibility(View.INVISIBLE);
		}
	}
	
	/**清空输入内容和hint**/
	public void clearInput(){
		inputEdit.setText("");
		inputEdit.setHint("");
	}
	
	/**加入强制关闭控件监听**/
	public void setDismissListener(OnActionListener listener) {
		// Only stored here; nothing in this class invokes it.
		this.dismissListener = listener;
	}
	
	/**加入发言后监听**/
	public void setIListener(CommentInputListener iListener) {
		this.iListener = iListener;
	}
		
}
