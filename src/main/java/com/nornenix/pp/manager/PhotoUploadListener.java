/*
 * Receives PhotoManager's upload progress: a percent, or total and completed counts.
 */
package com.nornenix.pp.manager;

public interface PhotoUploadListener {
	void onPhotoSent(int percent);
	void onProgress(int total, int completed);
}
