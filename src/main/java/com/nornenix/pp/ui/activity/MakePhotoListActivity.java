/*
 * Screen that takes a list of MediaInfo from the "photoList" extra and an activity id from "aid",
 * then starts uploading at once. initData reads the extras and calls startUpload, which resets the
 * counters, posts message 0 to uploadHandler and queues an UploadRunnable on NetworkClient.
 * uploadPhotos sends the join request, and UploadCallback reports back to uploadHandler with code
 * 4 or 5. onPublished then ends the screen with a result code.
 */
package com.nornenix.pp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.ReleaseProgressView;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.MediaInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MakePhotoListActivity extends BaseActivity {
    private CommonTopView topView;
    ReleaseProgressView progressView;
    ImageView previewImage;
    WebView webView;

    /**
     * Field initializers run on the constructed activity, so this field is the activity itself
     * used as a Context.
     */
    Context context = this;
    String activityId;
    /**
     * Raw list of MediaInfo. It is created in initData and read by JsBridge and by the upload
     * steps.
     */
    List mediaList;
    boolean uploading = false;
    /**
     * The back key compares uploadedCount with totalCount to decide whether to ask before leaving;
     * startUpload resets both.
     */
    int uploadedCount = 0;
    int totalCount = 0;
    int progressIndex = 0;
    /**
     * Upload progress and results arrive here as messages from UploadCallback and from
     * startUpload.
     */
    Handler uploadHandler = new MakePhotoListHandler(this);
    boolean exitRequested = false;

    /**
     * Decodes a raw drawable resource at full size, since inJustDecodeBounds is false and no
     * sample size is set.
     */
    private Bitmap loadBitmap(int resId) {
        InputStream is = context.getResources().openRawResource(resId);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(is, null, opts);
    }

    final void uploadPhotos(String name, String description) {
        // Sends the current user's sid, ssid, uid, nickname and head together with the name, the
        // description and the whole mediaList. The result reaches uploadHandler through
        // UploadCallback.
        ServerDataManager.getInstance(context).joinActivity(
                AppContext.currentUser.getSid(),
                AppContext.currentUser.getSsid(),
                AppContext.currentUser.getUid(),
                AppContext.currentUser.getNickName(),
                AppContext.currentUser.getHead(),
                name, description, mediaList, new UploadCallback(this));
    }

    final void startUpload() {
        // Every start, including a retry from ReuploadClickListener, begins at the first item with
        // zeroed counters before any work is queued.
        totalCount = mediaList.size();
        progressIndex = 0;
        uploadedCount = 0;
        uploadHandler.sendEmptyMessage(0);
        uploadMediaItems();
    }

    final void uploadMediaItems() {
        // Each run gets a new UploadCallback2, which is handed with the activity to the
        // UploadRunnable that NetworkClient.execute2 runs.
        UploadCallback2 uploadCallback2 = new UploadCallback2(this);
        NetworkClient.getInstance().execute2(
                new UploadRunnable(this, uploadCallback2));
    }

    private void initControls() {
        topView.setTitleText("活动");
        topView.setNextText("发布");
        topView.setIClickListener(new TopViewListener(this));
        // The preview uses a bitmap decoded from a raw resource, and the progress view starts with
        // its controls hidden.
        previewImage.setImageBitmap(loadBitmap(R.drawable.icon_make_photollist_bg));
        progressView.hideControls();
        progressView.setOnCancleClickListener(new CancelClickListener(this));
        progressView.setOnPauseClickListener(new PauseClickListener(this));
        progressView.setOnReuploadClickListener(new ReuploadClickListener(this));

        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        webView.setBackgroundResource(R.drawable.guide_2);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to call jsAndroid. LOAD_NO_CACHE makes every load go
        // to the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new MakePhotoWebViewClient(this));
        // On API 17 and later, only methods annotated with @JavascriptInterface can be called
        // through this name.
        webView.addJavascriptInterface(new JsBridge(this), "jsAndroid");
    }

    final void showBabyPicker() {
        // With no babies in AppContext.recordList, only a toast is shown. Otherwise the dialog
        // lists each baby's nickname in recordList order and reports the choice to
        // BabySelectListener.
        if (AppContext.recordList == null || AppContext.recordList.size() == 0) {
            ToastUtil.showToast(context, "宝宝为空");
            return;
        }
        List items = new ArrayList();
        for (int i = 0; i < AppContext.recordList.size(); i++) {
            items.add(((BabyInfo) AppContext.recordList.get(i)).getNickName());
        }
        ConfirmDialog.showListDialog(context, "请选择宝宝", items,
                new BabySelectListener(this));
    }

    /** The entry has joined the activity: closes this screen with resultCode. */
    final void onPublished(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.make_photolist);
    }

    @Override
    public void findViews() {
        topView = (CommonTopView) findViewById(R.id.make_photolist_top);
        progressView = (ReleaseProgressView) findViewById(R.id.make_photolist_progress);
        previewImage = (ImageView) findViewById(R.id.make_photolist_preview);
        webView = (WebView) findViewById(R.id.make_photolist_web);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        // initControls uses the views set up in findViews, so findViews must run first. JsBridge
        // reads mediaList only when it is called, so mediaList can be created after initControls.
        initControls();
        mediaList = new ArrayList();
        List items = (List) getIntent().getSerializableExtra("photoList");
        activityId = getIntent().getStringExtra("aid");
        // Without the extra, mediaList stays empty and startUpload runs with totalCount 0.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MediaInfo mediaInfo = (MediaInfo) items.get(i);
                mediaList.add(mediaInfo);
            }
        }
        startUpload();
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        webView.loadUrl("");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While uploadedCount differs from totalCount (e.g. 2 of 5), back opens a confirm dialog:
        // cancel goes to PlaceholderClickListener and confirm goes to ExitClickListener. Otherwise
        // back finishes the screen. The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (uploadedCount != totalCount) {
                ConfirmDialog.showConfirmDialog(context, "提示", "正在制作中，确定要退出吗?",
                        "取消", "确定", new PlaceholderClickListener(this), new ExitClickListener(this));
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
