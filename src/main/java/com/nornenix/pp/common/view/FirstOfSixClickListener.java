package com.nornenix.pp.common.view;

/**
 * Tile tap in the layout for six or more media: reports the tile index like
 * SingleItemClickListener.
 */
class FirstOfSixClickListener extends SingleItemClickListener {
	FirstOfSixClickListener(HomeMediasView paramHomeMediasView, int index) {
		// No behaviour of its own: the type only names the layout for six or more.
		super(paramHomeMediasView, index);
	}
}
