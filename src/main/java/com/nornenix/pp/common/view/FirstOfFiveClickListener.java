package com.nornenix.pp.common.view;

/**
 * Tile tap in the layout for five media: reports the tile index like
 * SingleItemClickListener.
 */
class FirstOfFiveClickListener extends SingleItemClickListener {
	FirstOfFiveClickListener(HomeMediasView paramHomeMediasView, int index) {
		// No behaviour of its own: the type only names the five-media layout.
		super(paramHomeMediasView, index);
	}
}
