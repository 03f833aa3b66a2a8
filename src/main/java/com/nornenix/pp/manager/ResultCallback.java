/*
 * The three outcomes of a request: a parsed success, a local failure, or a server error code with
 * its message.
 */
package com.nornenix.pp.manager;

import com.nornenix.pp.model.ParserResult;

public interface ResultCallback {
	public void onSuccess(ParserResult result);
	public void onFailure();
	public void onServerError(int err, String msg);
}
