/*
 * Shows one of three user lists, chosen by the "fromPage" extra: 0 fetches the follow list and 1
 * the fans list of the user in "uid" from ServerDataManager. Any other value shows a like list
 * passed in as a serialized extra. FriendListCallback receives the server result. The scroll,
 * refresh and back listeners and ConcernFansHandler are each built with this activity, and the
 * handler gets delayed messages 2 and 3. A receiver for "com.nornenix.pp.followChange" is
 * registered on the first resume and dropped in onDestroy along with the pending messages.
 */
package com.nornenix.pp.ui.babygroup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.ConcernListAdapter;
import com.nornenix.pp.adapter.UserListAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.FriendInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

import java.util.ArrayList;
import java.util.List;

public class ConcernAndFansActivity extends BaseActivity {
    private Context context;
    private PaipaiBroadCastReceiver followReceiver;

    int fromPage = 0;// 0表示关注列表，1表示粉丝列表，其他表示点赞列表
    private String uid;// 被查看用户的uid

    //列表相关
    PullToRefreshListView pullRefreshList;
    ListView listView;
    public ConcernListAdapter adapter;
    /**
     * Stays 9 for the like list, because only the two server-backed branches of initData set it to
     * 0 or 1.
     */
    int viewerType = 9;// 0表示查看自己，1表示查看其他用户
    //点赞列表相关
    private List likeList;
    private UserListAdapter likeAdapter;
    LoadingDialog loadingDialog;

    /**
     * Page size used by loadPage when it copies entries from friendList into visibleFriends.
     */
    int pageSize = 10;
    int currentPage = 1;
    int pageCount = 0;
    boolean isLoading = true;

    /**
     * friendList holds every loaded entry, and visibleFriends holds only the pages that loadPage
     * has copied so far.
     */
    public List friendList = new ArrayList();
    public List visibleFriends = new ArrayList();

    private CommonTopView topView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the 2 s and 15 s messages queued by initData, so the handler does not act after
        // the activity is gone.
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        // Unregistering on the activity matches onResume's registration, because initLayout sets
        // context to this.
        this.unregisterReceiver(this.followReceiver);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result code 8 is set before finish, and the event still goes on to super.onKeyDown.
            ConcernAndFansActivity.this.setResult(8, new Intent());
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops repeated resumes from registering a second receiver.
        if (this.followReceiver == null) {
            this.followReceiver = new FollowBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.nornenix.pp.followChange");
            this.context.registerReceiver(this.followReceiver, filter);
        }

    }

    private void loadFriends(int type) {
        // Sends the viewed uid, the signed-in user's uid, the list type (1 for follow, 2 for fans,
        // as initData passes) and 0L. FriendListCallback takes the response.
        ServerDataManager.getInstance(this).getFollow(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
                uid, AppContext.currentUser.getUid(), type, 0L, new FriendListCallback(this));
    }

    /**
     * When p equals pageCount, the copy runs to the end of friendList, so a short last page fits.
     * Any other p copies exactly pageSize items, which needs friendList.size() >= p * pageSize or
     * get() throws.
     */
    final void loadPage(int p) {
        // Example: with pageSize 10, pageCount 2 and 15 friends, loadPage(2) copies indices 10 to
        // 14 and loadPage(1) copies indices 0 to 9.
        if (p == this.pageCount) {
            for (int i = this.pageSize * (p - 1); i < this.friendList.size(); ++i) {
                this.visibleFriends.add((FriendInfo) friendList.get(i));
            }
        } else {
            for (int i = this.pageSize * (p - 1); i < p * this.pageSize; ++i) {
                this.visibleFriends.add((FriendInfo) friendList.get(i));
            }
        }

    }

    private void initListListeners() {
        this.pullRefreshList.setOnScrollListener(new FriendListScrollListener(this));
        this.pullRefreshList.setOnRefreshListener(new FriendListRefreshListener(this));
    }

    final void refreshListState() {
        pullRefreshList.d();
    }

    Handler handler = new ConcernFansHandler(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.concern_fans_layout);
        loadingDialog = new LoadingDialog();
        // onResume registers followReceiver through context, so this assignment must happen before
        // the first resume.
        this.context = this;
    }

    @Override
    public void findViews() {
        this.topView = (CommonTopView) this.findViewById(R.id.concern_fans_top);
        pullRefreshList = (PullToRefreshListView) this.findViewById(R.id.listView_concern);
        // Only pulling up is allowed here. The like-list branch of initData also turns pull-up
        // off.
        pullRefreshList.setCanPullDown(false);
        listView = (ListView) pullRefreshList.getRefreshableView();
        listView.setDividerHeight(1);
    }

    @Override
    public void initData() {
        // Uses pullRefreshList, listView and topView, so findViews must already have run.
        initListListeners();
        this.fromPage = this.getIntent().getIntExtra("fromPage", 0);
        if (this.fromPage == 0) {
            // ConcernFansHandler receives messages 2 and 3 after 2 and 15 seconds, and onDestroy
            // removes any that are still pending.
            handler.sendEmptyMessageDelayed(2, 2000);
            handler.sendEmptyMessageDelayed(3, 15000);
            this.uid = this.getIntent().getStringExtra("uid");
            // viewerType becomes 0 when the viewed uid is the signed-in user's and 1 otherwise.
            if (this.uid.equals(AppContext.currentUser.getUid())) {
                viewerType = 0;
            } else {
                viewerType = 1;
            }
            topView.setTitleText("关注列表");
            loadFriends(1);
        } else if (this.fromPage == 1) {
            handler.sendEmptyMessageDelayed(2, 2000);
            handler.sendEmptyMessageDelayed(3, 15000);
            this.uid = this.getIntent().getStringExtra("uid");
            if (this.uid.equals(AppContext.currentUser.getUid())) {
                viewerType = 0;
            } else {
                viewerType = 1;
            }
            topView.setTitleText("粉丝列表");
            loadFriends(2);
        } else {
            // The like list comes entirely from the "likelist" extra, so no server call is made
            // and no delayed messages are queued.
            this.pullRefreshList.setCanPullUp(false);
            topView.setTitleText("点赞列表");
            this.likeList = (List) this.getIntent().getSerializableExtra(
                    "likelist");
            likeAdapter = new UserListAdapter(likeList, this);
            listView.setAdapter(likeAdapter);
        }

        // Set for all three list kinds.
        topView.setIClickListener(new ConcernFansBackListener(this));
    }

    @Override
    public void bindListeners() {
    }
}
