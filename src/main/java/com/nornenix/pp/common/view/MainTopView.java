/*
 * Provides the main screen's top bar: initView inflates the main_top layout into this view, wires
 * the back and next controls, and sets up a two-part family/friend toggle. The isFamilySelected
 * flag records which half is highlighted. selectFamily and selectFriend swap the backgrounds and
 * text colours and update that flag, and applyThemeColor repaints the bar and the highlighted half
 * with the skin colour. showCommonLayout and showRelationLayout swap the title area for the
 * toggle. Most setters use fields that initView assigns, so initView must have run before they are
 * called.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;

public class MainTopView extends CommonTopView{

    private TextView familyText;
    
    private TextView friendText;
    
    private RelativeLayout nameLayout;
    
    private LinearLayout relationLayout;
    
    private RelativeLayout commonLayout;
    
    /**
     * Starts true, so the family half counts as selected before either select method runs; only
     * selectFamily and selectFriend change it.
     */
    private boolean isFamilySelected = true;
    
    private TextView subTitleText;
    
    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public MainTopView(Context context,AttributeSet attrs) {
    	super(context, attrs);
    }
    
    /**
     * 应用皮肤主色调
     */
    public void applyThemeColor() {
    
        // With no manager, the background and text colours are left as they are.
        if (AppContext.commonManager != null) {
            
            setBackgroundColor(this.getResources().getColor(AppContext.getCommonManager().getSkinColor()));
        }
        
    
        // Only the highlighted half gets the skin colour; the other half keeps the white that the
        // select methods gave it.
        if (isFamilySelected) {
            
            if (AppContext.commonManager != null) {
                
                familyText.setTextColor(this.getResources().getColor(AppContext.getCommonManager().getSkinColor()));
            }
            
        } else {
            
            if (AppContext.commonManager != null) {
                
                friendText.setTextColor(this.getResources().getColor(AppContext.getCommonManager().getSkinColor()));
            }
        }
    }
    
	@Override
	protected void initView(Context context) {
		
		 // The inflate call has no parent, so the root's XML layout params are not applied; the
		 // explicit MATCH_PARENT params below size it instead.
		 rootView = LayoutInflater.from(context).inflate(R.layout.main_top, null);
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
	                LayoutParams.MATCH_PARENT);
	        this.addView(rootView, params);
	        backView = (TextView) rootView.findViewById(R.id.main_top_back);
	        // Back clicks and next touches go to listener objects that are given this view rather
	        // than the caller.
	        backView.setOnClickListener(new MainTopClickListener(MainTopView.this));
	        nameLayout = (RelativeLayout) rootView.findViewById(R.id.main_top_name_rl);
	        commonLayout = (RelativeLayout) rootView.findViewById(R.id.main_top_common_rl);
	        relationLayout = (LinearLayout) rootView.findViewById(R.id.main_top_relation_ll);
	        titleView = (TextView) rootView.findViewById(R.id.main_top_name);

	        subTitleText = (TextView) rootView.findViewById(R.id.main_top_subname);
	        familyText = (TextView) rootView.findViewById(R.id.main_top_family);
	        familyText.setText(R.string.str_family);
	        friendText = (TextView) rootView.findViewById(R.id.main_top_friend);
	        friendText.setText(R.string.str_friend);
	        nextView = (TextView) rootView.findViewById(R.id.main_top_next);
	        nextView.setOnTouchListener(new MainTopTouchListener(MainTopView.this));

	        // The family half is coloured here because isFamilySelected starts true; with the skin
	        // off or no manager it keeps its layout colour.
	        if (AppContext.commonManager != null) {
	            if (AppContext.commonManager.isSkinEnabled())
	                familyText.setTextColor(this.getResources().getColor(AppContext.getCommonManager().getSkinColor()));
	        }
	}

    /**
     * 家人按下
     */
    public void selectFamily() {

        // Returns early when initView has not assigned the texts, and leaves the flag unchanged.
        if (familyText == null
                || friendText == null) {
            return;
        }

        isFamilySelected = true;
        familyText.setBackgroundResource(R.drawable.icon_relation_left_pressed);
        friendText.setBackgroundResource(R.drawable.icon_relation_right_normal);

        // The selected text uses the skin colour only when a manager exists and the skin is
        // enabled; otherwise it uses color_ff3665. The other text is always set to white.
        if (AppContext.commonManager != null) {
            if (AppContext.commonManager.isSkinEnabled())
                familyText.setTextColor(this.getResources().getColor(AppContext.getCommonManager().getSkinColor()));
            else
                familyText.setTextColor(this.getResources().getColor(R.color.color_ff3665));
        } else {
            familyText.setTextColor(this.getResources().getColor(R.color.color_ff3665));
        }

        friendText.setTextColor(this.getResources().getColor(R.color.color_white));
    }

    /**
     * 好友按下
     */
    public void selectFriend() {

        if (familyText == null
                || friendText == null) {
            return;
        }

        isFamilySelected = false;
        friendText.setBackgroundResource(R.drawable.icon_relation_right_pressed);
        familyText.setBackgroundResource(R.drawable.icon_relation_left_normal);

        // Same colour choice as in selectFamily, applied to the friend half.
        if (AppContext.commonManager != null) {
            if (AppContext.commonManager.isSkinEnabled())
                friendText.setTextColor(this.getResources().getColor(AppContext.getCommonManager().getSkinColor()));
            else
                friendText.setTextColor(this.getResources().getColor(R.color.color_ff3665));
        } else {
            friendText.setTextColor(this.getResources().getColor(R.color.color_ff3665));
        }

        familyText.setTextColor(this.getResources().getColor(R.color.color_white));
    }

	/**
	 * Unlike showRelationLayout, this also re-enables commonLayout.
	 */
	public void showCommonLayout() {

	    commonLayout.setVisibility(View.VISIBLE);
	    commonLayout.setEnabled(true);
		relationLayout.setVisibility(View.GONE);
	}

	public void showRelationLayout() {

		relationLayout.setVisibility(View.VISIBLE);
		commonLayout.setVisibility(View.GONE);
	}

	/**
	 * The caller's listener is not set directly; it is handed, together with this view, to a
	 * wrapper listener.
	 */
	public void setFamilyOnClickListener(OnClickListener l) {

	    familyText.setOnClickListener(new MainTopFirstClickListener(MainTopView.this, l));
	}

	public void setFriendOnClickListener(OnClickListener l) {

	    friendText.setOnClickListener(new MainTopSecondClickListener(MainTopView.this, l));
	}

	public void setSubTitleText(int resource) {

	    subTitleText.setText(resource);
	}

	public void setSubTitleText(String title) {

	    subTitleText.setText(title);
	}

	public void setSubTitleVisibility(int visibility) {

	    subTitleText.setVisibility(visibility);
	}

    /**
     * The click target is the whole commonLayout, not only the title text.
     */
    public void setTitleLLOnClickListener(OnClickListener l) {

        commonLayout.setOnClickListener(l);
    }

    /**
     * Replaces the title's params with new LinearLayout params, which drops any margins set
     * earlier; the weight takes effect only when the parent is a LinearLayout.
     */
    @Override
    public void setTitleWeight(float weight) {

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mParams.weight = weight;
        mParams.gravity = Gravity.CENTER_VERTICAL;
        titleView.setLayoutParams(mParams);
    }


}
