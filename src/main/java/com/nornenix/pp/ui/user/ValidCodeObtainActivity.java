/*
 * Runs the first step of registration or password reset: the user enters a phone number, requests
 * an SMS code and types it back. The forwordPage extra picks the title and the next screen.
 * "passwordReset" chooses reset, and anything else, null included, chooses registration. The
 * obtain button validates the number and the network, then starts ValidCodeObtainRequestTask on a
 * new thread and ValidCodeObtainCountdownTask on a Timer. checkValidCode compares the typed code
 * with rightValidCode and opens the next screen for a result, finishing this one when result code
 * 6 comes back.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ValidCodeObtainActivity extends BaseActivity {
    //顶部控件
    private CommonTopView topView;
    //手机号
    EditText phoneEdit;

    //获取验证码按钮
    Button obtainButton;

    //验证码编辑区
    EditText codeEdit;

    /**
     * Compared by checkValidCode. No line in this class assigns it, so it is null until set
     * elsewhere, and a null value never matches.
     */
    String rightValidCode;

    TimerTask countdownTask;
    String reobtainText;
    String emptyTipText;
    private Dispatcher requestManager;
    /**
     * This default is replaced in initData by the intent extra, which may be null.
     */
    String forwardPage = "accountRegister";
    int countdownSeconds = 60;
    boolean countingDown = false;
    Map resultMap = null;
    Handler timerHandler = new ValidCodeObtainHandler(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_validcode_obtain);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void findViews() {
        topView = (CommonTopView) findViewById(R.id.validcode_obtain_top);
        phoneEdit = (EditText) findViewById(R.id.register_mobile_et);
        obtainButton = (Button) findViewById(R.id.register_obtain_validcode_btn);
        codeEdit = (EditText) findViewById(R.id.register_verifacation_number_et);
        if(AppContext.commonManager!=null && AppContext.commonManager.isSkinEnabled()){
            obtainButton.setBackgroundResource(AppContext.commonManager.getSkinButtonResource());
        }
    }

    @Override
    public void initData() {
        forwardPage = this.getIntent().getStringExtra("forwordPage");
        reobtainText = ValidCodeObtainActivity.this.getResources().getString(R.string.str_reobtain_validcode);
        emptyTipText = ValidCodeObtainActivity.this.getResources().getString(R.string.str_phone_or_validcoe_empty_tip);
        if (forwardPage!=null&&"passwordReset".equals(forwardPage)) {
            topView.setTitleText(R.string.str_find_password);
        } else {
            topView.setTitleText(R.string.str_register);
        }
        topView.setNextText(R.string.str_next);
        topView.setIClickListener(new ValidCodeObtainTitleListener(this));
        requestManager = Dispatcher.getInstance();
    }

    @Override
    public void bindListeners() {
        obtainButton.setOnClickListener(this);
    }

    public void checkValidCode() {
        String inputCode = codeEdit.getText().toString();
        if (StringUtils.isEmpty(inputCode)) {
            showToast("请输入验证码！");
        } else {
            if (inputCode.equals(this.rightValidCode)) {
                Intent intent;
                if (forwardPage!=null&&"passwordReset".equals(forwardPage)) { //密码重置
                    intent = new Intent(this, PasswordSetSubmitActivity.class);
                } else {//用户注册
                    intent = new Intent(this, RegisterInfoSubmitActivity.class);
                }

                // Passes forwardPage on under the same forwordPage key, along with the raw phone
                // text and the expected code.
                intent.putExtra("forwordPage", forwardPage);
                intent.putExtra("mobile", phoneEdit.getText().toString());
                intent.putExtra("rightValidCode", rightValidCode);
                // Request code 5 is sent, but onActivityResult below looks only at the result
                // code.
                this.startActivityForResult(intent, 5);
            } else {
                showToast("验证码错误！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 6 from the next screen closes this one too. Any other result, including a cancel,
        // keeps it open.
        switch (resultCode) {
            case 6:
                finish();
                break;
            default:
                break;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_obtain_validcode_btn:
                //在获取验证码之前，需要把之前的东东清空掉
                codeEdit.setText("");
                // Checks run as empty, then format, then network, and each failure shows its own
                // toast and returns before any request.
                if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
                    showToast(emptyTipText);
                    return;
                } else {
                    if (!StringUtils.isMobileNumber(phoneEdit.getText().toString())) {
                        ToastUtil.showToast(this, "您输入的号码不是有效的手机号，请重新输入！");
                        return;
                    }
                    if (NetworkUtil.getNetworkType(this) == 0) {
                        ToastUtil.showToast(this, "当前没有打开网络，请打开后重试！");
                        return;
                    }
                    if (requestManager != null) {
                        requestManager.init(1101, this);
                    }
                    // No new request starts while a countdown is marked as running, and the toast
                    // quotes the seconds left.
                    if (!countingDown) {
                        new Thread(new ValidCodeObtainRequestTask(this)).start();
                        countdownTask = new ValidCodeObtainCountdownTask(this);
                        Timer timer = new Timer();
                        // Unlike ValidCodeCheckActivity, the first tick runs at once and then
                        // every 1000 ms.
                        timer.schedule(countdownTask, 0, 1000);
                        //对按钮进行设置，设置成不能点击状态
                        obtainButton.setBackgroundColor(Color.parseColor("#C9C9C9"));
                        obtainButton.setEnabled(false);
                    } else {
                        ToastUtil.showToast(this, "请" + countdownSeconds + "秒后再获取验证码!");
                    }
                }
                break;
            default:
                break;
        }
    }


}
