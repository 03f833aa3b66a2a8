/*
 * Holds the preview, name, count and select views of one album row, plus its owning
 * AlbumSelectAdapter.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder
{
	ImageView  previewView; //相册图标
	TextView   dirNameView; //相册名称
	TextView   photoCountView;
	ImageView  selectView;
	
	final AlbumSelectAdapter owner;
	
	AlbumViewHolder(AlbumSelectAdapter owner)
	{
		this.owner = owner;
	}
}
