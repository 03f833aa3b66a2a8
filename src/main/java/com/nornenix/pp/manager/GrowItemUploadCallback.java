/*
 * Reacts to the server's answer for one release request of the upload batch keyed by bid, counting
 * it as a success or a failure in the UploadResultBean shared through the owner's uploadBeans map.
 * While the bean's isReleaseEnd is false, each outcome reports item progress to the listeners,
 * advances the item position and calls the owner's uploadMedia again, so media uploads and
 * releases alternate until the batch ends. Once it ends, onCreate reports overall success or
 * failure through the owner, while onUpdate and onDelete mark the batch failed. Each handler first
 * returns silently when the bean is missing or cancelled.
 */
package com.nornenix.pp.manager;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.UploadResultBean;

class GrowItemUploadCallback   implements ResultHandler {
	final UploadManager owner;
	private final String uid;
	private final String bid;
	/**
	 * Passed back into uploadMedia unchanged, so every later round of the batch runs with the
	 * scope it started with.
	 */
	private final int scope;

	GrowItemUploadCallback(UploadManager upman,final String bid, final String uid, final int scope) {
		owner=upman;
		this.bid = bid;
		this.uid = uid;
		this.scope = scope;
	}

	
	/**
	 * The only handler that counts the release as a success. For album batches (releaseTo 0) it
	 * also deletes the stored photo records for this uid, bid and the current item's post time.
	 */
	@Override
	public void onCreate(ParserResult result) {
		try {
			if (this.owner.uploadBeans.get(this.bid) == null || ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).isCancle()) {
				return;
			}
			((UploadResultBean)this.owner.uploadBeans.get(this.bid)).addCurrentGrowItemSuccess();
			
			if(((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getReleaseTo() == 0){
				if(((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentGrowItem() != null){
					long time = ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentGrowItem().getPostTime();
					this.owner.store.deletePhotos(this.uid, this.bid, time);
				}
			}
			// Listeners get the current position before addCurrenItemPosition moves it on.
			if(!((UploadResultBean)this.owner.uploadBeans.get(this.bid)).isReleaseEnd()){
					if(this.owner.listeners != null){
						for (int i = 0; i < this.owner.listeners.size(); i++) {
							((UploadListener)this.owner.listeners.get(i)).onItemProgress(this.bid, ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentPosition(), ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getMediaSize());
						}
					}
					((UploadResultBean)this.owner.uploadBeans.get(this.bid)).addCurrenItemPosition();
					// Starts the next media upload. uploadMedia itself stops if the batch was
					// cancelled meanwhile or isUploading is false.
					this.owner.uploadMedia(this.uid,this.bid,this.scope);
			}else{
				// The batch succeeds only if neither a media upload nor a release failed along the
				// way. For example, one failed photo out of five still makes the whole batch fail.
				if( ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getFailedMediaSize() == 0 && ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getFailedGrowItemSize() == 0){
					// Uses the current user's uid rather than this.uid. For album batches
					// notifySuccess also deletes the stored photo group.
					this.owner.notifySuccess(AppContext.currentUser.getUid(),this.bid);
				}else{

					// notifyFailed marks the bean failed and reports the final position and media
					// size to listeners.
					this.owner.notifyFailed(AppContext.currentUser.getUid(),this.bid);
					((UploadResultBean)this.owner.uploadBeans.get(this.bid)).setFailed();
				}
			}
		} catch (Exception e) {
			// An exception stops the chain here, because no further uploadMedia call is made for
			// this batch.
			e.printStackTrace();
		}
	}

	/**
	 * An update answer is counted as a failed release, not as a success.
	 */
	@Override
	public void onUpdate(ParserResult result) {
		if (this.owner.uploadBeans.get(this.bid) == null || ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).isCancle()) {
			return;
		}
		try {
			((UploadResultBean)this.owner.uploadBeans.get(this.bid)).addCurrentGrowItemFailed();
			if(!((UploadResultBean)this.owner.uploadBeans.get(this.bid)).isReleaseEnd()){
					if(this.owner.listeners != null){
						for (int i = 0; i < this.owner.listeners.size(); i++) {
							((UploadListener)this.owner.listeners.get(i)).onItemProgress(this.bid, ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentPosition(), ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getMediaSize());
						}
					}
					((UploadResultBean)this.owner.uploadBeans.get(this.bid)).addCurrenItemPosition();
					this.owner.uploadMedia(this.uid,this.bid,this.scope);
			}else{
				((UploadResultBean)this.owner.uploadBeans.get(this.bid)).setFailed();
				
				// With a null result the bean keeps whatever error code it already holds.
				if(result != null){
					((UploadResultBean)this.owner.uploadBeans.get(this.bid)).setErrorCode(result.getErrorcode());
				}
					// Listeners get one last progress call after the bean is marked failed.
					// notifyFailed is not called on this path.
					if(this.owner.listeners != null){
						for (int i = 0; i < this.owner.listeners.size(); i++) {
							((UploadListener)this.owner.listeners.get(i)).onItemProgress(this.bid, ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentPosition(), ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getMediaSize());
						}
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handled the same way as onUpdate: the release counts as failed, followed by the same
	 * decision to continue or end the batch.
	 */
	@Override
	public void onDelete(ParserResult result) {
		if (this.owner.uploadBeans.get(this.bid) == null || ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).isCancle()) {
			return;
		}
		try {
			((UploadResultBean)this.owner.uploadBeans.get(this.bid)).addCurrentGrowItemFailed();
			if(!((UploadResultBean)this.owner.uploadBeans.get(this.bid)).isReleaseEnd()){
					if(this.owner.listeners != null){
						for (int i = 0; i < this.owner.listeners.size(); i++) {
							((UploadListener)this.owner.listeners.get(i)).onItemProgress(this.bid, ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentPosition(), ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getMediaSize());
						}
					}
					((UploadResultBean)this.owner.uploadBeans.get(this.bid)).addCurrenItemPosition();
					this.owner.uploadMedia(this.uid,this.bid,this.scope);
			}else{
				((UploadResultBean)this.owner.uploadBeans.get(this.bid)).setFailed();
				
				if(result != null){
					((UploadResultBean)this.owner.uploadBeans.get(this.bid)).setErrorCode(result.getErrorcode());
				}
					if(this.owner.listeners != null){
						for (int i = 0; i < this.owner.listeners.size(); i++) {
							((UploadListener)this.owner.listeners.get(i)).onItemProgress(this.bid, ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentPosition(), ((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getMediaSize());
						}
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
