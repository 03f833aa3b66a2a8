/*
 * Posted on the adapter's handler when a follow request gets a server error.
 */
package com.nornenix.pp.adapter;

class RequestErrorRunnable implements Runnable{

	final FollowRequestCallback callback;

	RequestErrorRunnable(FollowRequestCallback callback){
		this.callback=callback;
	}


	@Override
	public void run() {
	}

}
