/*
 * Lets the user share the app through one of four share targets. Each option view is routed
 * through onClick, which first checks that the target app is installed by package name and shows a
 * toast if it is not. shareTo then builds a ShareDialog with the logo thumbnail, the title, the
 * description and the target link, and picks the send call by way id. findViews sets context,
 * which both helpers use, so it must run before any click.
 */
package com.nornenix.pp.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.dispatch.Dispatcher;

public class SettingShareActivity extends BaseActivity {

	private CommonTopView topView;

	private TextView qqWayView = null;
	private TextView qzoneWayView = null;
	private TextView wechatWayView = null;
	private TextView wechatZoneWayView = null;

	private Dispatcher messageManager;
	private Context context;
	
	/**
	 * The four way ids are the values shareTo switches on, one per option view.
	 */
	private final int qqWayId = 1;
	private final int qzoneWayId = 2;
	private final int wechatWayId = 3;
	private final int wechatZoneWayId = 4;
	
	/**
	 * Each call builds a fresh dialog, so no share state is kept between clicks.
	 */
	private void shareTo(int type){
		
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.setMimeType("image/*");
        // A failure to decode the logo is only printed, and the share goes ahead without a
        // thumbnail.
        try {
        	
			Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.logo);
			shareDialog.setThumbnail(icon);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
        
        String title = getResources().getString(R.string.paipai_share_describe);
        String describe = getResources().getString(R.string.str_setting_refer_friend_describe);
        String targetUrl = "http://share.app.example/index/vcode";
        
        // The same title, description and link are set on the dialog and also passed directly to
        // the two calls that take them as arguments.
        shareDialog.setShareTitle(getResources().getString(R.string.paipai_share_describe));
        shareDialog.setDescription(getResources().getString(R.string.str_setting_refer_friend_describe));
        shareDialog.setTargetUrl(targetUrl);
        
        
        // The first two ways pass the text and link as arguments, and the last two use the values
        // already set on the dialog. An id outside 1 to 4 does nothing.
        switch(type){
        
        	case qqWayId:
        		shareDialog.shareToQQ(context,"", title, describe, targetUrl);
        		break;
        	case qzoneWayId:
        		shareDialog.shareImageToQQ(context,"", title, describe, targetUrl);
        		break;
        	case wechatWayId:
        		shareDialog.shareToWeChat(0);
        		break;
        	case wechatZoneWayId:
        		shareDialog.shareToWeChat(1);
        		break;
        }
	}
	
	
	/**
	 * Returns false after showing a toast that asks the user to install the app, so the caller
	 * skips the share.
	 */
	private boolean checkAppInstalled(String packageName,String appName){
		
		boolean isInstalled = ShareDialog.isAppInstalled(context,packageName);
		if(!isInstalled)
			ToastUtil.showToast(context,"请先安装"+appName);
		return isInstalled;
		
	}

	private void initTopView() {

		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setTitleText(getResources().getString(
				R.string.str_setting_refer_friend_title));
		topView.setIClickListener(new ShareTopListener(this));
	}

	@Override
	public void initLayout() {

		setContentView(R.layout.setting_share);
	}

	@Override
	public void findViews() {
		
		// Set first so that every later use of context, including the clicks, refers to this
		// activity.
		context = this;
		topView = (CommonTopView) findViewById(R.id.setting_share_top);

		qqWayView = (TextView)findViewById(R.id.setting_share_refer_way_qq);
		qzoneWayView = (TextView)findViewById(R.id.setting_share_refer_way_qzone);
		wechatWayView = (TextView)findViewById(R.id.setting_share_refer_way_wechat);
		wechatZoneWayView = (TextView)findViewById(R.id.setting_share_refer_way_wechat_zone);
	}

	@Override
	public void initData() {
		initTopView();

		messageManager = Dispatcher.getInstance();
		if (messageManager != null) {
			messageManager.init(2120,
					this);
		}

	}

	@Override
	public void bindListeners() {
		
		// The activity itself handles clicks for all four options.
		qqWayView.setOnClickListener(this);
		qzoneWayView.setOnClickListener(this);
		wechatWayView.setOnClickListener(this);
		wechatZoneWayView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
			case R.id.setting_share_refer_way_qq:{
				// The first two options share one package check, and the last two share another.
				if (checkAppInstalled("com.tencent.mobileqq", (context.getResources().getString(R.string.QQ))))
					shareTo(qqWayId);
				break;
			}
			case R.id.setting_share_refer_way_qzone:{
				if (checkAppInstalled("com.tencent.mobileqq", (context.getResources().getString(R.string.QQ_qzone))))
					shareTo(qzoneWayId);
				break;
			}
			case R.id.setting_share_refer_way_wechat:{
				if (checkAppInstalled("com.tencent.mm", (context.getResources().getString(R.string.wechat))))
					shareTo(wechatWayId);
				break;
			}
			case R.id.setting_share_refer_way_wechat_zone:{
				if (checkAppInstalled("com.tencent.mm", (context.getResources().getString(R.string.wechat_zone))))
					shareTo(wechatZoneWayId);
				break;
				
			}
			default:
				
		}
	}

}
