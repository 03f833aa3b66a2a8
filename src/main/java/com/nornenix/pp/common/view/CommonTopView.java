package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;

/**
 * Top bar with back, title and next views inflated from common_top; clicks go out through
 * TopBarListener.
 */
public class CommonTopView extends LinearLayout {
	protected View rootView;								//根view
	protected TextView backView;						//返回键view
	protected TextView titleView;						//标题view
	protected TextView nextView;						//下一步view

	protected TopBarListener clickListener;
	
	public CommonTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	protected void initView(Context context) {
		// Although this is a LinearLayout, the root is added with RelativeLayout params;
		// LinearLayout converts these to its own params, keeping only the width and height.
		rootView = LayoutInflater.from(context).inflate(R.layout.common_top, null);
		android.widget.RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(rootView, rootLayoutParams);
		
		//设置返回键view
		backView = (TextView) rootView.findViewById(R.id.common_top_back);
		backView.setOnClickListener(new BackClickListener(this));
		
		// 设置标题view
		titleView = (TextView) rootView.findViewById(R.id.common_top_name);
		
		//设置下一步view
		nextView = (TextView) rootView.findViewById(R.id.common_top_next);
		// Next uses a touch listener, not a click listener, so its handling is in
		// NextTouchListener.
		nextView.setOnTouchListener(new NextTouchListener(this));
		//使用定制主题时更换背景颜色
		if(AppContext.commonManager != null && AppContext.commonManager.isCustomTheme()){
			// This calls the overridden setBackgroundColor, so the color goes on rootView;
			// rootView must already be assigned by this point.
			setBackgroundColor(getResources().getColor(AppContext.getCommonManager().getTopBarColorRes()));
		}
	}

	/** 
	 * @category 设置返回键图片资源
	 * @return  void 
	 * @param  int icon图片资源id
	 * */
	public void setBackDrawableLeft(int drawableResId){
		// A resource id of 0 clears the left drawable instead of loading one.
		if(drawableResId != 0){
			// 设置左边图片资源
			Drawable leftDrawable = getResources().getDrawable(drawableResId);
			backView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
		}else{
			backView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}
	
	
	/** 
	 * @category 设置返回键内容文字
	 * @return  void 
	 * @param  int 文字资源id
	 * */
	public void setBackText(int textResId){
		backView.setText(textResId);
	}

	/** 
	 * @category 设置返回键内容文字
	 * @return  void 
	 * @param  String 文字
	 * */
	public void setBackText(String text){
		backView.setText(text);
	}
	
	/** 
	 * @category 设置返回键可见性
	 * @return  void 
	 * @param  int 可见性常量
	 *<li> {View#VISIBLE} ，{View#INVISIBLE}  {View#GONE} </ul>
	 * */
	public void setBackTextVisibility(int visibility){
		backView.setVisibility(visibility);
	}
	
	/** 
	 * @category 重写设置控件背景颜色
	 * @return  void 
	 * @param  int 颜色值
	 * */
	@Override
	public void setBackgroundColor(int color) {
		// The color is applied to the inflated root, not this container. If this were called
		// during super construction, rootView would still be null.
		rootView.setBackgroundColor(color);
	}

	/** 
     * @category 设置监听器内部接口
     * @return  void 
     * */
	public  void setIClickListener(TopBarListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/** 
	 * @category 设置下一步图片资源
	 * @return  void 
	 * @param  int icon图片资源id
	 * */
	public void setNextDrawableRight(int drawableResId){
		if(drawableResId != 0){
			// 设置右边图片资源
			Drawable rightDrawable = getResources().getDrawable(drawableResId);
			nextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
		}else{
			nextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}
	
	
	/** 
	 * @category 设置下一步内容文字
	 * @return  void 
	 * @param  int 文字资源id
	 * */
	public void setNextText(int textResId){
		nextView.setText(textResId);
	}

	/** 
	 * @category 设置下一步内容文字
	 * @return  void 
	 * @param  String 文字
	 * */
	public void setNextText(String text){
		nextView.setText(text);
	}
	
	/** 
	 * @category 设置下一部文字颜色
	 * @return  void 
	 * @param  int 颜色值
	 * */
	public void setNextTextColor(int resId){
		nextView.setTextColor(resId);
	}
	
	/** 
	 * @category 设置下一步可见性
	 * @return  void 
	 * @param  int 可见性常量
	 *<li> {View#VISIBLE} ，{View#INVISIBLE}  {View#GONE} </ul>
	 * */
	public void setNextTextVisibility(int visibility){
		nextView.setVisibility(visibility);
	}
	
	/** 
	 * @category 设置titleView图片资源
	 * @return  void 
	 * @param  int icon图片资源id
	 * */
	public void setTitleDrawableRight(int drawableResId){
		if(drawableResId != 0){
			// 设置右边图片资源
			Drawable rightDrawable = getResources().getDrawable(drawableResId);
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
		}else{
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}
	
	
	/** 
	 * @category 设置titleView点击监听器
	 * @return  void 
	 * @param  OnClickListener 点击监听器
	 * */
	public void setTitleOnClickListener(OnClickListener onClickListener){
		titleView.setOnClickListener(onClickListener);
	}
	
	/** 
	 * @category 设置titleView内容文字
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
	

	/** 
	 * @category 设置标题布局的权重
	 * @return  void 
	 * @param  flaot 权重值
	 * */
	public void setTitleWeight(float weight){
		// This replaces any params from the XML; the title fills remaining width in proportion to
		// its weight, e.g. weight 1 beside siblings of weight 0.
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.weight = weight;
	    layoutParams.gravity = Gravity.CENTER_VERTICAL;
	    titleView.setLayoutParams(layoutParams);
	}
}
