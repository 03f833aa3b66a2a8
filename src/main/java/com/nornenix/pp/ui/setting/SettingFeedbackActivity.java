/*
 * Feedback chat screen. A pull-to-refresh list with a hint header shows entries from messages
 * through FeedbackAdapter, and an input view submits new text. Loading and submitting each run on
 * a new plain Thread. handler wraps a FeedbackCallback, so its messages are handled on the
 * creating thread's looper. Pulling down leads to a(1), which reloads. getPcId supplies a key kept
 * stable in shared preferences.
 */
package com.nornenix.pp.ui.setting;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.FeedbackAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.image.SignUtils;
import com.nornenix.pp.common.view.CommonMsgInputView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.NetworkClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *
 * 反馈的界面
 *
 * @命名 SettingFeedbackActivity　
 *
 */
public class SettingFeedbackActivity extends BaseActivity implements com.handmark.pulltorefresh.library.b {

    private CommonTopView topView;
    // 可上拉刷新的 ListView
    private PullToRefreshListView refreshList;

    private ListView listView;

    private CommonMsgInputView inputView;

    Dispatcher requestManager;
    // 聊天信息的适配器
    FeedbackAdapter adapter;

    private ImageLoader sessionManager;
    // 存放聊天的信息
    List messages = new ArrayList();

    /**
     * Assigned in initLayout. initHeader and the ImageLoader call in findViews use it, so
     * initLayout must run first.
     */
    SettingFeedbackActivity self = null;

    private SharedPreferences prefs = null;

    private NetworkClient userService = null;

    /**
     * Messages sent to this handler are processed by FeedbackCallback on the looper of the thread
     * that creates the activity.
     */
    Handler handler = new Handler(new FeedbackCallback(this));

    /**
     * < 提交反馈 >
     *
     * @param content 反馈的内容
     */
    void submitFeedback(String content) {

        // Every call starts its own thread, so two quick submits run concurrently.
        new Thread(new SubmitFeedbackTask(this, content)).start();
    }

    private void initHeader() {
        android.widget.AbsListView.LayoutParams root = new android.widget.AbsListView.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

        // The header is a centred LinearLayout wrapping one TextView that carries the hint
        // background.
        LinearLayout layout = new LinearLayout(self);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(root);

        TextView view = new TextView(self);

        // The hint is built from three string resources, with the middle one inside a font tag so
        // that Html.fromHtml colours it.
        Spanned html = Html.fromHtml(new StringBuilder(getResources()
                .getString(R.string.str_couple_back_hint_one))
                .append(" <font color='#25B7D3'> ")
                .append(getResources().getString(R.string.str_couple_back_hint_two))
                .append(" <//font>")
                .append(getResources().getString(R.string.
                        str_couple_back_hint_there)).toString());
        view.setText(html);
        view.setBackgroundResource(R.drawable.couple_back);
        view.setGravity(Gravity.CENTER);
        layout.addView(view);
        // Called before setAdapter in findViews; older ListView versions reject addHeaderView once
        // an adapter is set.
        listView.addHeaderView(layout);
    }

    private void initTopBar() {
        topView.setNextText("");
        topView.setTitleText(getResources().getString(R.string.str_setting_feedback));
        topView.setIClickListener(new FeedbackBackListener(this));
    }

    /**
     * < 拉取反馈信息 >
     */
    final void loadFeedback() {
        // Each load, including every pull-down refresh, starts a separate thread.
        new Thread(new FeedbackSubmitTask(this)).start();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.setting_feedback);
        self = this;
    }

    @Override
    public void findViews() {
        topView = (CommonTopView) findViewById(R.id.setting_feedback_top);
        refreshList = (PullToRefreshListView) findViewById(R.id.setting_feedback_message_lv);
        refreshList.setCanPullUp(false);
        // The activity itself is the refresh listener, so the callback arrives in a(int) below.
        refreshList.setOnRefreshListener(this);
        listView = (ListView) refreshList.getRefreshableView();
        inputView = (CommonMsgInputView) findViewById(R.id.setting_feedback_input);
        userService = NetworkClient.getInstance();
        prefs = AppContext.getPreferences();
        sessionManager = ImageLoader.getInstance(self);
        // 列表添加头部
        initHeader();
        adapter = new FeedbackAdapter(this, messages,sessionManager);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        if (null != requestManager)
            requestManager.init(2130, this);

        // 初始化顶部
        initTopBar();

        // 获取反馈信息列表
        loadFeedback();
        inputView.markKeepVisible();
        inputView.setIListener(new FeedbackSubmitListener(this));
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void a(int i) {
        // Only value 1 triggers a reload; any other value is ignored.
        if (i == 1)
            loadFeedback();
    }

    final String getPcId() {
        String key = "";
        try {
            // Both halves default to 0 when absent, so 0 in either one means the pair has not been
            // generated yet.
            long k = prefs.getLong("statis_PCID_1", 0L);
            long l = prefs.getLong("statis_PCID_2", 0L);
            // Example: the first call reads 0 and 0, stores the current time and a random long,
            // and later calls reuse that pair for the same key. A random value of exactly 0 would
            // be regenerated on the next call.
            if (k == 0L || l == 0L) {
                SharedPreferences.Editor editor = prefs.edit();
                k = System.currentTimeMillis();
                editor.putLong("statis_PCID_1", k);
                l = new Random().nextLong();
                editor.putLong("statis_PCID_2", l);
                editor.commit();
            }
            key = SignUtils.createFixedKey(k, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    final void refreshComplete() {
        refreshList.d();
    }
}
