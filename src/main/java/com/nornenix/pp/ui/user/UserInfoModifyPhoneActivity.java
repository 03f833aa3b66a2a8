/*
 * Collects a new phone number on the shared modify screen. When a user is signed in, the field
 * takes up to 11 characters through PhoneSpaceInputFilter. OK stores the number on
 * AppContext.currentUser with every space removed, sets result code 0 and closes.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;

public class UserInfoModifyPhoneActivity extends BaseActivity {
    //顶部控件
    private CommonTopView topView;

    private EditText phoneEdit;
    //提示信息
    private TextView promptView;
    //确定按钮
    private TextView okButton;

    private Context context = this;

    private void initViews() {
        setupTopView();
        setupPhoneInput();
        setupPromptText();
        setupOkButton();
    }


    private void setupTopView() {
        topView.setNextTextVisibility(View.INVISIBLE);
        topView.setTitleText(R.string.str_user_account_modify_phone);
        // PhoneModifyTitleListener receives this activity to handle the top bar.
        topView.setIClickListener(new PhoneModifyTitleListener(this));
    }

    private void setupPhoneInput() {
        phoneEdit.setHint(R.string.str_user_account_input_new_phone);
        // The number class brings up a numeric keyboard, while the filters below still run on
        // pasted text.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter runs first, so PhoneSpaceInputFilter sees text already cut to the
        // 11-character limit.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new PhoneSpaceInputFilter(this)});
    }

    /**
     * 文本初始化
     *
     */
    private void setupPromptText() {
        promptView.setText(R.string.str_user_account_modify_phone_promit);
    }

    /**
     * 确定按钮初始化
     */
    private void setupOkButton() {
        okButton.setText(R.string.ok);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.user_info_modify_common);
    }

    @Override
    public void findViews() {
        topView = (CommonTopView) this.findViewById(R.id.user_info_modify_common_top);
        phoneEdit = (EditText) this.findViewById(R.id.user_info_modify_common_et);
        promptView = (TextView) this.findViewById(R.id.user_info_modify_common_promit);
        okButton = (TextView) this.findViewById(R.id.user_info_modify_common_ok);
    }

    @Override
    public void initData() {
        // No signed-in user closes the screen before the views are set up.
        if (AppContext.currentUser == null) {
            finish();
        } else {
            initViews();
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
                Intent i = new Intent();
                // Spaces are removed before saving, so "138 0013 8000" becomes "13800138000", and
                // an empty field stores an empty string.
                AppContext.currentUser.setPhoneNum(phoneEdit.getText().toString().replace(" ", "").trim());
                // The intent carries no extras, so the caller receives only result code 0.
                setResult(0, i);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
