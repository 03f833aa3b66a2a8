/*
 * Groups a label with an offset, a limit and three photo slots.
 */
package com.nornenix.pp.data;

import com.nornenix.pp.model.PhotoInfo;

public class PhotoBucket {
	public String label;
	public int offset = 0;
	public int limit = 0;
	public PhotoInfo[] photos = new PhotoInfo[3];
}
