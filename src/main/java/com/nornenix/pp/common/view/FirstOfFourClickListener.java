package com.nornenix.pp.common.view;

/**
 * Tile tap in the layout for four media: reports the tile index like
 * SingleItemClickListener.
 */
class FirstOfFourClickListener extends SingleItemClickListener {
	FirstOfFourClickListener(HomeMediasView paramHomeMediasView, int index) {
		// No behaviour of its own: the type only names the four-media layout.
		super(paramHomeMediasView, index);
	}
}
