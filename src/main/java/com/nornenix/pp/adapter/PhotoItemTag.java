/*
 * Row position in groups plus slot index 0 to 2 within that row.
 */
package com.nornenix.pp.adapter;

class PhotoItemTag
{
	int position = 0;
	int photoIndex = 0;
}
