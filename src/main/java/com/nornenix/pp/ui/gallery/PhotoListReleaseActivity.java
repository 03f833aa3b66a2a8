/*
 * Grid of photos from the 'photoPathLists' string extra, where the user picks some and sends them
 * on to PhotoVideoReleaseActivity. onSelectCountChanged, the MediaSelectListener callback,
 * rewrites the title with the selected count. Tapping release passes the selected paths on with
 * fromPage 9 and closes this screen; the return button just closes it.
 */
package com.nornenix.pp.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nornenix.util.Logger;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.PhotoReleaseAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.listener.MediaSelectListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>
 * Title: 发布相册列表
 * </p>
 */
public class PhotoListReleaseActivity extends BaseActivity implements MediaSelectListener {

    private GridView photoGrid;
    private TextView returnButton;
    private PhotoReleaseAdapter photoAdapter;
    private TextView selectedCountView;
    /**
     * Replaced in initData by the intent extra, which may be null; in that case the grid gets no
     * adapter.
     */
    private ArrayList photoPaths = new ArrayList();
    private TextView releaseButton;
    private Context context = this;
    /**
     * Format string read in initData; onSelectCountChanged fills in the count.
     */
    private String selectedCountFormat;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_photo_list_release);
    }

    @Override
    public void onSelectCountChanged(int selectedMediaNumber) {
        Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<已选择的照片数量=" + selectedMediaNumber + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        selectedCountView.setText(String.format(selectedCountFormat, selectedMediaNumber));
    }

    /**
     * Video selections are not used on this screen.
     */
    @Override
    public void onSelectChanged(Map videoMap) {
    }

    @Override
    public void findViews() {
        returnButton = (TextView) findViewById(R.id.photo_return_tv);
        selectedCountView = (TextView) findViewById(R.id.photo_title_tv);
        releaseButton = (TextView) findViewById(R.id.photo_title_release_tv);
        photoGrid = (GridView) findViewById(R.id.photo_release_list_gv);
    }

    @Override
    public void initData() {
        photoPaths = this.getIntent().getStringArrayListExtra("photoPathLists");
        selectedCountFormat = getResources().getString(R.string.str_selected_photos_number);
        if (photoPaths != null) {
            photoAdapter = new PhotoReleaseAdapter(this, this, photoPaths, AppContext.currentUser, AppContext.currentBaby);
            photoGrid.setAdapter(photoAdapter);
        }
    }

    @Override
    public void bindListeners() {
        returnButton.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_return_tv:
                finish();
                break;
            case R.id.photo_title_release_tv:
                goToRelease();
                break;
            default:
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 0 is handled, whatever the request code: this screen closes and reports
        // result 6 to its own caller.
        switch (resultCode) {
            case 0: // 直接finish这个界面
                setResult(6);
                finish();
                break;

            default:
                break;
        }
    }

    public void goToRelease() {
        // photoAdapter exists only when photoPaths was non-null, so this needs the intent extra to
        // have been present.
        ArrayList selectedPhoto = photoAdapter.getSelectedPaths();
        Intent intent = new Intent(this, PhotoVideoReleaseActivity.class);
        intent.putExtra("fromPage", 9);// 从列表发布页面过来的
        intent.putExtra("photoPathLists", selectedPhoto);
        // Uses startActivity rather than startActivityForResult and finishes right after, so no
        // result comes back here from the next screen.
        this.startActivity(intent);
        finish();
    }
}
