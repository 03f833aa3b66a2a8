/*
 * ResultCallback whose three methods are all empty, so the success, failure and server-error
 * results of any request given it are ignored.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class EmptyParserCallback implements ResultCallback {
	
	final MainActivity activity;
	
	EmptyParserCallback(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		
	}
	@Override
	public void onServerError(int code, String message) {
		
	}
	@Override
	public void onSuccess(ParserResult data) {
		
	}
}
