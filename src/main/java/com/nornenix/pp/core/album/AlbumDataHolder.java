package com.nornenix.pp.core.album;

/**
 * Holder of the albums screen's data; AlbumsActivity creates one when it loads its data.
 */
public class AlbumDataHolder {
}
