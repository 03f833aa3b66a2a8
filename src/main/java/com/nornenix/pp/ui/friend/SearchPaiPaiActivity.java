/*
 * Looks up a user by a number typed into a digits-only field and, on a match, opens
 * AddFriendsStep3Activity for that user. initData reads fid and the relation types from the
 * launching intent and retitles the screen. A search tap calls getUserInfo with a
 * SearchUserCallback, which stores the match in foundUser and posts to handler. That handler is a
 * SearchResultHandler, which opens the next screen or reports the error.
 */
package com.nornenix.pp.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenix.util.NetworkUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.UserInfo;

public class SearchPaiPaiActivity extends BaseActivity {

    private CommonTopView topView;
    private EditText paipaiInput;
    private TextView searchButton;

    Context context = this;
    LoadingDialog loadingDialog;
    /**
     * True while a search is pending. An error reply and onResume clear it; the success path
     * leaves it set while the next screen opens.
     */
    boolean searching = false;

    String fid;
    int userRelType, toRelType;
    private Dispatcher requestManager;
    /**
     * Set by SearchUserCallback just before it posts what 0.
     */
    UserInfo foundUser;
    Handler handler = new SearchResultHandler(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.search_paipai);
    }

    @Override
    public void findViews() {
        initViews();
    }

    @Override
    public void initData() {
        // onClick reads sid and ssid from currentUser, so without a signed-in user the screen
        // closes at once.
        if (AppContext.currentUser == null) {
            finish();
            return;
        }
        loadingDialog = new LoadingDialog();
        Intent intent = getIntent();
        fid = intent.getStringExtra("fid");
        userRelType = intent.getIntExtra("userReltype", 0);
        toRelType = intent.getIntExtra("toReltype", 0);
        // A non-blank fid wins over toRelType, and with neither, initTopView's default title
        // stays. This step uses topView and paipaiInput, so findViews must run first.
        if (StringUtils.isNotBlank(fid)) {
            topView.setTitleText(R.string.str_user_info_add_friends);
            paipaiInput.setHint(R.string.str_apply_input);
        } else if (toRelType != 0) {// 用户邀请关联人
            topView.setTitleText("邀请" + LabelText.getRelationName(toRelType));
        }
        requestManager = Dispatcher.getInstance();
        // Dispatcher init runs only when getNetworkType returns 0.
        if (NetworkUtil.getNetworkType(this) == 0) {
            requestManager.init(1603, this);
        }
    }

    @Override
    public void bindListeners() {
        searchButton.setOnClickListener(this);
    }

    private void initViews() {
        initTopView();
        initInputView();
        initSearchButton();
    }

    private void initTopView() {
        topView = (CommonTopView) findViewById(R.id.search_paipai_top);
        topView.setNextTextVisibility(View.INVISIBLE);
        topView.setTitleText(R.string.str_add_friends);
        topView.setBackText("");
        topView.setIClickListener(new SearchBackListener(this));
    }

    private void initInputView() {
        paipaiInput = (EditText) findViewById(R.id.search_paipai_et);
        paipaiInput.setHint(R.string.str_add_friends_input_paipainum);
        // Digits only, with at most 11 characters.
        paipaiInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        paipaiInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    private void initSearchButton() {
        searchButton = (TextView) findViewById(R.id.search_paipai_ok);
        searchButton.setText(R.string.str_search);
        // Themed background only when commonManager exists and theming is on.
        if (AppContext.commonManager != null && AppContext.commonManager.isThemeEnabled()) {
            searchButton.setBackgroundResource(AppContext.commonManager.getButtonBackground());
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_paipai_ok:// 搜索点击事件
                // Spaces are removed everywhere, not just at the ends, so '12 34' is sent as
                // '1234'.
                String paipai = paipaiInput.getText().toString().replace(" ", "").trim();
                if (paipai.equals("")) {
                    ToastUtil.showToast(context, R.string.str_add_friends_input_paipainum);
                    return;
                }
                // Taps while a search is pending are dropped silently; the empty check above still
                // runs first.
                if (!searching) {
                    searching = true;
                    loadingDialog.show(context, "正在搜索...");
                    // The reply comes back through SearchUserCallback, which posts to handler.
                    ServerDataManager.getInstance(context).getUserInfo(AppContext.currentUser.getSid(),
                            AppContext.currentUser.getSsid(), "", paipai,
                            new SearchUserCallback(this));
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        searching = false;
    }
}
