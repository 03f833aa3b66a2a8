/*
 * Builds a bottom-anchored dialog whose grid lists QQ, QQ Zone, WeChat and WeChat timeline
 * targets, and on a tap sends the configured title, description, image and link through the QQ or
 * WeChat SDK. Callers fill the content through the setters before the user taps. onItemClick
 * chooses an image or audio path from mimeType, then a sharing method from the tapped item's icon.
 * onCreate builds the views and starts a one-second poll, run by ShareDialogRefresher, that
 * switches between 3 and 6 columns on rotation; the dismiss listener stops it. Each share method
 * dismisses the dialog after it hands off its request.
 */
package com.nornenix.pp.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.nornenix.pp.R;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener {

  /**
   * Grid order follows insertion order in buildContent, and the adapter and onItemClick both index
   * this list by the same position.
   */
  List<ShareItem> shareItems;
  GridView gridView;
  private LinearLayout layout;
  /**
   * Screen density, set in buildContent and read by the adapter to scale its padding and margins.
   */
  float density;
  /**
   * The layout last applied to the grid, 0 for portrait and 1 for landscape; ShareDialogRefresher
   * compares against it to detect a rotation.
   */
  int orientation;
  /**
   * Read only in buildContent, so changing it after the dialog is first shown does not change the
   * grid.
   */
  private boolean showQQ = true;
  /**
   * Bound to the looper of the thread that constructs the dialog; it runs the column checker.
   */
  Handler handler = new Handler();
  
  public void shareToQQ(Context context, String imageUrl, String title, String description, String targetUrl){
		if (StringUtils.isEmpty(title)) {
			title = "分享";
		}
		if (StringUtils.isEmpty(description)) {
			description = "分享";
		}
		if (StringUtils.isEmpty(imageUrl)) {
			imageUrl = "http://share.example/static/logo.png";
		}
		
		if (StringUtils.isEmpty(targetUrl)) {
			targetUrl = "http://share.example/index/vcode";
		}
		
	  if (!targetUrl.startsWith("http://")) {
		  targetUrl = "http://"+targetUrl;
	  }

		
		try{
			Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",context.getApplicationContext());
			Bundle bundle = new Bundle();
			bundle.putString("title",title);
			bundle.putString("imageUrl", imageUrl);
			bundle.putString("targetUrl", targetUrl);
			bundle.putString("summary", description);
			bundle.putString("appName", "亲子拍拍");
			mTencent.shareToQQ((Activity) context, bundle, null);
			dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
  
  /**
   * Posts one image with a title, summary and link to QQ Zone, using the same defaults and prefix
   * rule as shareToQQ. The image is wrapped in a one-element list, the same form that
   * shareImagesToQzone sends. Nothing here is caught, so a context that is not an Activity throws.
   */
  public void shareImageToQQ(Context context, String imageUrl, String title,
			String description, String targetUrl) {
		if (StringUtils.isEmpty(title)) {
			title = "分享";
		}
		if (StringUtils.isEmpty(description)) {
			description = "分享";
		}
		if (StringUtils.isEmpty(imageUrl)) {
			imageUrl = "http://share.example/static/logo.png";
		}

		if (StringUtils.isEmpty(targetUrl)) {
			targetUrl = "http://share.example/index/vcode";
		}
		
		if (!targetUrl.startsWith("http://")) {
			targetUrl = "http://" + targetUrl;
		}

		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());
		
		Bundle params = new Bundle();
		params.putInt("req_type", 1); 
		ArrayList<String> localPic = new ArrayList<String>();
		localPic.add(imageUrl);
		params.putString("title", title);
		params.putStringArrayList("imageUrl", localPic);
		params.putString("targetUrl", targetUrl);
		params.putString("summary", description);
		params.putString("appName", "亲子拍拍");
		params.putInt("cflag", 1);
		mTencent.shareToQzone((Activity) context, params, null);
		dismiss();
    }
  
  /**
   * Sends a local image path to QQ. An empty path is replaced by the default logo address.
   * shareImage calls this when the URL has no http or www prefix.
   */
  public void shareLocalImage(Context context, String imagePath) {
		if (StringUtils.isEmpty(imagePath)) {
			imagePath = "http://share.example/static/logo.png";
		}

		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());
		Bundle params = new Bundle();
		params.putInt("req_type", 5); 
		params.putString("imageLocalUrl", imagePath);
		params.putString("appName", "亲子拍拍");
		
		mTencent.shareToQQ((Activity) context, params, null);
		dismiss();
    }
  
  /**
   * Sends several images to QQ Zone in one request, with the same title, summary and link defaults
   * as the other methods. A null list makes the call do nothing and leaves the dialog open.
   */
  public void shareImagesToQzone(Context context, ArrayList<String> images, String title, String description, String targetUrl) {
		if (images != null) {
			if (StringUtils.isEmpty(title)) {
				title = "分享";
			}
			if (StringUtils.isEmpty(description)) {
				description = "分享";
			}
			if (StringUtils.isEmpty(targetUrl)) {
				targetUrl = "http://share.example/index/vcode";
			}
			
			if (!targetUrl.startsWith("http://")) {
				targetUrl = "http://" + targetUrl;
			}
			
			Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					context.getApplicationContext());
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", title);// 标题
			params.putStringArrayList("imageUrl", images);
			params.putString("summary", description);// 摘要
			params.putString("targetUrl", targetUrl);// 跳转的链接
			params.putString("appName", "亲子拍拍");
			params.putInt("cflag", 1);
			mTencent.shareToQzone((Activity) context, params, null);
			dismiss();
		}
	}

  /**
   * Shares audio to QQ, with imageUrl carrying the audio address. When that address is empty
   * nothing is sent and the dialog stays open.
   */
  public void shareAudioToQQ(Context context, String imageUrl, String title,
		String description, String targetUrl) {
	if (StringUtils.isEmpty(title)) {
		title = "分享";
	}
	if (StringUtils.isEmpty(description)) {
		description = "分享";
	}
	if (!StringUtils.isEmpty(imageUrl)) {
		if (StringUtils.isEmpty(targetUrl)) {
			targetUrl = "http://share.example/index/vcode";
		}
		
		if (!targetUrl.startsWith("http://")) {
		  targetUrl = "http://"+targetUrl;
		}
		
		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());
		Bundle params = new Bundle();
		params.putInt("req_type", 2);
		params.putString("audio_url", imageUrl);
		params.putString("title", title);
		params.putString("targetUrl", imageUrl);
		params.putString("summary", description);
		params.putString("appName", "亲子拍拍");
		mTencent.shareToQQ((Activity) context, params, null);
		dismiss();
	}
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // buildContent has to run before setContentView and the grid setup, because it creates layout,
    // gridView and shareItems.
    super.onCreate(savedInstanceState);
    buildContent(this.getContext());
    this.setContentView(layout);
    getWindow().setGravity(Gravity.BOTTOM);
    
    // Example: a 1080 by 1920 window is portrait and gets 3 columns; the same window rotated to
    // 1920 by 1080 gets 6.
    if (currentOrientation() == 0) {
      orientation = 0;
      gridView.setNumColumns(3);
    } else{
      gridView.setNumColumns(6);
      orientation = 1;
    }
    
    gridView.setAdapter(new ShareItemAdapter(this));
    gridView.setSelector(android.R.color.transparent);
    gridView.setOnItemClickListener(this);
    // Starts the one-second rotation poll. The dismiss listener registered next removes it;
    // without that listener it would keep reposting itself.
    handler.postDelayed(columnChecker, 1000);
    setOnDismissListener(new ShareDialogDismissListener(this));
  }

  // 0 while the window is portrait (width <= height), 1 otherwise
  public int currentOrientation() {
    int w = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
    int h = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
    if (w <= h) {
      return 0;
    }
    else {
      return 1;
    }
  }

  /**
   * A single Runnable instance, so removeCallbacks in the dismiss listener can find the poll that
   * reposts itself.
   */
  Runnable columnChecker = new ShareDialogRefresher(this);

  /**
   * Builds the item list and the view tree: a vertical layout that holds the grid, a divider and a
   * cancel text. Most sizes are scaled by density, so a 15 dp top padding becomes 30 px at density
   * 2.0.
   */
  void buildContent(Context context) {
    DisplayMetrics dm = new DisplayMetrics();
    this.density = context.getResources().getDisplayMetrics().density;
    this.shareItems = new ArrayList();
    
    // The two QQ targets come first only when showQQ is set. Without them, the WeChat entries move
    // from positions 2 and 3 to positions 0 and 1.
    if(showQQ){
    	shareItems.add(new ShareItem(this,
    			context.getResources().getString(R.string.QQ), R.drawable.icon_share_qq_selector,
    			"com.tencent.mobileqq.activity.JumpActivity",
    			"com.tencent.mobileqq"));
    	shareItems.add(new ShareItem(this,
    			context.getResources().getString(R.string.QQ_qzone), R.drawable.icon_share_qzone_selector,
    			"com.tencent.mobileqq.activity.JumpActivity",
    			"com.tencent.mobileqq"));
    }
	shareItems.add(new ShareItem(this,
			context.getResources().getString( R.string.wechat), R.drawable.icon_share_wechat_selector,
			"com.tencent.mm.ui.tools.ShareImgUI", 
			"com.tencent.mm"));
	
	shareItems.add(new ShareItem(this,
			context.getResources().getString(R.string.wechat_zone), R.drawable.icon_share_wechat_zone_selector,
			"com.tencent.mm.ui.tools.ShareToTimeLineUI",
			"com.tencent.mm"));
	
    Logger.logVerbose("DialogShare", "<<<<<<<<<<<<<<<<<<<<<<<<<mDensity="+density+">>>>>>>>>>>>>>>>>>>>>>>>>");
    
    this.layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    layout.setPadding(0, (int) (15 * density), 0, 0);
    layout.setBackgroundColor(Color.parseColor("#f8f6f1"));

    this.gridView = new GridView(context);
    gridView.setLayoutParams(new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.FILL_PARENT, 
		ViewGroup.LayoutParams.WRAP_CONTENT));
    gridView.setGravity(Gravity.CENTER);
    gridView.setHorizontalSpacing((int) (10 * density));
    gridView.setVerticalSpacing((int) (10 * density));
    // With stretch spacing and a 110 dp column width, extra width goes into the gaps between the
    // columns rather than into the cells.
    gridView.setStretchMode(GridView.STRETCH_SPACING);
    gridView.setColumnWidth((int) (110 * density));
    gridView.setHorizontalScrollBarEnabled(false);
    gridView.setVerticalScrollBarEnabled(false);
    
    layout.addView(gridView);
    
    View divider = new View(this.getContext());
    divider.setBackgroundColor(Color.parseColor("#dedad3"));
   
    // The divider height is 2 raw pixels and is not scaled by density.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
    params.topMargin = (int) (15 * density);
    divider.setLayoutParams(params);
    
    layout.addView(divider);

    TextView textView = new TextView(this.getContext());
    textView.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    textView.setPadding(0, 20, 0, 20);
    textView.setTextSize(20);
    textView.setText("取消");
    textView.setTextColor(Color.parseColor("#6b6b69"));
    textView.setOnClickListener(new ShareDialogCancelListener(this));
    layout.addView(textView);
  }

  /**
   * Creates and registers the WeChat API on the first call and reuses it on later calls, using the
   * context stored by the constructor.
   */
  public void registerWeChatApi() {
    if (wxApi == null) {
      wxApi = WXAPIFactory.createWXAPI(this.context,
    		  "YOUR_WECHAT_APP_ID", true);

      wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
  }

  /**
   * Sends a web page message with the stored title, description, target and, if set, the
   * thumbnail. Scene 0 selects a chat session and any other value selects the timeline. The
   * transaction string is the current time in milliseconds. If the API is still null, a toast
   * reports the failed connection and the dialog stays open.
   */
  public void shareToWeChat(int scene) {
	  registerWeChatApi();
	  if(this.context!=null && wxApi!=null){
	  	WXWebpageObject webpage = new WXWebpageObject();
	  	webpage.webpageUrl = this.targetUrl;
	  	WXMediaMessage msg = new WXMediaMessage(webpage);
	  	msg.title = this.shareTitle;
	  	msg.description = this.description;
		if (thumbnail != null) {
		  msg.setThumbImage(this.thumbnail);
		}
	  	SendMessageToWX.Req req = new SendMessageToWX.Req();
	  	req.transaction = String.valueOf(System.currentTimeMillis());
	    req.message = msg;
	    
	    if (scene == 0) {
	      req.scene = SendMessageToWX.Req.WXSceneSession;
	    }
	    else {
	      req.scene = SendMessageToWX.Req.WXSceneTimeline;
	    }
	    
	    wxApi.sendReq(req);
	    dismiss();
	  }else if(this.context!=null && wxApi==null){
		  //创建新的微信连接失败
		  ToastUtil.showToast(context,context.getResources().getString(R.string.dialog_share_connections_exception));
	  }
   }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  ShareItem item = this.shareItems.get(position);
	if(this.mimeType!=null){
		if(this.mimeType.equals("image/*")) {
			shareImage(context,item,shareTitle,description,imageUrl,targetUrl);
		}else if(mimeType.equals("audio/*")){
			shareAudio(context,item,shareTitle,description,imageUrl,targetUrl);
		}else if(mimeType.equals("video/*")){
			ToastUtil.showToast(context,"不支持分享视频");//暂时不支持视频分享
		}else{
			shareImage(context,item,shareTitle,description,imageUrl,targetUrl);//缺省分享图片
		}
	}else{
		shareImage(context,item,shareTitle,description,imageUrl,targetUrl);//缺省分享图片
	}
  }
  

  /**
   * First checks that the target's app is installed, then picks a method by the item's icon
   * resource, so changing an item's drawable changes where a tap goes. A null image URL becomes
   * empty, which counts as local: for QQ it reaches shareLocalImage, which swaps in the default
   * logo address.
   */
  private void shareImage(Context context,ShareItem item,String shareTitle,String description,String imageUrl,String targetUrl) {

	  if (!item.packageName.isEmpty() && !isAppInstalled(getContext(), item.packageName)) {
		  ToastUtil.showToast(this.context,"请先安装"+item.label);
		  return ;
	  }
	  
	  if (imageUrl == null ) {
		  imageUrl = "";
	  }
	
  	  if (item.iconRes == R.drawable.icon_share_qq_selector) {
  		
  		// An address counts as remote only when it starts with http or www; anything else is sent
  		// as a local file path.
  		if (!imageUrl.startsWith("http") && !imageUrl.startsWith("www")) {
  		  shareLocalImage(context,imageUrl);
  		} else {
  		  shareToQQ(context,imageUrl,shareTitle,description,targetUrl);
  		}
  		
  	  } else if (item.iconRes == R.drawable.icon_share_qzone_selector) {
  		
  		  // QQ Zone accepts only remote images, and a non-empty imageList takes priority over the
  		  // single imageUrl.
  		  if (imageUrl.startsWith("http") || imageUrl.startsWith("www")) {
  			  if (imageList != null && imageList.size() > 0) {
  				shareImagesToQzone(context, imageList, shareTitle, description, targetUrl); 
  			  } else {
  				shareImageToQQ(context,imageUrl,shareTitle,description,targetUrl);
  			  }
  		  } else {
  		    ToastUtil.showToast(context,"无法分享本地图片到QQ空间");	
  		  }
  		
  	  } else if (item.iconRes == R.drawable.icon_share_wechat_selector) {
  		  
  		shareToWeChat(SendMessageToWX.Req.WXSceneSession);
  		
  	  } else if (item.iconRes == R.drawable.icon_share_wechat_zone_selector) {
  		  
  		registerWeChatApi();

  		// The timeline is used only when the installed app reports a supported API level at or
  		// above this threshold. Otherwise one of two toasts is shown, and the connection-failure
  		// toast appears only when the API could not be created.
  		if (this.wxApi != null && this.wxApi.getWXAppSupportAPI() >= 0x21020001) {
  		  shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
  		} else {
  		  if (this.context!=null && this.wxApi == null) {
  		    ToastUtil.showToast(this.context,this.context.getResources().getString(R.string.dialog_share_connections_exception));
  		  } else {
  		    ToastUtil.showToast(context,context.getResources().getString(R.string.organizing_data_share_wechat));
  		  }
  		}
  		
  	  }

   }
  
  /**
   * The install check runs first, so a missing app gives the install prompt even for targets that
   * cannot take audio. After that, audio goes only to QQ and only from a remote address; every
   * other target gets a toast.
   */
  private void shareAudio(Context context,ShareItem item,String shareTitle,String description,String imageUrl,String targetUrl) {
	  
	  if (!item.packageName.isEmpty() && !isAppInstalled(getContext(), item.packageName)) {
		  ToastUtil.showToast(this.context,"请先安装"+item.label);
		  return ;
	  }
	  
	  if (imageUrl == null ) {
		  imageUrl = "";
	  }
	
  	  if (item.iconRes == R.drawable.icon_share_qq_selector) {
  		  
    		if (!imageUrl.startsWith("http") && !imageUrl.startsWith("www")) {
    			ToastUtil.showToast(context,"无法分享本地音频");
    		} else {
    		  shareAudioToQQ(context,imageUrl,shareTitle,description,targetUrl);
    		}
  		
  	  } else if (item.iconRes == R.drawable.icon_share_qzone_selector) {
  		
  		ToastUtil.showToast(context, "QQ空间不支持分享音频");

  	  } else {
  		  
  	    ToastUtil.showToast(context,"暂时无法分享");	
  	  
  	  }
  }

  
  /**
   * Scans every installed package and compares names without regard to case. Returns false when
   * none match or when the list is empty.
   */
  public static boolean isAppInstalled(Context context, String packageName) { 
      PackageManager packageManager = context.getPackageManager();  
      
      boolean booFound = false;
      
      //获取所有已安装程序的包信息 
      List<PackageInfo> pinfo = packageManager.getInstalledPackages(0); 
      
      for(int i=0;i<pinfo.size();i++)
      { 
          if(pinfo.get(i).packageName.equalsIgnoreCase(packageName))
          {
        	  booFound = true; 
              break;
          }
      } 
       return booFound; 
 } 


  @Override
  public void show() {
    super.show();
  }
  /**
   * Applies the share dialog theme and keeps the context that toasts, the SDK calls and the WeChat
   * API use.
   */
  public ShareDialog(Context paramContext) {
    super(paramContext, R.style.shareDialogTheme);
    this.context = paramContext;
  }
  
  private String shareTitle;
  
  private String description;
  
  private String imageUrl;
  
  /**
   * When non-empty, it replaces imageUrl for QQ Zone shares, so several images go out in one
   * request.
   */
  private ArrayList<String> imageList;
  
  private String targetUrl;
  
  private Context context;
  
  /**
   * Chooses the image or audio path in onItemClick; null means the image path.
   */
  private String mimeType;
  
  private IWXAPI wxApi = null;
  
  private Bitmap thumbnail = null;
  
  public void setThumbnail(Bitmap bitmap) {
	this.thumbnail = bitmap;
   }
  
  public void setMimeType(String mimeType) {
	this.mimeType = mimeType;
   }
  
  public void setShowQQ(boolean show) {
	this.showQQ = show;
   }

  /**
   * These setters must be called before the user taps an item, because onItemClick reads the
   * fields at that moment.
   */
  public void setShareTitle(String shareTitle) {
    this.shareTitle = shareTitle;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setTargetUrl(String targetUrl) {
    this.targetUrl = targetUrl;
  }
  
}
