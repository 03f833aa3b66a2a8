/*
 * Checks an SMS code before changing the user's phone number, taking the number and the expected
 * code from intent extras. initData posts message 0 to ValidCodeCheckHandler. The resend button
 * starts ValidCodeCheckRequestTask on a new thread and a once-per-second
 * ValidCodeCheckCountdownTask, greying the button meanwhile. On a code match, checkValidCode asks
 * ServerDataManager to update the user's phone with ValidCodeCheckCallback.
 */
package com.nornenix.pp.ui.user;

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
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ValidCodeCheckActivity extends BaseActivity {
    //顶部控件
    private CommonTopView topView;
    //验证码编辑区
    private EditText codeEdit;

    //重新获取按钮
    Button obtainButton;
    TimerTask countdownTask;
    //获取的手机号
    String phoneNum;
    //接收到的验证码
    String rightCode;
    String reobtainText;

    private Dispatcher requestManager;
    Map resultMap = null;
    /**
     * onClick refuses a new request while this is true, and nothing in this class changes it.
     */
    boolean countingDown = false;
    /**
     * Seconds left in the countdown, quoted in the wait toast, which reads "请60秒后再获取验证码!" before
     * any tick.
     */
    int countdownSeconds = 60;
    Handler timerHandler = new ValidCodeCheckHandler(this);


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_validcode_check);
    }

    @Override
    public void findViews() {
        topView = (CommonTopView) findViewById(R.id.validcode_check_top);
        codeEdit = (EditText) findViewById(R.id.validcode_check_input_et);
        obtainButton = (Button) findViewById(R.id.validcode_check_obtain_btn);
        if(AppContext.commonManager!=null && AppContext.commonManager.isSkinEnabled()){
            obtainButton.setBackgroundResource(AppContext.commonManager.getSkinButtonResource());
        }
    }

    @Override
    public void initData() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        rightCode = getIntent().getStringExtra("rightValidCode");
        reobtainText = ValidCodeCheckActivity.this.getResources().getString(R.string.str_reobtain_validcode);
        topView.setTitleText(R.string.str_validcode);
        topView.setNextText("下一步");
        topView.setNextDrawableRight(0);
        topView.setIClickListener(new ValidCodeCheckTitleListener(this));
        requestManager = Dispatcher.getInstance();
        // Posts message 0 to timerHandler once the extras and the top bar are set.
        this.timerHandler.sendEmptyMessage(0);
    }

    @Override
    public void bindListeners() {
        obtainButton.setOnClickListener(this);
    }

    public void requestValidCode() {
        // The request runs on its own thread, keeping the UI thread free, and the task receives
        // this activity.
        new Thread(new ValidCodeCheckRequestTask(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validcode_check_obtain_btn:
                //在获取验证码之前，需要把之前的东东清空掉
                codeEdit.setText("");
                // Network type 0 counts as no connection here and stops before any request.
                if (NetworkUtil.getNetworkType(this) == 0) {
                    ToastUtil.showToast(this, "当前没有打开网络，请打开后重试！");
                    return;
                }
                if (requestManager != null) {
                    // Dispatcher is initialized with 1101 and this activity before each request.
                    requestManager.init(1101, this);
                }
                if (!countingDown) {
                    requestValidCode();
                    startCountdown();
                } else {
                    ToastUtil.showToast(this, "请" + countdownSeconds + "秒后再获取验证码!");
                }
                break;

            default:
                break;
        }
    }

    public void startCountdown() {
        this.countdownTask=new ValidCodeCheckCountdownTask(this);
        Timer timer = new Timer();
        // The first tick comes after a 1000 ms delay and then every 1000 ms, and each countdown
        // gets a new Timer.
        timer.schedule(countdownTask, 1000, 1000);
        //对按钮进行设置，设置成不能点击状态
        obtainButton.setBackgroundColor(Color.parseColor("#C9C9C9"));
        obtainButton.setEnabled(false);
    }
    public void checkValidCode() {
        String inputCode = codeEdit.getText().toString();
        if (StringUtils.isEmpty(inputCode)) {
            showToast("请输入验证码！");
        } else {
            // Exact, case-sensitive comparison with the code from the intent, and a null expected
            // code never matches.
            if (inputCode.equals(this.rightCode)) {
                showToast("您输入的验证码正确，开始执行用户信息修改！");
                //此时执行的手机号码修改
                ServerDataManager.getInstance(this).modifyUserDetail(AppContext.currentUser, "86", this.phoneNum, new ValidCodeCheckCallback(this));
            } else {
                showToast("验证码错误！");
            }
        }
    }
}
