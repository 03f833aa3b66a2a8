package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;

/**
 * Message box made of a title, an editable message, a prompt line and cancel/ok buttons, all
 * inflated from common_msg_box and wrapped in this RelativeLayout.
 */
public class CommonMessageBoxView extends RelativeLayout {
	private EditText messageView ;		//提示内容view
	private TextView titleView;					//标题view
	private TextView promptView ;				//提醒信息view
	private TextView cancelView;				//取消按钮view
	private TextView okView;						//ok按钮view
	
	private OnClickListener cancelListener;
	private OnClickListener okListener;
	
	public CommonMessageBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with a null parent, so the root's layout_* attributes from the XML are not
		// applied; addView then gives it default wrap-content params.
		View view = LayoutInflater.from(context).inflate(R.layout.common_msg_box, null);
		bindViews(view);
		addView(view);
	}
	
	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.common_msg_box_title);
		messageView= (EditText) view.findViewById(R.id.common_msg_box_message);
		promptView = (TextView) view.findViewById(R.id.common_msg_box_prompt);
		cancelView = (TextView) view.findViewById(R.id.common_msg_box_cancle);
		okView = (TextView) view.findViewById(R.id.common_msg_box_ok);
		//使用定制主题时更换ok按钮背景
		if(AppContext.commonManager != null && AppContext.commonManager.isCustomTheme()){
			okView.setBackgroundResource(AppContext.commonManager.getButtonBackgroundRes());
		}
	}
	
	/** 
	 * @category 清除提示内容背景
	 * @return  void
	 * */
	public void clearMessageBackground(){
		// This clears any background drawable on the message field, including its edit underline.
		messageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}
	
	/** 
	 * @category 设置取消按钮文字背景颜色
	 * @return  void 
	 * @param  int 颜色资源id
	 * */
	public void setCancleBackGroundColor(int resId){
		cancelView.setBackgroundColor(getResources().getColor(resId));
	}
	
	/** 
	 * @category 设置取消按钮背景
	 * @return  void 
	 * @param  int 背景资源id
	 * */
	public void setCancleBackGroundResource(int resId){
		cancelView.setBackgroundResource(resId);
	}
	
	/** 
	 * @category 设置取消点击监听器
	 * @return  void 
	 * @param  OnClickListener 监听器
	 * */
	public void setCancleOnclickListener(OnClickListener cancelListener){
		this.cancelListener = cancelListener;
		cancelView.setOnClickListener(cancelListener);
	}
	
	/** 
	 * @category 设置取消按钮内容文字
	 * @return  void 
	 * @param  int 文字资源id
	 * */
	public void setCancleText(int textResId){
		cancelView.setText(textResId);
	}
	
	/** 
	 * @category 设置取消按钮内容
	 * @return  void 
	 * @param  String 文字
	 * */
	public void setCancleText(String text){
		cancelView.setText(text);
	}
	
	/** 
	 * @category 设置取消按钮可见性
	 * @return  void 
	 * @param  int 数字常量
	 * */
	public void setCancleVisiable(int visiable){
		cancelView.setVisibility(visiable);
	}
	
	/** 
	 * @category 设置提示内容可输入状态
	 * @return  void 
	 * @param  boolean  true为可输入，false不可输入
	 * */
	public void setMessageEnable(boolean flag){
		messageView.setEnabled(flag);
	}
	
	/** 
	 * @category 设置提示内容文字
	 * @return  void 
	 * @param  int 文字资源id
	 * */
	public void setMessageText(int textResId){
		messageView.setText(textResId);
	}
	
	/** 
	 * @category 设置提示内容文字
	 * @return  void 
	 * @param  String 文字
	 * */
	public void setMessageText(String text){
		messageView.setText(text);
	}
	
	/** 
	 * @category 设置提示内文字重心
	 * @return  void 
	 * @param  gravity 重心位置
	 * */
	public void setMessageTextGravity(final int gravity){
		messageView.setGravity(gravity);
	}
	
	/** 
	 * @category 设置ok按钮背景颜色
	 * @return  void 
	 * @param  int 颜色资源id
	 * */
	public void setOkBackGroundColor(int resId){
		okView.setBackgroundColor(getResources().getColor(resId));
	}
	
	/** 
	 * @category 设置ok按钮背景
	 * @return  void 
	 * @param  int 背景资源id
	 * */
	public void setOkBackGroundResource(int resId){
		okView.setBackgroundResource(resId);
	}
	
	/** 
	 * @category 设置ok点击监听器
	 * @return  void 
	 * @param  OnClickListener 监听器
	 * */
	public void setOkOnclickListener(OnClickListener okListener){
		this.okListener = okListener;
		okView.setOnClickListener(okListener);
	}
	
	/** 
	 * @category 设置ok按钮内容文字
	 * @return  void 
	 * @param  int 文字资源id
	 * */
	public void setOkText(int textResId){
		okView.setText(textResId);
	}
	
	/** 
	 * @category 设置ok按钮内容文字
	 * @return  void 
	 * @param  String 文字
	 * */
	public void setOkText(String text){
		okView.setText(text);
	}
	
	/** 
	 * @category 设置提醒信息文字
	 * @return  void 
	 * @param  int 文字资源id
	 * */
	public void setPromptText(int text){
		promptView.setText(text);
	}
	
	/** 
	 * @category 设置提醒信息文字
	 * @return  void 
	 * @param  String 文字
	 * */
	public void setPromptText(String text){
		promptView.setText(text);
	}
	
	/** 
	 * @category 设置提醒信息可见性
	 * @return  void 
	 * @param  int 可见性常量
	 * */
	public void setPromptVisibility(int visibility){
		promptView.setVisibility(visibility);
	}
	
	/** 
	 * @category 设置titleViewr内容文字
	 * @return  void 
	 * @param  int 文字资源id
	 * */
	public void setTitleText(int textId){
		titleView.setText(textId);
	}
	
	/** 
	 * @category 设置titleViewr内容文字
	 * @return  void 
	 * @param  String 
	 * */
	public void setTitleText(String text){
		titleView.setText(text);
	}
	
}
