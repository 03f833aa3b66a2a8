/*
 * Handles a tap on a time-range entry in the albums range list. The tapped SearchState becomes the
 * only one flagged through setHasMore, and its photos are regrouped by date into the activity's
 * groupedPhotos. Message 0 is then posted so the list is redrawn. Tapping the entry that is
 * already flagged only closes the range dialog.
 */
package com.nornenix.pp.ui.gallery;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.data.SearchState;
import com.nornenix.pp.db.PhotoDbManager;
import com.nornenix.pp.model.PhotoInfo;

import java.util.List;

class AlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final AlbumsActivity albums;
	
	AlbumItemClickListener(AlbumsActivity albumsactivity) {
		
		albums = albumsactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positon,long id) {
		//获取点击的时间范围
		SearchState state = (SearchState) albums.albumList.get(positon);
	
		// The hasMore flag marks the entry currently shown; e.g. with three entries and a tap on
		// position 1, entry 1 becomes true and entries 0 and 2 become false.
		if (!state.isHasMore()) {			
			//标记当前项，取消其他项
			((SearchState) albums.albumList.get(positon)).setHasMore(true);
			for(int i=0;i<albums.albumList.size();i++){
				if(i!=positon){
					((SearchState) albums.albumList.get(i)).setHasMore(false);
				}
			}
			
			PhotoDbManager appSession = AppContext
					.getDbHelper().getPhotoDbManager();	
			List<PhotoInfo> photoList = ((SearchState) albums.albumList.get(positon))
					.getItems();
			// Selection is cleared before regrouping so the new range starts with nothing picked.
			for(PhotoInfo photo:photoList){
				photo.setSelected(false);
			}
			//重新组合
			albums.groupedPhotos = appSession.groupPhotosByDate(
					albums, photoList, 0, albums.pageSource); // 按日期分组
			albums.buildPhotoRows();
			albums.handler.sendEmptyMessage(0);
			if (albums.rangeDialog != null) {
				albums.rangeDialog.dismiss();
			}
			
			String text = state.getKeyword();	
			albums.selectRangeTv.setText(text);
			//设置token为关键字
			AppContext.setToken(state.getKeyword());
		} else {
			if (albums.rangeDialog != null) {
				albums.rangeDialog.dismiss();
			}
		}
	}
}
