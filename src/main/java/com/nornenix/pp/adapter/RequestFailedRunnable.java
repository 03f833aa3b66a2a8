/*
 * Posted on the adapter's handler when a follow request returns a status other than 1.
 */
package com.nornenix.pp.adapter;

class RequestFailedRunnable implements Runnable{
	final FollowRequestCallback callback;

	RequestFailedRunnable(FollowRequestCallback callback){
		this.callback = callback;
	}
	@Override
	public void run() {
	}

}
