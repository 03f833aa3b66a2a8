/*
 * Lets the user caption the photos held by PhotoManager, pick a baby and publish them as one
 * story. publish builds a GrowItemInfo from the photos and uploads them through NetworkClient.
 * checkAndRelease then counts media still lacking a resource id, and either submits the story,
 * offers a retry, or reports failure. Submitting uses ServerDataManager.joinActivity when the
 * "isFromActivity" extra is set, and a StoryUploadTask otherwise. StoryReleaseHandler, the dialog
 * listeners and a receiver for the success and failure broadcasts report outcomes back into this
 * activity.
 */
package com.nornenix.pp.ui.babygroup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.util.FileUtil;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.BabyListAdapter;
import com.nornenix.pp.adapter.PhotoGridAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.CustomListView;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.common.view.NoScrollGridView;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.pp.ui.gallery.AlbumsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoStoryReleaseActivity extends BaseActivity {
    /**
     * Built by publish. After the upload, checkAndRelease reads its media list for resource ids.
     */
    GrowItemInfo growItem;
    private int fromPage;
    private String releaseDesc;
    private CommonTopView topView;
    private EditText descEdit;
    private NoScrollGridView picGrid;
    private PhotoGridAdapter photoAdapter;
    private ImageView selectIcon;
    private RelativeLayout timelineLayout;

    private PaipaiBroadCastReceiver resultReceiver;

    /**
     * The same list as growItem's media. joinActivity sends it when the story is published into an
     * activity.
     */
    private List uploadList;
    CustomListView babyList;
    private String albumId;
    LoadingDialog progressDialog;
    Dispatcher uploader;
    Context context = this;

    private Map adapterState;

    BabyListAdapter babyAdapter;
    /**
     * Mirrors PhotoManager's photos and is refilled in readIntentExtras and onActivityResult. When
     * it is null or empty, back cancels at once and the release button opens the album picker.
     */
    ArrayList selectedPhotos;

    /**
     * Toggled by the select icon. updateTimelineOption forces it to false when fromActivity is set
     * and to true otherwise.
     */
    boolean photoSelected = true;
    boolean fromActivity = false;
    int failedCount;
    BabyInfo currentBaby;
    /**
     * Reset to 0 at the start of each startUpload.
     */
    int uploadedCount = 0;
    /**
     * While true, checkAndRelease does nothing.
     */
    boolean releasing = false;
    /** When set, StoryReleaseHandler does not broadcast a successful publish. */
    boolean skipBroadcast = false;
    /** Told by StoryReleaseHandler when the story is published; none is set in this app. */
    ReleaseCallback releaseCallback;

    interface ReleaseCallback {
        void onSuccess();
    }

    Handler handler = new StoryReleaseHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the activity.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

        if (this.resultReceiver != null) {
            this.unregisterReceiver(this.resultReceiver);
            this.resultReceiver = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no photos picked, back cancels right away; otherwise the user must confirm
            // leaving. Either way the key is consumed, so super never finishes the activity
            // itself.
            if (this.selectedPhotos == null || this.selectedPhotos.size() <= 0) {
                this.cancelRelease();
            } else {
                this.confirmExit();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showUploadFailedDialog(int count) {
        // The upload progress dialog closes before the retry prompt appears.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

        // "Re-upload" goes to RetryUploadListener and "continue publishing" goes to
        // ContinueReleaseListener.
        ConfirmDialog.show(this.context, "温馨提示", "有" + count + "张照片上传失败，是否重新上传", "重新上传", "继续发布",
                new RetryUploadListener(this), new ContinueReleaseListener(this));
    }

    final void uploadPhotos() {
        UploadCallback callback = new UploadCallback(this);
        // The upload runs on NetworkClient's executor, and UploadCallback receives its outcome.
        NetworkClient.getInstance().execute2(new UploadRunnable(this, callback));
    }

    final void checkAndRelease() {
        if (!this.releasing) {
            // A missing growItem or an empty media list counts as a total failure.
            if (this.growItem != null && this.growItem.getMediaList() != null && this.growItem.getMediaList().size() > 0) {
                int count = 0;

                int i;
                // media without a resource id failed to upload
                for (i = 0; i < this.growItem.getMediaList().size(); ++i) {
                    if (StringUtils.isEmpty(((MediaInfo) this.growItem.getMediaList().get(i)).getResourceId())) {
                        ++count;
                    }
                }

                // Example: with 5 media and 2 lacking a resource id, count is 2, so the retry
                // dialog asks about 2 photos. With 0 missing the story is submitted; with 5
                // missing the release-failed dialog shows.
                if (count == 0) {
                    if (this.progressDialog != null) {
                        // Reuses an existing dialog only; none is created here.
                        this.progressDialog.show(this.context, "正在发布");
                    }

                    this.submitRelease();
                } else if (count == this.growItem.getMediaList().size()) {
                    this.showReleaseFailedDialog();
                } else {
                    this.showUploadFailedDialog(count);
                }
            } else {
                this.showReleaseFailedDialog();
            }
        }
    }

    final void submitRelease() {
        if (this.fromActivity) {
            // This path takes the bid from currentBaby and sends albumId from the "aid" extra
            // together with uploadList.
            ServerDataManager.getInstance(this).joinActivity(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), AppContext.currentUser.getUid(), AppContext.currentUser.getNickName(), AppContext.currentUser.getHead(), this.currentBaby.getBid(), this.albumId, this.uploadList, new StoryReleaseCallback(this));
        } else {
            // Stories not tied to an activity are sent by StoryUploadTask on NetworkClient's
            // executor.
            NetworkClient.getInstance().execute2(new StoryUploadTask(this));
        }

    }

    final void showReleaseFailedDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

        // "Cancel" goes to StoryReleaseBackListener and "OK" goes to StoryReleasePublishListener.
        ConfirmDialog.show(this.context, "温馨提示", "发布失败，是否重新发布", "取消", "确定",
                new StoryReleaseBackListener(this), new StoryReleasePublishListener(this));
    }

    @Override
    public void initLayout() {
        this.setContentView(R.layout.activity_photo_story);
    }

    @Override
    public void findViews() {
        this.topView = (CommonTopView) this.findViewById(R.id.photo_story_top);
        this.descEdit = (EditText) this.findViewById(R.id.photo_story_release_desc);
        this.picGrid = (NoScrollGridView) this.findViewById(R.id.photo_story_release_gv);
        this.babyList = (CustomListView) this.findViewById(R.id.photo_story_baby_list_lv);
        this.selectIcon = (ImageView) this.findViewById(R.id.photo_story_select_iv);
        this.timelineLayout = (RelativeLayout) this.findViewById(R.id.photo_story_sendto_timeline_rl);
        if (AppContext.commonManager != null) {
            this.selectIcon.setImageResource(AppContext.commonManager.getSelectedIconRes());
        }

    }

    @Override
    public void initData() {
        this.currentBaby = AppContext.currentBaby;
        // With no current baby, none of the setup below runs, so selectedPhotos stays null.
        if (this.currentBaby != null) {
            this.topView.setBackText(R.string.str_cancel);
            this.topView.setBackDrawableLeft(0);
            this.topView.setNextText(R.string.str_release);
            this.topView.setNextDrawableRight(0);
            this.topView.setIClickListener(new StoryReleaseTopListener(this));
            this.selectedPhotos = new ArrayList();
            this.setupBabyList();
            if (AppContext.recordList != null) {
                int count = AppContext.recordList.size();

                for (int i = 0; i < count; ++i) {
                    // Preselects the first row of recordList whose nickname equals the current
                    // baby's, matching by name rather than by object.
                    if (this.currentBaby.getNickName().equals(((BabyInfo) AppContext.recordList.get(i)).getNickName())) {
                        this.babyAdapter.setSelectedIndex(i);
                        break;
                    }
                }
            }

            this.picGrid.setOnItemClickListener(new PhotoItemClickListener(this));
            // Must run after selectedPhotos is created above, because readIntentExtras fills it
            // and builds the photo adapter only when it is non-null.
            this.readIntentExtras();
            this.updateTimelineOption();
        }

    }

    @Override
    public void bindListeners() {
        this.selectIcon.setOnClickListener(this);
    }

    public void readIntentExtras() {
        try {
            this.releaseDesc = this.getIntent().getStringExtra("releaseDescStr");
            // Defaults to 7, the same value onReleaseClick passes to AlbumsActivity.
            this.fromPage = this.getIntent().getIntExtra("fromPage", 7);
            this.fromActivity = this.getIntent().getBooleanExtra("isFromActivity", false);
            this.albumId = this.getIntent().getStringExtra("aid");
            // An empty description shows the hint; any other value restores the text.
            if (StringUtils.isEmpty(this.releaseDesc)) {
                this.descEdit.setHint(this.getResources().getString(R.string.str_record_story));
            } else {
                this.descEdit.setText(this.releaseDesc);
            }

            if (this.selectedPhotos != null) {
                this.selectedPhotos.clear();
                // Replaces the list's contents but keeps the same list object.
                this.selectedPhotos.addAll(PhotoManager.getInstance().getPhotos());
            }


            if (this.selectedPhotos != null) {
                // A new adapter is built on every call.
                this.photoAdapter = new PhotoGridAdapter(this, 0, this.selectedPhotos, AppContext.currentUser, this.currentBaby, this.fromPage);
                this.picGrid.setAdapter(this.photoAdapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void onReleaseClick() {
        this.uploader = Dispatcher.getInstance();
        // Dispatcher is initialised only when a network type other than 0 is reported; startUpload
        // also treats 0 as no network.
        if (NetworkUtil.getNetworkType(this.context) != 0 && this.uploader != null) {
            this.uploader.init(1405, this.context);
        }

        // The condition reduces to a non-null, non-empty selectedPhotos. For example, 3 photos
        // return result 1 to the caller, while null or 0 photos open AlbumsActivity instead.
        if (this.selectedPhotos != null && (this.selectedPhotos == null || this.selectedPhotos.size() != 0)) {
            this.releaseDesc = this.getDescText();
            Intent intent = new Intent();
            intent.putExtra("isAddPhoto", false);
            intent.putExtra("releaseDescStr", this.releaseDesc);
            // Stores the grid adapter's groups in PhotoManager, the same map onActivityResult
            // reads back through getUploadMap.
            this.adapterState = this.photoAdapter.getGroups();
            PhotoManager.getInstance().setUploadMap(this.adapterState);
            this.setResult(1, intent);
            this.finish();
        } else {
            this.releaseDesc = this.getDescText();
            Intent intent = new Intent(this, AlbumsActivity.class);
            // Uses the same keys readIntentExtras reads, carrying the description, join flag and
            // album id over to the picker.
            intent.putExtra("fromPage", 7);
            intent.putExtra("releaseDescStr", this.releaseDesc);
            intent.putExtra("isFromActivity", this.fromActivity);
            intent.putExtra("aid", this.albumId);
            this.startActivity(intent);
            this.finish();
        }

    }

    public String getDescText() {
        return this.descEdit.getText().toString();
    }

    public GrowItemInfo buildGrowItem() {
        GrowItemInfo item = new GrowItemInfo();
        // The description is stored trimmed, whereas getDescText passes the text on as typed.
        item.setMessage(this.descEdit.getText().toString().trim());
        item.setPostTime(System.currentTimeMillis());
        if (this.currentBaby != null) {
            item.setBid(this.currentBaby.getBid());
        }

        item.setUid(AppContext.currentUser.getUid());
        item.setUhead(AppContext.currentUser.getHead());
        item.setUname(AppContext.currentUser.getNickName());
        if (this.selectedPhotos != null) {
            for (int i = 0; i < this.selectedPhotos.size(); ++i) {
                // Each selected photo is copied into a new PhotoInfo that carries only its path,
                // the file's MD5 and its extension.
                PhotoInfo pi = new PhotoInfo();
                pi.setLocalPath(((PhotoInfo) this.selectedPhotos.get(i)).getLocalPath());
                pi.setMd5(FileUtil.getFileMd5(((PhotoInfo) this.selectedPhotos.get(i)).getLocalPath()));
                pi.setSuffix(FileUtil.getFileExtension(((PhotoInfo) this.selectedPhotos.get(i)).getLocalPath()));
                item.addMedia(pi);
            }
        }

        return item;
    }

    public void startUpload() {
        try {
            // The story is not rebuilt here, so publish must have set growItem first.
            if (NetworkUtil.getNetworkType(this) == 0) {
                ToastUtil.showToast(this, "未检测到网络！");
            } else if (this.growItem.getMediaList() != null && this.growItem.getMediaList().size() > 0) {
                // The count restarts for each upload run. An empty media list is refused with a
                // toast instead.
                this.uploadedCount = 0;
                if (this.progressDialog == null) {
                    this.progressDialog = new LoadingDialog();
                }

                this.progressDialog.show(this.context, "正在上传");
                this.uploadPhotos();
            } else {
                ToastUtil.showToast(this, "发布图片列表不能为空！");
            }
        } catch (Exception ex) {
            // Any exception is printed and swallowed, so no upload starts.
            ex.printStackTrace();
        }

    }

    /** Builds the story from the chosen photos and uploads them; publishing follows the uploads. */
    public void publish() {
        this.growItem = this.buildGrowItem();
        this.uploadList = this.growItem.getMediaList();
        this.startUpload();
    }

    final void showProgress() {
        // Creates the dialog lazily, whereas checkAndRelease only reuses an existing one.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog();
        }
        this.progressDialog.show(this.context, "正在发布");
    }

    final void hideProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    final void setResultAndFinish(int resultCode) {
        this.setResult(resultCode);
        this.finish();
    }

    public void cancelRelease() {
        Intent intent = new Intent();
        // Announces the cancellation with the "com.nornenix.pp.releaseCancel" broadcast before
        // this screen closes.
        intent.setAction("com.nornenix.pp.releaseCancel");
        this.sendBroadcast(intent);
        this.finish();
    }

    public void confirmExit() {
        ConfirmDialog.show(this, "提示", "你确定要退出发布吗?", "取消", "确定", new ExitCancelListener(this), new ExitConfirmListener(this));
    }

    public void updateTimelineOption() {
        if (this.fromActivity) {
            // 8 is View.GONE and 0 is View.VISIBLE. Stories for an activity hide the
            // send-to-timeline row and clear its choice.
            this.timelineLayout.setVisibility(8);
            this.photoSelected = false;
        } else {
            this.timelineLayout.setVisibility(0);
            this.photoSelected = true;
            if (AppContext.commonManager != null) {
                this.selectIcon.setImageResource(AppContext.commonManager.getSelectedIconRes());
            }
        }

    }

    public void setupBabyList() {
        this.babyAdapter = new BabyListAdapter(this, AppContext.recordList);
        this.babyList.setAdapter(this.babyAdapter);
        this.babyList.setOnItemClickListener(new BabyItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads extras from getIntent(), the activity's own starting intent, not from the intent
        // returned here.
        this.setupBabyList();
        this.readIntentExtras();
        // Refills the list that the new grid adapter from readIntentExtras holds, then restores
        // its groups from PhotoManager's upload map and redraws it.
        this.selectedPhotos.clear();
        this.selectedPhotos.addAll(PhotoManager.getInstance().getPhotos());
        this.adapterState = PhotoManager.getInstance().getUploadMap();
        this.photoAdapter.setGroups(this.adapterState);
        this.photoAdapter.notifyDataSetChanged();
        this.updateTimelineOption();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_story_select_iv:
                // Flips photoSelected and swaps the icon. The selected image comes from
                // commonManager and is set only when commonManager exists.
                if (this.photoSelected) {
                    this.photoSelected = false;
                    this.selectIcon.setImageResource(R.drawable.photo_unselected);
                } else {
                    this.photoSelected = true;
                    if (AppContext.commonManager != null) {
                        this.selectIcon.setImageResource(AppContext.commonManager.getSelectedIconRes());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers once per instance for the success and failure actions, and onDestroy
        // unregisters the receiver.
        if (this.resultReceiver == null) {
            this.resultReceiver = new PhotoStoryResultReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.nornenix.pp.photoStoryReleaseSuccess");
            filter.addAction("com.nornenix.pp.photoStoryReleaseFailure");
            this.registerReceiver(this.resultReceiver, filter);
        }

    }
}
