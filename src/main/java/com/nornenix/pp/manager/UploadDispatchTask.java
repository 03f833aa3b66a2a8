/*
 * Runs on the network executor and sends the batch's current item to the server, choosing the
 * request by the bean's releaseTo value. The GrowItemUploadCallback then receives the answer.
 */
package com.nornenix.pp.manager;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.UploadResultBean;

class UploadDispatchTask implements Runnable {
	final UploadManager owner;
	private final ResultHandler callback;
	private final String bid;
	private final int scope;

	UploadDispatchTask(UploadManager upman, String bid,final  ResultHandler callback,int scope) {
		this.owner = upman;
		this.bid=bid;
		this.callback = callback;
		this.scope=scope;
	}

	@Override
	public void run() {
		// releaseTo: 0 = album item, 1 = new post, 2 = edit of an existing record
		if(((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getReleaseTo() == 0){
			this.owner.uploader.releaseAlbumItem(((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentGrowItem(),this.callback);
		}else if(((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getReleaseTo() == 1){
			// When checkCurrentReleaseSuccess is true, the item goes out through releaseAlbumItem
			// instead of a second setNewPost call.
			if(!((UploadResultBean)this.owner.uploadBeans.get(this.bid)).checkCurrentReleaseSuccess()){
				this.owner.uploader.setNewPost(AppContext.currentUser, ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentGrowItem(),this.scope,this.callback);
			}else{
				this.owner.uploader.releaseAlbumItem(((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentGrowItem(),this.callback);
			}
		}else if(((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getReleaseTo() == 2){
			this.owner.uploader.modifyRecord(AppContext.currentUser, ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentGrowItem(),this.callback);
		}
	}

}
