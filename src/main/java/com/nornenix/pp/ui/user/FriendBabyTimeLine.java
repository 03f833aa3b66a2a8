/*
 * Shows a friend's baby growth timeline. initData reads the "baby" extra and sets up the top bar,
 * list, header and footer. It then requests the first page and the baby's media counts. Paging
 * uses a post-time cursor: loadOlderItems takes the last item's time and loadNewerItems the first
 * item's. Both are gated by the shared loading flag, which finishRefresh clears.
 * loadGrowPageInBackground reads cached JSON for the same cursor from the local record store and
 * reports through handler messages 0 and 15. A record-update broadcast receiver is registered in
 * onResume and unregistered in onDestroy.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.nornenix.util.DateUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.GrowItemAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonLoadingView;
import com.nornenix.pp.common.view.CommonMsgInputView;
import com.nornenix.pp.common.view.MainTopView;
import com.nornenix.pp.common.view.TimelineFooterView;
import com.nornenix.pp.common.view.TimelineHeaderView;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.parser.GrowUpParser;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaCountInfo;
import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.pp.model.ParserCommentsInfo;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友宝宝时间线
 */
public class FriendBabyTimeLine extends BaseActivity {
    // 指定的宝宝信息
    BabyInfo babyInfo;
    // 照片处理工具类
    ImageLoader imageLoader;
    // 屏幕上下文
    Context context = this;
    Object lock = new Object();
    int pageNumber = 0;
    // 是否正在加载
    private boolean loading = false;
    // 是否到底
    boolean reachedEnd = false;
    // 时间线服务
    ServerDataManager babyService;
    // 最后一条的时间点
    private long lastPostTime = 0;
    // 任务处理器
    Handler handler = new TimelineHandler(this);

    // 最上层布局组件
    private MainTopView mainTopView;
    // 时间线列表
    private ListView listView;
    // 下拉刷新列表
    private PullToRefreshListView refreshListView;
    // 头部视图
    TimelineHeaderView headerView;
    // 底部视图
    private TimelineFooterView footerView;
    // 宝宝选择
    private RelativeLayout babyChoiceLayout;
    private ListView babyChoiceListView;
    // 评论框组件
    CommonMsgInputView msgInputView;
    // 回滚到顶部按钮
    TextView toTopText;
    // 加载提示
    CommonLoadingView loadingView;
    // 时间线列表
    List<GrowItemInfo> growItems;
    // 新加载的时间线列表
    List<GrowItemInfo> newItems;
    List<GrowItemInfo> tempItems;

    List<MediaCountInfo> pageItems;
    // 列表适配器
    GrowItemAdapter timelineAdapter;

    // 记录更新广播接收器
    private PaipaiBroadCastReceiver recordReceiver;

    @Override
    public void initLayout() {
        setContentView(R.layout.friend_baby_timeline);
    }

    @Override
    public void findViews() {
        // listView is the inner ListView of the pull-to-refresh wrapper. Header and footer views
        // are only created here; initComponents attaches them to the list.
        mainTopView = (MainTopView) findViewById(R.id.friend_baby_timeline_top);
        refreshListView = (PullToRefreshListView) findViewById(R.id.friend_baby_timeline_grow_experience_lv);
        listView = refreshListView.getRefreshableView();
        msgInputView = (CommonMsgInputView) findViewById(R.id.friend_baby_timeline_input);
        toTopText = (TextView) findViewById(R.id.friend_baby_timeline_to_top_tv);
        loadingView = (CommonLoadingView) findViewById(R.id.friend_baby_timeline_loading);
        headerView = new TimelineHeaderView(context, null);
        footerView = new TimelineFooterView(context);
        footerView.setClickable(false);
        babyChoiceLayout = (RelativeLayout) findViewById(R.id.friend_baby_timeline_baby_choice);
        babyChoiceLayout.setOnClickListener(new EmptyClickListener(this));
        babyChoiceListView = (ListView) findViewById(R.id.home_baby_choice_lv);
    }

    @Override
    public void initData() {
        // 获取宝宝信息
        babyInfo = (BabyInfo) getIntent().getSerializableExtra("baby");
        // Without a baby extra the screen closes at once. Every step after this relies on babyInfo
        // being non-null, including initAdapter's birthday lookup. The steps also depend on their
        // order: showBabyInfo uses the imageLoader that initComponents creates.
        if (babyInfo == null) {
            ToastUtil.showToast(context, "好友宝宝为空");
            finish();
            return;
        }
        // 初始化顶部视图
        initTopView();
        // 初始化控件
        initComponents();
        // 显示宝宝信息
        showBabyInfo();
        // 加载时间线数据
        loadBabyInfo();
    }

    @Override
    public void bindListeners() {
        // Taps on the to-top text go to onClick. Scroll and pull-to-refresh events go to helper
        // listeners built around this activity.
        toTopText.setOnClickListener(this);
        refreshListView.setOnScrollListener(new FriendBabyTimeLineScrollListener(this));
        refreshListView.setOnRefreshListener(new FriendBabyTimeLineRefreshListener(this));
    }

    /**
     * 初始化控件
     */
    public void initComponents() {
        // 获取照片加载类实例
        imageLoader = ImageLoader.getInstance(context);
        // 时间线服务
        babyService = ServerDataManager.getInstance(context);
        // 初始化相关列表
        growItems = new ArrayList();
        // 列表
        listView.addHeaderView(headerView);
        // Header and footer are added before initAdapter sets the adapter, which ListView requires
        // on older platform versions. The footer's birth message therefore always sits below the
        // last timeline item.
        listView.addFooterView(footerView);
        // 设置listeners
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader.getBitmapUtils(), false, true));
        listView.setOnItemClickListener(new TimeLineItemClickListener(this));
        initAdapter();

    }

    /**
     * 初始化顶部视图
     */
    private void initTopView() {
        mainTopView.setBackTextVisibility(View.VISIBLE);
        mainTopView.setBackDrawableLeft(R.drawable.icon_back_selector);
        mainTopView.setNextTextVisibility(View.INVISIBLE);
        mainTopView.setIClickListener(new FriendBabyTimeLineTopListener(this));
        // The theme colour is applied only when the common manager exists and reports the theme
        // enabled; otherwise the layout's own background stays.
        if (AppContext.commonManager != null && AppContext.commonManager.isThemeEnabled()) {
            mainTopView.setBackgroundColor(getResources().getColor(AppContext.commonManager.getThemeColor()));
        }
    }

    /**
     * 加载宝宝时间线数据
     */
    private void loadBabyInfo() {
        // Starts two independent requests. One is the first timeline page, with cursor 0 because
        // growItems is still empty. The other is the baby's media counts, keyed by the current
        // user's session ids and the baby's fid and bid. AppContext.currentUser must already be
        // set.
        if (babyInfo != null) {
            // 获取时间线列表
            loadOlderItems();
            // 获取宝宝媒体数量
            ServerDataManager.getInstance(context).getMediaCount(AppContext.currentUser.getSid(),
					AppContext.currentUser.getSsid(), AppContext.currentUser.getUid(), babyInfo.getFid(),
					babyInfo.getBid(), new MediaCountCallback(this));
		} else {
			// 获取宝宝信息失败
			ToastUtil.showToast(context, "获取宝宝信息失败");
		}
	}

    /**
     * 显示宝宝信息
     */
    private void showBabyInfo() {
        if (babyInfo != null) {
            // 标题
            mainTopView.setTitleText(babyInfo.getNickName());
            // The header shows the avatar, or the default baby icon when the head URL is blank. It
            // also shows an age computed from the current time and the birthday.
            if (headerView != null) {
                // 头像
                if (StringUtils.isBlank(babyInfo.getHead())) {
                    // 宝宝头像为空
                    headerView.setIconResource(R.drawable.icon_head_baby);
                } else {
                    // 显示宝宝头像
                    imageLoader.displayHead(headerView.getIconView(), babyInfo.getHead());
                }
                //宝宝年龄
				headerView.setInfo(DateUtil.getBabyAge(System.currentTimeMillis(),String.valueOf(babyInfo.getBirthday())));
            }
            if (footerView != null) {
                // 出生
                StringBuffer buff = new StringBuffer();
                // Builds two HTML lines: the birthday as a grey Chinese-formatted date, then a
                // line break, then the black "~nickname出生了~" line. Html.fromHtml turns them into
                // styled text for the footer.
                buff.append("<font color='gray'>").append(DateUtil.formatChineseDate(babyInfo.getBirthday())).append("</font>")
						.append("<br>").append("<font color='black'>").append("~").append(babyInfo.getNickName())
						.append("出生了~").append("</font>");
                // 出生日期
                footerView.setMessageText(Html.fromHtml(buff.toString()));
            }

        }
    }

    /**
     * 初始化滑动列表适配器
     */
    private void initAdapter() {
        // The birthday is handed to the adapter before the list is bound; babyInfo must be
        // non-null here, which initData guarantees.
        if (context!=null){
            timelineAdapter = new GrowItemAdapter(context);
            timelineAdapter.setBirthday(babyInfo.getBirthday());
            timelineAdapter.setListener(new TimeLineItemActionListener(this));
            if (timelineAdapter != null) {
                synchronized (timelineAdapter) {
                    listView.setAdapter(timelineAdapter);
                }
            }
        }
    }

    /**
     * 加载更早的时间线内容
     */
    final void loadOlderItems() {
        // 获取上次最后一条成长记录时间
        if (growItems != null && growItems.size() > 0 && !reachedEnd) {
            // The cursor is the post time of the oldest loaded item. For example, with 20 items it
            // is item 19's post time. When the list is empty or reachedEnd is set, the cursor
            // falls back to 0.
            lastPostTime = ((GrowItemInfo) growItems.get(growItems.size() - 1)).getPostTime();
        } else {
            lastPostTime = 0;
        }
        GrowPageCallback callback = new GrowPageCallback(this);
        // 从服务器加载下一页宝宝时间线
        if (babyInfo != null && !loading) {
            // 未在加载中
            loading = true;
            // loading is set before the request and cleared only in finishRefresh. A second call
            // made while a page is pending still recomputes lastPostTime but sends nothing.
            babyService.getGrowupOfPage(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
					babyInfo.getBid(), "", lastPostTime, callback);
		}
	}

	/**
	 * 从数据库读取宝宝成长记录分页
	 */
	final void loadGrowPageInBackground() {
		try {
			// Uses the same bid and lastPostTime cursor as the server request, so the cached page
			// lines up with the one just asked for.
			String recod = DaoManager.getInstance(context).getRecordDao().getLatestJsonData(babyInfo.getBid(), lastPostTime);
			ParserGrowPageInfo growExpInfo = (ParserGrowPageInfo) new GrowUpParser(babyInfo.getBid(), false).parse(recod);
			// Either a null parse or a status other than 1 posts message 0, the same message sent
			// for an empty page.
			if (growExpInfo == null || growExpInfo.getStatus() != 1) {
				// 消息提示语
				handler.sendEmptyMessage(0);
			} else {
				// 获取成功
				newItems = growExpInfo.getItemInfoList();
				// An empty page counts as a failure. A non-empty page read with cursor 0 sets
				// reachedEnd, so later loadOlderItems calls also use cursor 0.
				if (newItems != null && newItems.size() > 0) {
					// 判断是否到头
					if (lastPostTime == 0) {
						// 到头了
						reachedEnd = true;
					}
					// newItems is assigned before message 15 is posted, so the page is already in
					// the shared field when the message is handled.
					handler.sendEmptyMessage(15);
				} else {
					// 消息提示语
                    handler.sendEmptyMessage(0);
                }
            }

        } catch (Exception e) {
            // After any failure in reading or parsing, the loading flag is reset here so the next
            // load attempt is not blocked.
            e.printStackTrace();
            loading = false;
        }
    }

    /**
     * 加载更新的时间线内容
     */
    final void loadNewerItems() {
        // The cursor is the newest item's post time. It stays 0 when the list is empty or
        // reachedEnd is set.
        long postTime = 0;
        // 获取时间线第一条记录的时间点
        if (growItems != null && growItems.size() > 0 && !reachedEnd) {
            postTime = ((GrowItemInfo) growItems.get(0)).getPostTime();
        }
        // 异步请求回调
        MoreGrowPageCallback callback = new MoreGrowPageCallback(this);
        // 从服务器加载下一页宝宝时间线
        if (babyInfo != null && !loading) {
            // 未在加载中
            loading = true;
            // Guarded by the same loading flag as loadOlderItems, so a newer-items request and an
            // older-items request never run at once.
            babyService.getNewGrowupOfPage(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
					babyInfo.getBid(), postTime, callback);
        }
    }

	final void finishRefresh() {
		// Pulling up for more is enabled only when more than 5 items are loaded: 5 items leave it
		// off, 6 turn it on. loading is cleared last, which reopens both load methods.
		if (growItems != null && growItems.size() > 5) {
			refreshListView.setCanPullUp(true);
		} else {
			refreshListView.setCanPullUp(false);
		}
		refreshListView.d();
		// 数据加载完成
		loading = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_baby_timeline_to_top_tv:
			// First jumps to the first item after the header, then smooth-scrolls to position 0 so
			// the header itself comes into view.
			listView.setSelectionAfterHeaderView();
			listView.smoothScrollToPosition(0);
			break;
		default:
			break;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

	@Override
    public void onDestroy() {
        // The receiver is nulled after unregistering, which keeps it in step with the null check
        // in onResume.
        if (recordReceiver != null) {
			context.unregisterReceiver(recordReceiver);
			recordReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 注册记录更新广播接收器
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered only while the field is null, so repeated resumes never
		// register a second copy. It listens for the "com.nornenix.pp.recordUpdate" action.
		if (recordReceiver == null) {
			// 接收记录更新通知
			recordReceiver = new FriendBabyTimeLineRecordModifyReceiver(this);
			IntentFilter mapFilter = new IntentFilter();
			mapFilter.addAction("com.nornenix.pp.recordUpdate");
			context.registerReceiver(recordReceiver, mapFilter);
		}
	}

    /**
     * 处理评论
     *
     * @param message
     */
    void handleCommentsMessage(Message message) {
        try {
            // Expects a Bundle with "commentsInfo" and "position"; a missing position reads as 0.
            // Any exception, such as a failed cast, is printed and the list is left unchanged.
            ParserCommentsInfo commentsInfo = (ParserCommentsInfo) message.getData().getSerializable("commentsInfo");
            int position = message.getData().getInt("position");
            if (timelineAdapter != null && commentsInfo != null) {
                timelineAdapter.replaceComments(commentsInfo.getCommentList(), position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理赞
     *
     * @param message
     */
    void handleLikesMessage(Message message) {
        try {
            // Works like handleCommentsMessage but reads "likesInfo" and replaces the like list of
            // the item at the given position.
            ParserBaseUsersInfo likesInfo = (ParserBaseUsersInfo) message.getData().getSerializable("likesInfo");
            int position = message.getData().getInt("position");
            if (timelineAdapter != null && likesInfo != null) {
                timelineAdapter.replaceLikes(likesInfo.getLikeList(), position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
