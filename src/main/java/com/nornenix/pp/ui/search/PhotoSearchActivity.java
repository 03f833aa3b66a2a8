/*
 * Photo search screen. With a logged-in user, it loads results for an empty keyword from the
 * database and then hands later keyword changes to a text watcher. The list view and its data sit
 * in resultList and results, which the handler and search threads in this package read and
 * replace.
 */
package com.nornenix.pp.ui.search;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.db.DaoManager;

import java.util.List;

/**
 * 照片的搜索界面
 *
 * @命名 PhotoSearchActivity
 *
 */
public class PhotoSearchActivity extends BaseActivity {
    // 搜索结果列表
    ListView resultList;
    // 展现的列表数据
    List results;
    // 搜索框
    private EditText searchInput;
    // 刷新结果列表
    Handler handler = new PhotoSearchHandler(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_photo_search);
    }

    @Override
    public void findViews() {
        resultList = (ListView) findViewById(R.id.photo_search_lv);
        searchInput = (EditText) findViewById(R.id.photo_search_et);
    }

    @Override
    public void initData() {
        // Without a current user the screen closes at once instead of searching.
        if (null != AppContext.currentUser) {
            results = DaoManager.getInstance(this).getPhotoDbManager().searchPhotos("");
            handler.sendEmptyMessage(1);
            searchInput.addTextChangedListener(new PhotoSearchTextWatcher(this));
        } else
            finish();
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onClick(View v) {

    }


}
