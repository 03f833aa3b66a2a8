/*
 * Settings menu. findViews binds the rows, and initData labels and styles them, sends a dispatcher
 * event when the network type is non-zero and starts a CacheSizeThread. The activity handles row
 * clicks itself, opening sub-screens or showing confirm dialogs. cacheSize and handler are
 * package-visible state for the thread and listeners in this package. A theme-change receiver is
 * registered in onResume and removed in onDestroy, and the cache thread is interrupted in onStop.
 */
package com.nornenix.pp.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.nornenix.util.NetworkUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonItemView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

/**
 *
 * < 设置界面 >
 *
 * @命名 SettingActivity　
 *
 */
public class SettingActivity extends BaseActivity {

    /**
     * Initialised to this at construction, so it is the activity object itself.
     */
    Context context = this;

    CommonTopView topView;

    private CommonItemView msgItem, uploadItem, shareItem, feedbackItem, aboutItem,
            themeItem;

    CommonItemView cleanItem;

    TextView logoutView;

    /**
     * Created in initData and null before then.
     */
    LoadingDialog cacheManager;

    private Dispatcher requestManager;

    /**
     * Holds the CacheSizeThread started in initData. onStop interrupts it while it is alive and
     * then clears the field.
     */
    private CacheSizeThread loginThread;

    /**
     * Non-null exactly while registered: it is set in onResume and cleared in onDestroy after
     * unregistering.
     */
    private PaipaiBroadCastReceiver themeReceiver;

    /**
     * Starts at 0, and while it stays 0 a clean-cache click only shows a toast.
     */
    long cacheSize = 0;

    /**
     * Handler bound to the looper of the thread that constructs the activity.
     */
    Handler handler = new SettingCacheHandler(this);

    /**
     * <展示顶层视图>
     */
    private void initTopBar() {
        topView.setNextText("");
        topView.setTitleText("设置");
        topView.setIClickListener(new SettingBackListener(this));
    }

    /**
     * <展示退出登录对话框>
     */
    private void showLogoutDialog() {
        // The cancel button gets SettingPlaceholderClickListener and the confirm button gets
        // LogoutClickListener, both built with this activity.
        ConfirmDialog.show(this, "退出登陆", "您要退出登陆吗？", "取消",
                "确定", new SettingPlaceholderClickListener(this),
                new LogoutClickListener(this));
    }

    /**
     * <展示确认删除对话框>
     */
    private void showClearCacheDialog() {
        // Same dialog helper as logout, with SettingIdleClickListener for cancel and
        // ClearCacheClickListener for confirm.
        ConfirmDialog.show(context, "提示", "您确定要清除缓存吗？",
                "取消", "确定", new SettingIdleClickListener(this),
                new ClearCacheClickListener(this));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.setting);
    }

    @Override
    public void findViews() {
        topView = (CommonTopView) findViewById(R.id.setting_top);
        msgItem = (CommonItemView) findViewById(R.id.setting_new_message_setting_civ);
        uploadItem = (CommonItemView) findViewById(R.id.setting_upload_setting_civ);
        shareItem = (CommonItemView) findViewById(R.id.setting_share_civ);
        feedbackItem = (CommonItemView) findViewById(R.id.setting_feedback_civ);
        aboutItem = (CommonItemView) findViewById(R.id.setting_about_civ);
        cleanItem = (CommonItemView) findViewById(R.id.setting_clean_civ);
        logoutView = (TextView) findViewById(R.id.setting_logout);
        themeItem = (CommonItemView) findViewById(R.id.setting_theme_setting_civ);
        // The theme background on the logout button is only applied when a common manager exists
        // and reports that theming is enabled.
        if (AppContext.commonManager != null && AppContext.commonManager.isThemeEnabled()){
            logoutView.setBackgroundResource(AppContext.commonManager.getThemeButtonBackground());
        }
    }

    @Override
    public void initData() {
        requestManager = Dispatcher.getInstance();
        initTopBar();
        cacheManager = new LoadingDialog();
        msgItem.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
        uploadItem.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
        shareItem.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
        feedbackItem.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
        aboutItem.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
        cleanItem.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
        msgItem.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        uploadItem.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        shareItem.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        feedbackItem.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        aboutItem.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        cleanItem.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        msgItem.setNameText("新消息通知");
        themeItem.setNameText("个性化");
        uploadItem.setNameText("上传设置");
        shareItem.setNameText("推荐给朋友");
        aboutItem.setNameText("关于亲子拍拍");
        feedbackItem.setNameText(getResources().getString(R.string.str_setting_feedback));
        cleanItem.setNameText("清空缓存");
        logoutView.setText(getResources().getString(R.string.str_setting_write));
        // Event 2100 is sent only when a dispatcher exists and the network type is non-zero.
        if (NetworkUtil.getNetworkType(this) != 0 && null != requestManager){
            requestManager.init(2100, this);
        }
        // A new thread starts each time initData runs; this reference is the one onStop later
        // interrupts.
        loginThread = new CacheSizeThread(this);
        loginThread.start();
    }

    @Override
    public void bindListeners() {
        msgItem.setOnClickListener(this);
        uploadItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        cleanItem.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        themeItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.setting_new_message_setting_civ:
                startActivity(new Intent(this, SettingNewMessageActivity.class));
                break;
            case R.id.setting_theme_setting_civ:
                startActivity(new Intent(this, SettingThemeActivity.class));
                break;
            case R.id.setting_share_civ:
                startActivity(new Intent(this, SettingShareActivity.class));
                break;
            case R.id.setting_feedback_civ:
                startActivity(new Intent(this, SettingFeedbackActivity.class));
                break;
            case R.id.setting_about_civ:
                startActivity(new Intent(this, SettingAboutActivity.class));
                break;
            case R.id.setting_clean_civ:
                // Example: with cacheSize 0 the toast appears and no dialog opens; with any other
                // value the confirm dialog opens.
                if (cacheSize == 0)
                    ToastUtil.showToast(context, "无缓存，无需清理");
                else {
                    showClearCacheDialog();
                    // Event 2150 goes out when the dialog opens, before the user has confirmed or
                    // cancelled.
                    if (NetworkUtil.getNetworkType(this) != 0 && null != requestManager){
                        requestManager.init(2150, this);
                    }
                }
                break;
            case R.id.setting_logout:
                showLogoutDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (themeReceiver != null) {
            // Unregisters through the same context that registered the receiver, then nulls the
            // field so a later onResume could register again.
            context.unregisterReceiver(themeReceiver);
            themeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops repeated onResume calls from registering a second receiver for the
        // same action.
        if (themeReceiver == null){
            themeReceiver = new ThemeChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.nornenix.pp.themechange");
            context.registerReceiver(themeReceiver, filter);
        }
    }

    @Override
    protected void onStop() {
        // interrupt only sets the thread's interrupt flag, so the thread's own code decides
        // whether to stop. The field is cleared so a later onStop does not touch this thread
        // again.
        if (null != loginThread && loginThread.isAlive()){
            try {
                loginThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginThread = null;
        }
        super.onStop();
    }
}
