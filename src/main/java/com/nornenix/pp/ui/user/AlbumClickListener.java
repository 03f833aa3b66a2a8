/*
 * Click handler that closes the lead dialog and then opens AlbumsActivity.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.view.View;

import com.nornenix.pp.ui.gallery.AlbumsActivity;

class AlbumClickListener implements View.OnClickListener {

    final MainActivity activity;

	AlbumClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // leadDialog must already exist here, or dismiss() throws. It is closed first so it does
        // not stay over the album screen.
        activity.leadDialog.dismiss();
        Intent intent = new Intent(activity.context, AlbumsActivity.class);
        intent.putExtra("fromPage", 1);
        activity.startActivity(intent);
    }
}
