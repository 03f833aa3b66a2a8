/*
 * Callbacks through which the upload manager reports batch start, per-item and per-file progress,
 * and cancellation.
 */
package com.nornenix.pp.manager;

public abstract interface UploadListener {

	public abstract void onStart(String bid);

	public abstract void onItemProgress(String bid,int current, int total);

	public abstract void onCancelled();

	public abstract void onMediaProgress(String bid,int progress, long current ,
			long total);

	
}
