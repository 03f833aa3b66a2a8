/*
 * Provides the phone-and-password and QQ login screen. initData clears the global session fields
 * and pre-fills the phone number saved under the "userinfo" preference. Phone login validates both
 * fields, hides the keyboard and disables the inputs. It then checks the network, starts the
 * loading animation and sends the encrypted password to LoginManager. QQ login shows the same
 * loading state and hands off to LoginManager. A result with request code 7000 and RESULT_OK opens
 * StartActivity.
 */
package com.nornenix.pp.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.PrefsUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.StartActivity;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.LoginManager;
import com.nornenix.pp.model.UserInfo;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity{
    // 手机号输入框
    EditText phoneEdit;
    // 密码输入框
    EditText passwordEdit;
    // 提交按钮
    Button submitButton;
    // QQ登陆
    private TextView qqLoginText;
    // 找回密码
    private TextView findPasswordText;
    private TextView registerText;
    // 保存的手机号
    private String phoneNum;
    // 加载提示布局
    LinearLayout loadingLayout;
    // 加载文本提示
    TextView loadingText;
    // 加载动画
    private ImageView loadingImage;
    /**
     * The animation is re-read from the image each time a login starts; it is null when the image
     * has no drawable, so it is only started when present.
     */
    AnimationDrawable loadingAnimation;
    ImageView clearPhoneImage;
    private Dispatcher loginHelper;
    // 屏幕上下文
    Context context = this;
    Handler handler = new LoginResultHandler(this);


    /**
     * 禁用/可用界面元素
     *
     * @param enabled
     */
    void setInputsEnabled(boolean enabled) {
        // All six controls are toggled together. Both login paths disable them up front, and the
        // no-network branch turns them all back on.
        submitButton.setEnabled(enabled);
        qqLoginText.setEnabled(enabled);
        findPasswordText.setEnabled(enabled);
        phoneEdit.setEnabled(enabled);
        passwordEdit.setEnabled(enabled);
        registerText.setEnabled(enabled);
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void findViews() {
        phoneEdit = (EditText) findViewById(R.id.login_input_phone_et);
        passwordEdit = (EditText) findViewById(R.id.login_input_password_et);
        submitButton = (Button) findViewById(R.id.login_sumbit_btn);
        findPasswordText = (TextView) findViewById(R.id.login_find_password_tv);
        qqLoginText = (TextView) findViewById(R.id.login_by_qq);
        loadingImage = (ImageView) findViewById(R.id.login_loading_iv);
        loadingLayout = (LinearLayout) findViewById(R.id.login_loading_lin);
        loadingText = (TextView) findViewById(R.id.login_loading_tv);
        registerText = (TextView) findViewById(R.id.login_register);
        clearPhoneImage = (ImageView)findViewById(R.id.login_input_phone_et_clear);
        // Themed button background and link colour are applied only when the common manager exists
        // and the theme is enabled.
        if (AppContext.commonManager != null && AppContext.commonManager.isThemeEnabled()) {
            //提交按钮设置背景
            submitButton.setBackgroundResource(AppContext.commonManager.getThemeButtonBackground());
            //找回密码控件设置文字颜色
            findPasswordText.setTextColor(getResources().getColor(AppContext.commonManager.getThemeColor()));
        }
    }

    @Override
    public void initData() {
        // Reaching the login screen resets the current user, baby, city, record and item lists, so
        // no earlier session state survives.
        loginHelper = Dispatcher.getInstance();
        // 清空全局变量信息
        AppContext.currentUser = null;
        AppContext.currentBaby = null;
        AppContext.cityList = null;
        AppContext.recordList = null;
        AppContext.itemList = null;
        try {
            // The instanceof check guards the cast; any failure while reading preferences is
            // printed and leaves the phone field empty.
            if (PrefsUtil.getObject(this, "paipai", "userinfo") instanceof UserInfo) {
                UserInfo pa = (UserInfo) PrefsUtil.getObject(this, "paipai", "userinfo");
                if (pa != null) {
                    phoneNum = pa.getPhoneNum();
                    phoneEdit.setText(phoneNum);
                    passwordEdit.requestFocus();
                    passwordEdit.requestFocusFromTouch();
                    // The clear button is shown for any saved number other than "", which includes
                    // null.
                    if (!"".equals(phoneNum)){
                        clearPhoneImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindListeners() {
        // 设置事件监听
        submitButton.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        qqLoginText.setOnClickListener(this);
        clearPhoneImage.setOnClickListener(this);
        registerText.setOnClickListener(this);
        // The phone field and the password field each get their own text watcher, both built
        // around this activity.
        phoneEdit.addTextChangedListener(new LoginInputWatcher(this));
        passwordEdit.addTextChangedListener(new LoginButtonWatcher(this));
    }

    /**
     * 发起QQ登陆对话框
     */
    private void startQqLogin() {
        // Inputs are disabled and the loading overlay is shown before handing off to the QQ flow.
        setInputsEnabled(false);
        // 显示加载提示
        loadingLayout.setVisibility(View.VISIBLE);
        // 获取加载动画
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        if (loadingAnimation != null) {
            // 启动动画
            loadingAnimation.start();
        }
        LoginManager.getInstance(context).loginWithQq(this, new LoginActivityCallback(this));
    }

    /**
     * 手机登陆
     */
    private void submitLogin() {
        // Both values are trimmed, so input made only of spaces counts as empty and stops the
        // login with a toast.
        String phoneString = phoneEdit.getText().toString().trim();
        String passwordString = passwordEdit.getText().toString().trim();
        // 判断输入合法性
        if (StringUtils.isEmpty(phoneString)) {
            showToast("请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(passwordString)) {
            showToast("请输入密码");
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Read before the inputs are disabled: a disabled view loses focus. getCurrentFocus can be
        // null if no view holds focus, which would throw here.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Inputs stay disabled until the login result re-enables them. The no-network branch turns
        // them all back on at once.
        setInputsEnabled(false);
        // A network type of 0 is treated as no connection: the user gets a toast and no request is
        // sent.
        int currentNetworkType = NetworkUtil.getNetworkType(this);
        if (currentNetworkType == 0) {
            showToast("当前没有打开网络，请打开后重试！");
            setInputsEnabled(true);
        } else {
            // 显示加载提示
            loadingLayout.setVisibility(View.VISIBLE);
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            if (loadingAnimation != null) {
                loadingAnimation.start();
            }
            // 加密密码
            String encryPassword = EncryptUtil.encrypt(passwordString);
            // 执行登录请求
            LoginManager.getInstance(context).loginWithAccount(1, "", "86", phoneString, "", encryPassword, 1, android.os.Build.MODEL.trim(), new LoginRequestListener(this));
            // Initialised with 1002 and this activity only after the login request has been
            // issued, and only if the dispatcher instance exists.
            if (loginHelper != null) {
                loginHelper.init(1002, this);
            }
        }
    }

    /**
     * 查看返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 7000 with RESULT_OK starts StartActivity; every other result is
            // ignored.
            case 7000:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intentStart = new Intent(this, StartActivity.class);
                    this.startActivity(intentStart);
                }
        }
    }

    /**
     * 监听方法
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.login_input_phone_et_clear:
                // Clearing the phone field leaves the password field as it is.
                phoneEdit.setText("");
                break;
            case R.id.login_find_password_tv:
                intent = new Intent(this, ValidCodeObtainActivity.class);
                // The "passwordReset" extra sends the code screen into password-reset mode.
                intent.putExtra("forwordPage", "passwordReset");
                startActivity(intent);
                break;
            case R.id.login_sumbit_btn:
            	submitLogin();
            	break;
            case R.id.login_by_qq:
            	startQqLogin();
            	break;
            case R.id.login_register:
            	intent = new Intent();
                // Registration opens the same code screen without a "forwordPage" extra, unlike
                // the find-password path.
                startActivity(new Intent(this, ValidCodeObtainActivity.class));
                break;
        }
    }
}
