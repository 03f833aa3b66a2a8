/*
 * Holds one empty, package-private OnLoaded callback, which only subclasses in this package can
 * override.
 */
package com.nornenix.pp.model;

public class AlbumsLoadListener {
	void OnLoaded(){};
}
