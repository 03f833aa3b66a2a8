package com.nornenix.pp.common.view;

/**
 * Tile tap in the layout for two media: reports the tile index like
 * SingleItemClickListener.
 */
class FirstOfTwoClickListener extends SingleItemClickListener {
	FirstOfTwoClickListener(HomeMediasView paramHomeMediasView, int index) {
		// No behaviour of its own: the type only names the two-media layout.
		super(paramHomeMediasView, index);
	}
}
