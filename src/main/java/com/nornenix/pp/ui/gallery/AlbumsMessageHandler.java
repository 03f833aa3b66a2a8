/*
 * Runs the albums screen's UI steps posted as messages. What 0 rebuilds the AlbumsAdapter from the
 * activity's buckets and photos, resets text colours and the selected count, and re-enables the
 * range and finish controls. What 1 broadcasts the collected growItems as a record update and
 * closes the screen. What 2 opens MakePhotoListActivity with the selected photos and the activity
 * id; other codes are ignored.
 */
package com.nornenix.pp.ui.gallery;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.AlbumsAdapter;
import com.nornenix.pp.ui.activity.MakePhotoListActivity;
import com.nornenix.util.Logger;

import java.io.Serializable;

class AlbumsMessageHandler extends Handler {
	
	final AlbumsActivity albums;
	
	
	AlbumsMessageHandler(AlbumsActivity albumsactivity) {
	
		albums = albumsactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		
			switch (msg.what) {
			case 0:
				albums.selectNumTv.setVisibility(View.GONE);
				Logger.logVerbose(albums.tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<来自的页面："+albums.pageSource+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				// pageSource 0 gets the fixed deep-gray range colour; every other source uses
				// resetSelectRangeColor.
				if(albums.pageSource == 0){
					albums.selectRangeTv.setTextColor(albums.getResources().getColor(R.color.color_deep_gray));
				}
				else {
					albums.resetSelectRangeColor();
				}
				albums.previewTv.setTextColor(albums.getResources().getColor(R.color.color_gray));
				// The two constructions differ only in the sixth argument: maxPhotoSize when the
				// screen came from modifying a release, maxSelectCount otherwise.
				if (albums.fromReleaseModify) {
					albums.adapter = new AlbumsAdapter(albums,albums.photoBuckets,albums.allPhotos, albums,albums.bottomBarShown,
							albums.maxPhotoSize,albums.screenWidth, albums.skinManager);
				} else {
					albums.adapter = new AlbumsAdapter(albums,
							albums.photoBuckets,albums.allPhotos, albums,albums.bottomBarShown,
							albums.maxSelectCount, albums.screenWidth,albums.skinManager);
				}				
				albums.albumsListView.setAdapter(albums.adapter);						
				// With xUtils' PauseOnScrollListener these flags keep bitmap loading going during
				// an ordinary scroll and pause it only during a fling.
				albums.albumsListView.setOnScrollListener(new PauseOnScrollListener(albums.skinManager.getBitmapUtils(), false, true));				
					//更新选中图片的数目				
				if (albums.pageSource == 1 || albums.pageSource == 3
					|| albums.pageSource == 7) {
					// For sources 1, 3 and 7 the counter reappears only when photos are already
					// selected, and the adapter is re-marked from photoMap only if that map
					// exists.
					if (albums.selectedPhotos != null
							&& albums.selectedPhotos.size() > 0) {
						albums.selectNumTv.setVisibility(View.VISIBLE);
						albums.selectNumTv.setText(albums.selectedPhotos.size()
								+ "");
						if (albums.photoMap != null) {
							albums.adapter.setSelectedByDate(albums.photoMap);
							albums.adapter.notifyDataSetChanged();
						}
					}
				}
				albums.selectRangeLayout.setEnabled(true);
				albums.selectRangeTv.setEnabled(true);
				albums.finishTv.setEnabled(true);
				albums.finishLayout.setEnabled(true);
				albums.loadingView.hideLoading();
				break;

			case 1:
				Intent intent = new Intent();// 添加记录
				intent.setAction("com.nornenix.pp.recordUpdate");
				intent.putExtra("recordAdd", true);
				// The cast needs growItems to be a Serializable list at runtime, otherwise a
				// ClassCastException is thrown before anything is sent.
				intent.putExtra("growItemList", (Serializable)albums.growItems);
				albums.sendBroadcast(intent);
				albums.finish();
				break;
			case 2:
				// 用选中的图片创建照片簿
				Intent testIntent = new Intent();
				testIntent.setClass(albums, MakePhotoListActivity.class);
				testIntent.putExtra("photoList", albums.selectedPhotos);
				testIntent.putExtra("aid", albums.activityId);
				albums.startActivity(testIntent);
				break;

			default:
				break;
			}
	}
}
