/*
 * Shows one baby's growth records newest first in a pull-to-refresh list, with a header for the
 * baby's head image and info and a footer for the birth date. Setup runs in order: onCreate keeps
 * the context, onCreateView builds the views and listeners, and onActivityCreated creates the
 * adapter and loads a cached page from the database. Server pages are requested through
 * ServerDataManager with callback objects that hold this fragment. Loaded records are staged in
 * pendingItems or newItems, and TimelineHandler copies them into growItems under dataLock. The
 * loading flag allows one request at a time and is cleared by finishLoading.
 */
package com.nornenix.pp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.GrowItemAdapter;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonDraftView;
import com.nornenix.pp.common.view.CommonMsgInputView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.OnLoadMoreListener;
import com.nornenix.pp.common.view.OnRefreshListener;
import com.nornenix.pp.common.view.PullToRefreshView;
import com.nornenix.pp.common.view.TimeLineEmptyView;
import com.nornenix.pp.common.view.TimelineFooterView;
import com.nornenix.pp.common.view.TimelineHeaderView;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.parser.GrowUpParser;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaCountInfo;
import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.pp.model.ParserCommentsInfo;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.util.DateUtil;
import com.nornenix.util.Logger;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GrowTimelineFragment extends Fragment implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Wraps the list; bindViews takes listView from it, and pull gestures reach the fragment
     * through PullRefreshListener.
     */
    private PullToRefreshListView pullToRefreshList;

    ListView listView;
    TimelineHeaderView headerView;
    CommonDraftView draftView;
    CommonMsgInputView msgInputView;

    private TimelineFooterView footerView;

    private TimeLineEmptyView emptyView;

    /**
     * Records as shown, newest post time first: loadNewer pages from the first item's post time
     * and loadOlder from the last one's. initViews and reload replace it with a new empty list.
     */
    List<GrowItemInfo> growItems;
    /**
     * Staged by loadFromDb or mergeItems for message 15 to append; newItems is read by message 13,
     * which prepends it, and mediaCounts by message 16.
     */
    List<GrowItemInfo> pendingItems;
    List<GrowItemInfo> newItems;
    List<MediaCountInfo> mediaCounts;

    GrowItemAdapter adapter;
    ServerDataManager growService;
    ImageLoader imageLoader;
    Context context;
    /**
     * Held while pendingItems is swapped and while the handler adds staged items to growItems.
     */
    Object dataLock = new Object();
    int pageOffset = 0;
    /**
     * Set before each server request and cleared by finishLoading or by a failure in loadFromDb;
     * while it is set, loadNewer, loadOlder and refreshOlder send no request.
     */
    boolean loading = false;
    /**
     * Starts true and is set again by mergeItems and loadCached; while true, both loaders use mark
     * 0 instead of a list item's post time.
     */
    boolean refreshing = true;
    /**
     * Paging mark for loadOlder and loadFromDb; refreshOlder resets it to 0.
     */
    private long lastPostTime = 0;
    private PaipaiBroadCastReceiver broadcastReceiver;
    ReadyListener listener;
    /**
     * Built with the fragment, so callback messages are handled on the looper of the thread that
     * constructed it.
     */
    Handler handler = new TimelineHandler(this);

    @Override
    public void onClick(View arg0) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept here because bindViews, initViews and the loaders all need it and run later.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline,
                container, false);
        // Must run before bindListeners, which attaches listeners to the header and list created
        // here.
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs the context and bound views; loadCached then fills the new adapter from
        // the database.
        initViews();
        loadCached();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only request code 4 is handled; if both extras are true, the delete branch wins.
            if (requestCode == 4) {
                if (data != null) {
                    boolean isDelete = data.getBooleanExtra("delete", false);
                    boolean isModify = data.getBooleanExtra("modify", false);
                    if (isDelete) {
                        // Reloads only while at least one record remains in AppContext.recordList;
                        // otherwise it just logs an error.
                        if (AppContext.recordList.size() > 0) {
                            if (listener != null) {
                                listener.onReady();
                            }
                            reloadAfterDelete();
                        } else {
                            Logger.logError("TimeLineFragment", "时光轴监测到宝宝列表为空，宝宝详情界面为什么没跳转到添加宝宝界面");
                        }
                    } else if (isModify) {
                        updateHeader();
                        if (listener != null) {
                            listener.onReady();
                        }
                        // The birthday may have changed, and invalidating makes the list rebind
                        // each row with the new value.
                        adapter.setBirthday(AppContext.currentBaby.getBirthday());
                        adapter.notifyDataSetInvalidated();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
	// The receiver is registered in onResume but removed only here, so it stays active while
	// paused; nulling it lets a later onResume register it again.
	if (broadcastReceiver != null) {
	    context.unregisterReceiver(broadcastReceiver);
	    broadcastReceiver = null;
	}
	super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps repeated resumes from registering a second receiver.
        if (broadcastReceiver == null) {
	  broadcastReceiver = new TimelineBroadcastReceiver(this);
	  IntentFilter filter = new IntentFilter();
	  filter.addAction("com.nornenix.pp.recordUpdate");
	  filter.addAction("com.nornenix.pp.userModify");
	  filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	  context.registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        loadOlder();
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // Newer records are asked for only when the list has items and refreshing is false;
        // otherwise it falls back to loadOlder.
        if ((growItems != null) && (growItems.size() > 0) && !refreshing) {
            loadNewer();
        } else {
            loadOlder();
        }
    }

    public void setListener(ReadyListener listener) {
        this.listener = listener;
    }

    /**
     * With an empty list, the items are staged and message 15 appends them, or message 0 ends
     * loading when there are none. Otherwise each new item is placed by post time. For example,
     * with times [30, 20, 10], a new 25 goes before 20, a new 20 adds its media to the start of
     * the existing 20 record, and a new 5 reaches the last index without a break and is appended.
     */
    public void mergeItems(List<GrowItemInfo> newInfoList) {
        refreshing = true;
        if (growItems == null || growItems.size() == 0) {
            this.pendingItems = newInfoList;
            if (this.pendingItems != null && this.pendingItems.size() > 0) {
                handler.sendEmptyMessage(15);
            } else {
                handler.sendEmptyMessage(0);
            }
            return;
        }
        for (int i = 0; i < newInfoList.size(); i++) {
            int size = growItems.size();
            for (int j = 0; j < size; j++) {
                if (newInfoList.get(i).getPostTime() > growItems.get(j).getPostTime()) {
                    growItems.add(j, newInfoList.get(i));
                    break;
                } else if (newInfoList.get(i).getPostTime() == growItems.get(j).getPostTime()) {
                    growItems.get(j).addMediaListToBegin(newInfoList.get(i).getMediaList());
                    break;
                } else if (j == growItems.size() - 1) {
                    growItems.add(newInfoList.get(i));
                }
            }
         }

        // The adapter gets the whole merged list again, along with the birthday and the current
        // uid.
        adapter.setBirthday(AppContext.currentBaby.getBirthday());
        adapter.setCurrentUid(AppContext.currentUser.getUid());
        adapter.setItems(growItems);
    }

    public void initViews() {
        imageLoader = ImageLoader.getInstance(context);
        growService = ServerDataManager.getInstance(context);
        growItems = new ArrayList<GrowItemInfo>();
        // Header and footer are added before initAdapter sets the adapter, which older ListView
        // versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // Bitmap loading keeps going during a normal scroll and pauses during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader.getBitmapUtils(),
                false, true));
        listView.setOnItemClickListener(new GrowItemClickListener(this));
        initAdapter();
    }

    /**
     * Clears the shown records and makes a new adapter, then asks the server only for media
     * counts; no record page is requested here.
     */
    public void reload() {
        growItems = new ArrayList<GrowItemInfo>();
        updateHeader();
        initAdapter();
        ServerDataManager.getInstance(context).getMediaCount(AppContext.currentUser.getSid(),
                AppContext.currentUser.getSsid(), AppContext.currentUser.getUid(),
                AppContext.currentBaby.getFid(),
                AppContext.currentBaby.getBid(),
                new MediaCountCallback(this));
    }

    public void loadCached() {
        // Does nothing without a current baby; setting refreshing makes the next server load start
        // from mark 0.
        if (AppContext.currentBaby != null) {
            refreshing = true;
            loadFromDb();
        }
    }

    public void bindViews(View view) {
        draftView = (CommonDraftView) view.findViewById(R.id.timeline_draft);
        pullToRefreshList = (PullToRefreshListView) view
                .findViewById(R.id.timeline_grow_experience_lv);
        listView = pullToRefreshList.getRefreshableView();
        emptyView = (TimeLineEmptyView) view.findViewById(R.id.timeline_empty);
        msgInputView = (CommonMsgInputView) view.findViewById(R.id.timeline_input);
        // Header and footer are built in code rather than from the layout, and initViews attaches
        // them to the list.
        headerView = new TimelineHeaderView(context, null);
        footerView = new TimelineFooterView(context);
        footerView.setClickable(false);

        draftView.setOnPromptMessageClickListener(new PendingRecordEditListener(this));

        draftView.setOnPromptUploadClickListener(new PendingRecordPublishListener(this));

        draftView.setOnPromptCancleClickListener(new PendingRecordDiscardListener(this));
    }

    public void bindListeners() {
        headerView.setIconOnClickListener(new BabyInfoClickListener(this));

        headerView.setRemindOnClickListener(new SettingsClickListener(this));
        pullToRefreshList.setOnRefreshListener(new PullRefreshListener(this));
    }

    public void reloadAfterDelete() {
        if (AppContext.currentBaby != null) {
            // Refreshes the header from the current baby, then requests records through loadOlder.
            updateHeader();
            pullToRefreshList.a(ScreenUtil.dpToPx(context.getResources().getDimension(
                    R.dimen.width_50)));
            loadOlder();
        }
    }


    /**
     * For each record whose uid is the current user's, copies the user's head and nickname onto
     * the record and onto that user's comments and likes in it. Comments and likes are checked
     * only inside such records. The adapter then gets the list again.
     */
    public void updateOwnerInfo() {
        if (growItems != null && growItems.size() > 0) {
            for (int i = 0; i < growItems.size(); i++) {
                if (growItems.get(i).getUid().equals(AppContext.currentUser.getUid())) {
                    growItems.get(i).setUhead(AppContext.currentUser.getHead());
                    growItems.get(i).setUname(AppContext.currentUser.getNickName());

                    if (growItems.get(i).getCommentList() != null) {
                        int size = growItems.get(i).getCommentList().size();
                        for (int j = 0; j < size; j++) {
                            if (growItems.get(i).getCommentList().get(j).getUid()
                                    .equals(AppContext.currentUser.getUid())) {
                                growItems.get(i).getCommentList().get(j)
                                        .setUhead(AppContext.currentUser.getHead());
                                growItems.get(i).getCommentList().get(j)
                                        .setUname(AppContext.currentUser.getNickName());
                            }
                        }
                    }

                    if (growItems.get(i).getLikeList() != null) {
                        int size = growItems.get(i).getLikeList().size();
                        for (int j = 0; j < size; j++) {
                            if (growItems.get(i).getLikeList().get(j).getUid()
                                    .equals(AppContext.currentUser.getUid())) {
                                growItems.get(i).getLikeList().get(j)
                                        .setUhead(AppContext.currentUser.getHead());
                                growItems.get(i).getLikeList().get(j)
                                        .setUname(AppContext.currentUser.getNickName());
                            }
                        }
                    }
                }
            }
            if (adapter != null) {
                adapter.setItems(growItems);
            }
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            // Setting the same adapter again makes the list rebuild all of its rows.
            listView.setAdapter(adapter);
        }
    }

    final void confirmDelete(GrowItemInfo item, int position) {
        // The negative button gets EmptyClickListener, and the positive button gets
        // LikeClickListener with the record and its position.
        ConfirmDialog.show(context, "提示", "是否删除该记录？删除后将无法恢复", "取消", "确定",
                new EmptyClickListener(this), new LikeClickListener(this, item, position));

    }

    /**
     * Reads the comments and the adapter position from the message bundle and swaps that record's
     * comments; a bad cast or a missing bundle is printed and ignored.
     */
    void updateComments(Message msg) {
        try {
            ParserCommentsInfo comments = (ParserCommentsInfo) msg.getData().getSerializable(
                    "commentsInfo");
            int position = msg.getData().getInt("position");

            if (adapter != null && comments != null) {
                adapter.replaceComments(comments.getCommentList(), position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as updateComments for likes, using the "likesInfo" key.
     */
    void updateLikes(Message msg) {
        try {
            ParserBaseUsersInfo likes = (ParserBaseUsersInfo) msg.getData().getSerializable(
                    "likesInfo");
            int position = msg.getData().getInt("position");

            if (adapter != null && likes != null) {
                adapter.replaceLikes(likes.getLikeList(), position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs currentBaby to be non-null. The header uses the default baby icon when no head image
     * is set and shows the age computed from now and the birthday. The footer shows the birth date
     * as a gray line above a black line with the nickname, built as HTML.
     */
    final void updateHeader() {
        if (headerView != null) {
            if (StringUtils.isEmpty(AppContext.currentBaby.getHead())) {
                headerView.setIconResource(R.drawable.icon_head_baby);
            } else {
                imageLoader.displayHead(headerView.getIconView(),
                        AppContext.currentBaby.getHead());
            }
            headerView.setInfo(DateUtil.getBabyAge(System.currentTimeMillis(),
                    String.valueOf(AppContext.currentBaby.getBirthday())));
        }
        if (footerView != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("<font color='gray'>")
                    .append(DateUtil.formatChineseDate(AppContext.currentBaby.getBirthday()))
                    .append("</font>").append("<br>").append("<font color='black'>").append("~")
                    .append(AppContext.currentBaby.getNickName()).append("出生了~").append("</font>");
            footerView.setMessageText(Html.fromHtml(buffer.toString()));
        }
    }

    private void initAdapter() {
        // Does nothing before onCreate has set the context. Each call makes a fresh, empty
        // adapter, so rows stay empty until setItems is called again.
        if (null != context) {
            adapter = new GrowItemAdapter(context);
            adapter.setListener(new TimelineItemListener(this));
            if (adapter != null) {
                synchronized (adapter) {
                    listView.setAdapter(adapter);
                }
            }
        }
    }

    final void loadNewer() {
        // Uses the newest record's post time as the mark, or 0 when the list is empty or
        // refreshing is set.
        long mark = 0;
        if ((growItems == null) || (growItems.size() <= 0) || refreshing) {
            mark = 0;
        } else {
            mark = growItems.get(0).getPostTime();
        }
        GrowPageLoadCallback loadCallback = new GrowPageLoadCallback(this);
        if (AppContext.currentBaby != null) {
            if (!loading) {
                loading = true;
                growService.getNewGrowupOfPage(AppContext.currentUser.getSid(),
                        AppContext.currentUser.getSsid(), AppContext.currentBaby.getBid(), mark,
                        loadCallback);
            }
        } else {
            // With no current baby, message 0 makes finishLoading reset the list state instead of
            // requesting.
            handler.sendEmptyMessage(0);
        }
    }

    final void loadOlder() {
        // Uses the oldest record's post time as the mark, or 0 when the list is empty or
        // refreshing is set; when skipped, no message is sent.
        if ((growItems == null) || (growItems.size() <= 0) || refreshing) {
            lastPostTime = 0;
        } else {
            lastPostTime = growItems.get(growItems.size() - 1).getPostTime();
        }
        GrowPageRefreshCallback refreshCallback = new GrowPageRefreshCallback(this);
        if (AppContext.currentBaby != null && !loading) {
            loading = true;
            growService.getGrowupOfPage(AppContext.currentUser.getSid(),
                    AppContext.currentUser.getSsid(), AppContext.currentBaby.getBid(), "",
                    lastPostTime, refreshCallback);
        }
    }

    public void refreshOlder() {
        // Always requests from mark 0, and passes the page to GrowPageAppendCallback rather than
        // the refresh callback.
        lastPostTime = 0;
        GrowPageAppendCallback appendCallback = new GrowPageAppendCallback(this);
        if (AppContext.currentBaby != null && !loading) {
            loading = true;
            growService.getGrowupOfPage(AppContext.currentUser.getSid(),
                    AppContext.currentUser.getSsid(), AppContext.currentBaby.getBid(), "",
                    lastPostTime, appendCallback);
        }
    }

    final void loadFromDb() {
        try {
            // When the list is empty, lastPostTime keeps whatever value the previous load left.
            if ((growItems != null) && (growItems.size() > 0)) {
                lastPostTime = growItems.get(growItems.size() - 1).getPostTime();
            }
            String babyGrowUp = DaoManager.getInstance(context).getRecordDao()
                    .getLatestJsonData(AppContext.currentBaby.getBid(), lastPostTime);
            ParserGrowPageInfo growPage = (ParserGrowPageInfo) new GrowUpParser(
                    AppContext.currentBaby.getBid(), false).parse(babyGrowUp);

            // Only a parsed page with status 1 is used; message 15 appends its items, and an empty
            // page or any other status sends 0.
            if (growPage != null && growPage.getStatus() == 1) {
                synchronized (dataLock) {
                    pendingItems = growPage.getItemInfoList();
                }
                if (pendingItems != null && pendingItems.size() > 0) {
                    handler.sendEmptyMessage(15);
                } else {
                    handler.sendEmptyMessage(0);
                }
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clears loading so later requests are not blocked; no message is sent on this path.
            loading = false;
        }
    }

    final void finishLoading() {
        loading = false;
        // Pull-up is enabled only with more than 5 records, so 5 records disable it and 6 enable
        // it.
        if ((growItems != null) && (growItems.size() > 5)) {
            pullToRefreshList.setCanPullUp(true);
        } else {
            pullToRefreshList.setCanPullUp(false);
        }
        pullToRefreshList.d();

        // The empty view shows only when no records are loaded.
        if ((growItems != null) && (growItems.size() > 0)) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void checkDraft() {
        // Shows the draft prompt when the preference keyed by uid, baby id and "record_modify"
        // holds a non-empty string.
        if (AppContext.currentBaby != null
                && !StringUtils.isEmpty(AppContext.getPreferences().getString(CacheKeys.joinKey3(AppContext.currentUser.getUid(), AppContext.currentBaby.getBid(), "record_modify"), ""))) {
            draftView.showPrompt();
        }
    }

}
