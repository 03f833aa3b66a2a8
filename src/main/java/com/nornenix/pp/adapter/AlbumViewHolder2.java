/*
 * Caches an album row's date header and photo-strip views so recycled rows skip findViewById.
 */
package com.nornenix.pp.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AlbumViewHolder2
{
	RelativeLayout dateLayout;
	TextView dateText;
	LinearLayout photosLayout;
	TextView selectText;
}
