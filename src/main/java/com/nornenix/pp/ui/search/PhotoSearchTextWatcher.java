/*
 * Each change of the search box, including deleting down to empty text, starts a new
 * PhotoSearchThread with the box's whole current text. The before and after callbacks do nothing.
 */
package com.nornenix.pp.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框输入监听，每次输入变化都在后台线程中按新的关键字搜索
 *
 * @命名 PhotoSearchTextWatcher
 *
 */
class PhotoSearchTextWatcher implements TextWatcher {
    final PhotoSearchActivity activity;

    PhotoSearchTextWatcher(PhotoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // toString gives an immutable copy, so later typing can't change the text this thread
        // searches for.
        new PhotoSearchThread(this, s.toString()).start();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
