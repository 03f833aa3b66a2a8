/*
 * Lets the signed-in user change their nickname on the shared modify screen, filling the input
 * with the current nickname only when AppContext.currentUser exists. Pressing OK validates the
 * text and sends it through ServerDataManager with ModifyNameCallback while a loading dialog
 * shows. Back asks for confirmation when the space-stripped text differs from the saved nickname.
 * The loading dialog created in initViews must exist before onClick or confirmExit use it.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

/**
 * <pre>
 * <code>
 * 功能描述:  	用户设置之个人信息编辑－>替换昵称类
 * </code>
 * </pre>
 */
public class UserInfoModifyNameActivity extends BaseActivity {
    //顶部控件
    private CommonTopView topView;
    //新昵称输入
    private EditText nameEdit;
    //提示信息
    private TextView promptView;
    //确定按钮
    private TextView okButton;

    /**
     * Created in initViews, so it stays null if initData finished early because there was no user.
     */
    LoadingDialog loadingDialog;

    Context context = this;

    Handler handler = new ModifyNameHandler(this);

    private void initViews() {
        loadingDialog = new LoadingDialog();
        setupTopView();
        setupNameInput();
        hidePrompt();
        setupOkButton();
    }
    private void setupTopView() {
        topView.setNextTextVisibility(View.INVISIBLE);
        topView.setTitleText(R.string.str_user_account_modify_name);
        topView.setIClickListener(new ModifyNameListener(this));
    }
    private void setupNameInput() {
        // Caps the nickname at 15 characters, and longer pasted text is cut to fit.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }
    private void hidePrompt() {
        promptView.setVisibility(View.INVISIBLE);
    }
    private void setupOkButton() {
        okButton.setText(R.string.ok);
        // The skin button background is applied only when a common manager exists and reports
        // skins enabled; otherwise the layout's background stays.
        if(AppContext.commonManager!=null && AppContext.commonManager.isSkinEnabled()){
            okButton.setBackgroundResource(AppContext.commonManager.getSkinButtonResource());
        }
    }
    final void confirmExit() {
        loadingDialog.dismiss();
        // Every space is removed before comparing, so a name that differs from the saved one only
        // by spaces counts as unchanged. For example, "Tom Lee" against a saved "TomLee" just
        // finishes.
        String mNickName = this.nameEdit.getText().toString().replace(" ", "").trim();
        if (!mNickName.equals(AppContext.currentUser.getNickName())) {
            // Unsaved edits open a confirm dialog instead of finishing, and
            // ModifyNameCancelListener receives this activity.
            ConfirmDialog.show(context, "提示", "未保存修改，确定要退出吗", "否", "是", null, new ModifyNameCancelListener(this));
        } else {//不做任何改变
            finish();
        }
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.user_info_modify_common);
    }

    @Override
    public void findViews() {
        topView = (CommonTopView) this.findViewById(R.id.user_info_modify_common_top);
        nameEdit = (EditText) this.findViewById(R.id.user_info_modify_common_et);
        promptView = (TextView) this.findViewById(R.id.user_info_modify_common_promit);
        okButton = (TextView) this.findViewById(R.id.user_info_modify_common_ok);
    }

    @Override
    public void initData() {
        if (AppContext.currentUser == null) {
            finish();
        } else {
            initViews();
            if (AppContext.currentUser != null) {
                nameEdit.setText(AppContext.currentUser.getNickName());
            }
        }
    }

    @Override
    public void bindListeners() {
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_modify_common_ok:
                //修改昵称
                String nickName = nameEdit.getText().toString();
                if (AppContext.currentUser == null) {
                    ToastUtil.showToast(context, "未传入用户！！！");
                    return;
                }
                // Blank names are refused. Unlike confirmExit, spaces are not removed here, so
                // "Tom Lee" is sent as typed.
                if (StringUtils.isBlank(nickName)) {
                    ToastUtil.showToast(context, "用户昵称不能为空");
                    return;
                }
                // An unchanged name stops here with a toast, so neither a request nor the loading
                // dialog starts.
                if (nickName.equals(AppContext.currentUser.getNickName())) {
                    ToastUtil.showToast(context, "用户昵称相同");
                    return;
                } else {
                    loadingDialog.show(context, "正在修改...");
                    // The country code "86" is fixed, and ModifyNameCallback gets this activity
                    // and the new name.
                    ServerDataManager.getInstance(context).modifyUserNickName(AppContext.currentUser, "86", nickName,
                            new ModifyNameCallback(this,nickName));//发起修改昵称的请求
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, since returning true stops the default handling, and confirmExit
            // decides whether to leave.
            confirmExit();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
