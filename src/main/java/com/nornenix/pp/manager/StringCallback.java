/*
 * Callbacks keyed by path: raw JSON loaded, transfer progress counts, a parsed result, or an error
 * message.
 */
package com.nornenix.pp.manager;

import com.nornenix.pp.model.ParserResult;

public interface StringCallback {
	void onLoaded(String json);
	void onProgress(String path, long total, long len, boolean result);
	void onResult(String path, ParserResult result);
	public void onError(String path, String error);
}
