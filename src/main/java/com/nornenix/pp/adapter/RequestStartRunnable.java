/*
 * Posted on the adapter's handler when a follow request reports onFailure.
 */
package com.nornenix.pp.adapter;

class RequestStartRunnable implements Runnable{

	final FollowRequestCallback callback;

	RequestStartRunnable(FollowRequestCallback callback){
		this.callback=callback;
	}


	@Override
	public void run() {
	}

}
