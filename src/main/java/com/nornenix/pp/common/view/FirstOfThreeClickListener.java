package com.nornenix.pp.common.view;

/**
 * Tile tap in the layout for three media: reports the tile index like
 * SingleItemClickListener.
 */
class FirstOfThreeClickListener extends SingleItemClickListener {
	FirstOfThreeClickListener(HomeMediasView paramHomeMediasView, int index) {
		// No behaviour of its own: the type only names the three-media layout.
		super(paramHomeMediasView, index);
	}
}
