/*
 * Binds a list of SearchState records as rows of an album picker, reusing each row through an
 * AlbumViewHolder stored as the view tag. Each row shows a preview image loaded from the request
 * tag, the keyword as the album name, and the page number as a photo count. A select marker on the
 * row follows the record's has-more flag.
 */
package com.nornenix.pp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.data.SearchState;

import java.util.ArrayList;
import java.util.List;

public class AlbumSelectAdapter extends BaseAdapter {

	private Context context;
	private Dialog dialog;
	private List albums;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private ArrayList selectedAlbums;
	
	public AlbumSelectAdapter(Context context, Dialog dialog , List albums){
		this.context = context;
		this.dialog = dialog;
		this.albums = albums;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
		selectedAlbums = new ArrayList();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked for a position in that case.
		return albums != null ? albums.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return albums != null ? albums.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		if(null == convertView){
			convertView = inflater.inflate(R.layout.album_select_dialog_item, parent, false);
			holder = new AlbumViewHolder(this);
			holder.previewView = (ImageView) convertView.findViewById(R.id.album_dialog_item_preview_iv);
			holder.dirNameView = (TextView) convertView.findViewById(R.id.album_dialog_item_dirname_tv);
			holder.photoCountView = (TextView) convertView.findViewById(R.id.album_dialog_item_photonum_tv);
			holder.selectView = (ImageView) convertView.findViewById(R.id.album_dialog_item_select_iv);
			
			// On a fresh row the marker is only switched on; otherwise it keeps the visibility the
			// layout inflates with.
			if(((SearchState)albums.get(position)).isHasMore()){
				holder.selectView.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		}else{
			holder = (AlbumViewHolder)convertView.getTag();
			// A reused row may still show the marker of its previous item, so both states are set
			// here.
			if(((SearchState)albums.get(position)).isHasMore()){
				holder.selectView.setVisibility(View.VISIBLE);
			}else{
				holder.selectView.setVisibility(View.GONE);
			}
		}
		
		SearchState album = (SearchState)albums.get(position);
		
		// The preview is loaded only for a non-null, non-empty tag; otherwise the image view is
		// left unchanged.
		if (album.getRequestTag() != null && !"".equals(album.getRequestTag())) {
			imageLoader.displaySmall(holder.previewView, album.getRequestTag());
		}
		holder.dirNameView.setText(album.getKeyword());// 相册名称
		// The page number is followed by a Chinese suffix, so a page number of 12 shows as 12张照片.
		holder.photoCountView.setText(new StringBuilder().append(album.getPageNo()).append("张照片").toString());
		return convertView;
	}

}
