package com.nornenix.pp.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.util.NetworkUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.GuidancePageActivity;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.AppInfoUtils;
import com.nornenix.pp.common.view.CommonItemView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.pp.model.UpdateApp;
import com.nornenix.pp.ui.WebViewActivity;

import java.util.Calendar;

/**
 *
 * 关于界面
 *
 * @命名 SettingAboutActivity　
 *
 */
public class SettingAboutActivity extends BaseActivity {

    private CommonTopView topView;

    private ImageView iconView;

    private TextView copyrightText = null;

    private CommonItemView functionItem = null;

    private CommonItemView contactItem = null;

    private CommonItemView versionItem = null;

    private TextView explainText = null;

    private Calendar calendar = Calendar.getInstance();

    NetworkClient userService = null;

    Context context = null;

    UpdateApp updateApp = null;

    private final int levelHigh = 3;
    private final int levelMedium = 2;
    private final int levelLow = 1;

    private Dispatcher requestManager;

    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs the
     * activity.
     */
    Handler handler = new AboutUpdateHandler(this);

    View.OnClickListener clickListener = new AboutUpdateClickListener(this);

    /**
     * 检查服务端版本
     */
    private void checkVersion() {
        // context is only assigned in findViews, so calling this before findViews passes a null
        // context to the toast.
        ToastUtil.showToast(context, R.string.is_check_version);
        // Each call starts a separate thread, so repeated taps can run several checks at once.
        new UpdateCheckThread(this).start();
    }

    private void initTopBar() {
        topView.setNextTextVisibility(View.INVISIBLE);
        topView.setTitleText(getResources().getString(R.string.str_about));
        topView.setIClickListener(new AboutBackListener(this));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.setting_about);
    }

    @Override
    public void findViews() {
        context = this;
        topView = (CommonTopView) findViewById(R.id.setting_about_top);
        iconView = (ImageView) findViewById(R.id.setting_about_icon);
        copyrightText = (TextView) findViewById(R.id.setting_about_copyright_english);
        // Concatenates the head resource, the integer year from calendar and the tail resource,
        // with nothing between them.
        copyrightText.setText(new StringBuilder(getResources().getString(R.string.setting_about_copyright_english_head))
                .append(calendar.get(Calendar.YEAR))
                .append(getResources().getString(R.string.setting_about_copyright_english_offal))
                .toString());
        functionItem = (CommonItemView) findViewById(R.id.setting_about_function_introduction);
        functionItem.setNameText(getResources().getString(R.string.str_about_function_introduction));
        functionItem.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        contactItem = (CommonItemView) findViewById(R.id.setting_about_contact_us);
        contactItem.setNameText(getResources().getString(R.string.str_about_contact_us));
        contactItem.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        versionItem = (CommonItemView) findViewById(R.id.setting_about_version_civ);
        versionItem.setNameText(getResources().getString(R.string.str_about_version));
        // The right-hand text of the version row shows whatever AppInfoUtils reports for this app.
        versionItem.setNextText(AppInfoUtils.getAppVersion(this));
        versionItem.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        versionItem.setNextTextColor(R.color.color_5c5c5c);
        explainText = (TextView) findViewById(R.id.setting_about_explain);
        userService = NetworkClient.getInstance();
    }

    @Override
    public void initData() {
        initTopBar();
        requestManager = Dispatcher.getInstance();
        // Event 2140 is only sent when a dispatcher exists and the network type is non-zero.
        if (NetworkUtil.getNetworkType(this) != 0 && null != requestManager) {
            requestManager.init(2140, this);
        }
    }

    @Override
    public void bindListeners() {
        // All four rows route to onClick below, which dispatches by view id.
        functionItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        versionItem.setOnClickListener(this);
        explainText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.setting_about_contact_us:
                startActivity(new Intent(this, GuidancePageActivity.class));
                break;
            case R.id.setting_about_version_civ:
                // Unlike initData, this event is sent without checking the network type, and the
                // version check runs even when no dispatcher exists.
                if (null != requestManager) {
                    requestManager.init(2143, this);
                }
                checkVersion();
                break;
            case R.id.setting_about_explain:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.setting_about_explain));
                // The license page path is appended to whatever host NetworkClient.hostUrl returns
                // for its argument.
                intent.putExtra("url", NetworkClient.hostUrl("http://site.example") + "/license.html");
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
