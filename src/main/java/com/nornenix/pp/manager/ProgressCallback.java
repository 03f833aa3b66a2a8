/*
 * Reports progress as a single remaining count.
 */
package com.nornenix.pp.manager;

public interface ProgressCallback {
	void onProgress(int remain);
}
