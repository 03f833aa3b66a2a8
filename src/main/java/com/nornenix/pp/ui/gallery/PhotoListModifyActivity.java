/*
 * Edit screen for an existing record, built on PhotoVideoReleaseActivity. loadExtras hides the
 * date and 'to' rows, then fills the description and photo grid from the intent's GrowItemInfo.
 * returnResult opens AlbumsActivity, and onActivityResult appends the photos it returns. Saving
 * writes the text and photos back into the same growItem, broadcasts it as modified, starts its
 * upload and closes.
 */
package com.nornenix.pp.ui.gallery;

import android.content.Intent;
import android.view.View;

import com.nornenix.util.FileUtil;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.adapter.PhotoGridAdapter;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.PhotoInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhotoListModifyActivity extends PhotoVideoReleaseActivity {
    @Override
    public void loadExtras() {
        dateLayout.setVisibility(View.INVISIBLE);
        this.toLayout.setVisibility(View.INVISIBLE);
        line2View.setVisibility(View.INVISIBLE);
        line3View.setVisibility(View.INVISIBLE);
        topView.setNextText("保存");
        baby = AppContext.currentBaby;
        mediaType = getIntent().getIntExtra("mediaType", 0);
        growItem = (GrowItemInfo) getIntent().getSerializableExtra("growItem");
        releaseDesc = growItem.getMessage();
        takePictureDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(growItem.getPostTime()));

        if (StringUtils.isNotEmpty(releaseDesc)) {
            descEdit.setText(releaseDesc);
        }
        // Only mediaType 0 fills the grid; for other types photoList keeps its inherited contents
        // and the grid gets no adapter here.
        if (mediaType == 0) {
            List mediaList = growItem.getMediaList();
            if (mediaList != null) {
                // photoList is inherited and must already exist here, since add runs before the
                // null check below.
                for (int i = 0; i < mediaList.size(); i++) {
                    photoList.add((PhotoInfo) mediaList.get(i));
                }
            }
            if (photoList != null) {
                adapter = new PhotoGridAdapter(this, 0, photoList, AppContext.currentUser,
                        AppContext.currentBaby, fromPage);
                photoGrid.setAdapter(adapter);
            }
        }
        PhotoManager.getInstance().setPhotos(photoList);
    }

    @Override
    public void submitRelease() {
        try {
            // A getNetworkType result of 0 is treated as no network, so the save stops with a
            // toast.
            if (NetworkUtil.getNetworkType(context) == 0) {
                ToastUtil.showToast(context, "未检测到网络");
                return;
            }
            if (photoList.size() <= 0) {
                ToastUtil.showToast(context, "发布图片或视频列表不能为空");
                return;
            }
            growItem.setMessage(descEdit.getText().toString().trim());
            if (mediaType == 0) {
                // The media list is rebuilt from photoList so it matches that list exactly, in the
                // same order.
                growItem.removeMediaList();
                for (int i = 0; i < photoList.size(); i++) {
                    growItem.addMedia((MediaInfo) photoList.get(i));
                }
            }
            // Receivers of the recordUpdate action get the edited item, with recordModify set to
            // true, before the upload starts.
            Intent intent = new Intent();
            intent.setAction("com.nornenix.pp.recordUpdate");
            intent.putExtra("recordModify", true);
            intent.putExtra("growItem", growItem);
            sendBroadcast(intent);
            // Starts the upload of the edited item, then empties PhotoManager's photos before the
            // screen closes.
            UploadManager.getInstance(context).startGrowItemUpload(growItem, 1);
            PhotoManager.getInstance().clearPhotos();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void returnResult() {
        dataManager = Dispatcher.getInstance();
        if (NetworkUtil.getNetworkType(context) != 0 && dataManager != null) {
            dataManager.init(1405, context);
        }
        Intent intent = new Intent();
        intent.setClass(context, AlbumsActivity.class);
        intent.putExtra("isFromReleaseModifyActivity", true);
        if (photoList != null) {
            // Caps the picker at 50 photos in total, so with 12 already listed it allows at most
            // 38 more.
            intent.putExtra("maxPhotoSize", 50 - photoList.size());
        }
        startActivityForResult(intent, 0);
    }

    @Override
    protected GrowItemInfo buildGrowItem() {
        // Makes the same field updates as submitRelease, plus the current user's head and
        // nickname, and returns the item without sending it.
        growItem.setMessage(descEdit.getText().toString().trim());
        growItem.setUhead(AppContext.currentUser.getHead());
        growItem.setUname(AppContext.currentUser.getNickName());
        if (mediaType == 0) {
            growItem.removeMediaList();
            for (int i = 0; i < photoList.size(); i++) {
                growItem.addMedia((MediaInfo) photoList.get(i));
            }
        }
        return growItem;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0, the album picker started by returnResult, is handled. resultCode is not
        // checked, so any returned data is used.
        if (requestCode == 0) {
            if (data != null) {
                ArrayList<PhotoInfo> photoLists = (ArrayList<PhotoInfo>) data.getSerializableExtra("photoInfoList");
                if (photoLists != null) {
                    for (int i = 0; i < photoLists.size(); i++) {
                        // Each returned photo gets an MD5 and a file extension computed from its
                        // local file before it joins photoList.
                        photoLists.get(i).setMd5(FileUtil.getFileMd5(photoLists.get(i).getLocalPath()));
                        photoLists.get(i).setSuffix(FileUtil.getFileExtension(photoLists.get(i).getLocalPath()));
                        photoList.add(photoLists.get(i));
                    }
                }
                if (photoList != null) {
                    adapter = new PhotoGridAdapter(this, 0, photoList, AppContext.currentUser,
                            AppContext.currentBaby, fromPage);
                    photoGrid.setAdapter(adapter);
                }
            }
        }
    }
}
