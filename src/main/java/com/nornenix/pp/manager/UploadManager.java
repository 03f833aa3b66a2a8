/*
 * Process-wide singleton that drives batch uploads of media and their release to the server, with
 * one batch per bid held as an UploadResultBean in uploadBeans. A batch is set up by
 * prepareUpload, prepareReleaseItems, startGrowItemUpload or retryGrowItem, and then alternates
 * between two steps. uploadMedia schedules a MediaUploadTask whose listener advances the bean and
 * calls either uploadMedia again or dispatchUpload. The UploadDispatchTask queued by
 * dispatchUpload hands its answer to a GrowItemUploadCallback, which calls uploadMedia again or
 * ends the batch through notifySuccess or notifyFailed. Both scheduling methods check the bean for
 * cancellation and isUploading before queuing work. Registered UploadListeners receive start,
 * progress and cancellation calls.
 */
package com.nornenix.pp.manager;

import android.content.Context;

import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.db.LeadPhotoDao;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.UploadResultBean;
import com.nornenix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadManager {

	private static UploadManager instance;
	private NetworkClient executor;
	ServerDataManager uploader;
	LeadPhotoDao store;
	Context context;
	/**
	 * Raw list; entries are cast to UploadListener each time they are notified.
	 */
	List listeners;
	/**
	 * One bean per bid. The prepare and start methods reset an active bean in place and replace a
	 * cancelled or successful one.
	 */
	HashMap uploadBeans;

	private UploadManager(Context context) {
		// Keeps only the application context, so the singleton does not hold on to an Activity.
		this.context = context.getApplicationContext();
		this.store = DaoManager.getInstance(this.context).getCommentDao();
		this.uploadBeans = new HashMap();
		this.executor = NetworkClient.getInstance();
		this.uploader = ServerDataManager.getInstance(this.context);
		this.listeners = new ArrayList();
	}

	/**
	 * The context passed on the first call builds the instance; contexts passed later are ignored.
	 */
	public static UploadManager getInstance(Context context) {
		if (instance == null) {
			synchronized (UploadManager.class) {
				if (instance == null) {
					instance = new UploadManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Schedules the upload of the bean's current media file on the executor. Each call creates a
	 * new MediaUploadListener that carries uid, bid and scope into the next step.
	 */
	final void uploadMedia(final String uid, final String bid,final int scope) {
		int i=0;
		MediaUploadListener listener = new MediaUploadListener(this,bid,uid,scope);
		// A missing or cancelled batch reports cancellation to every listener instead of
		// uploading.
		if (uploadBeans.get(bid) == null || ((UploadResultBean)uploadBeans.get(bid)).isCancle()) {
			for(i=0;i<listeners.size();i++){
				((UploadListener)listeners.get(i)).onCancelled();
			}
			return;
		}
		// When isUploading is false, nothing is queued and no listener is told, so the chain stops
		// here.
		if (!((UploadResultBean)uploadBeans.get(bid)).isUploading()) {
			return;
		}
		// Scope 1 batches announce onStart to listeners for every file that is scheduled, judged
		// by the bean's scope rather than the parameter.
		if(listeners != null && ((UploadResultBean)uploadBeans.get(bid)).getScope() == 1){
			for(i=0;i<listeners.size();i++){
				((UploadListener)listeners.get(i)).onStart(bid);
			}
		}
		MediaUploadTask task = new MediaUploadTask(this,bid,uid,listener);
		executor.execute2(task);
	}
	
	/**
	 * Schedules the release of the current item. Unlike uploadMedia, it returns without telling
	 * listeners when the batch is missing or cancelled.
	 */
	final void dispatchUpload(final String uid,final String bid,final int scope) {
		GrowItemUploadCallback callback = new GrowItemUploadCallback(this,bid,uid,scope);
		if (uploadBeans.get(bid) == null ||((UploadResultBean)uploadBeans.get(bid)).isCancle()) {
			return;
		}
		if (!((UploadResultBean)uploadBeans.get(bid)).isUploading()) {
			return;
		}
		UploadDispatchTask task = new UploadDispatchTask(this,bid,callback,scope);
		executor.execute2(task);
	}
	
	/**
	 * Passes scope 1 down the chain. The bean's own scope, which the prepare methods do not set,
	 * still decides whether onStart and progress are reported.
	 */
	private void restartUpload(final String uid,final String bid) {
		uploadMedia(uid,bid,1);
	}

	/**
	 * Adding the same listener twice makes it receive every event twice.
	 */
	public void addListener(UploadListener listener) {
		if (listeners == null) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}

	public void removeListener(UploadListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * Starts an album batch (releaseTo 0) over list with size media; a size of 0 or less does
	 * nothing. An active bean (neither cancelled nor successful) is reset in place and keeps its
	 * old item list; any other bean is replaced by a new one built from list.
	 */
	public void prepareReleaseItems(String uid, String bid, List list, int size) {
		if (size > 0) {
			if (uploadBeans.containsKey(bid)
					&& !((UploadResultBean) uploadBeans.get(bid)).isCancle()
					&& !((UploadResultBean) uploadBeans.get(bid)).isSuccess()) {
				((UploadResultBean) uploadBeans.get(bid)).setReleaseTo(0);
				((UploadResultBean) uploadBeans.get(bid)).setBid(bid);
				((UploadResultBean) uploadBeans.get(bid)).setMediaSize(size);
				((UploadResultBean) uploadBeans.get(bid)).cleanAndInit();
			} else {
				if (uploadBeans.containsKey(bid)) {
					uploadBeans.remove(bid);
				}
				UploadResultBean bean = new UploadResultBean();
				bean.setReleaseTo(0);
				bean.setBid(bid);
				bean.setMediaSize(size);
				bean.setItemList(list);
				bean.cleanAndInit();
				uploadBeans.put(bid, bean);
			}
			restartUpload(uid, bid);
		}
	}

	/**
	 * Uploads one item's media as a new post, or as an edit when the item has a rid. Returns false
	 * for an item without media or when an exception occurs, such as a null media list.
	 */
	public boolean startGrowItemUpload(GrowItemInfo item, int scope) {
		try {
			String bid = item.getBid();
			int size = item.getMediaList().size();
			if (size > 0) {
				// A reused active bean keeps its existing items; item is added only when a new
				// bean is created.
				if (uploadBeans.containsKey(bid)
						&& !((UploadResultBean) uploadBeans.get(bid))
								.isCancle()
						&& !((UploadResultBean) uploadBeans.get(bid))
								.isSuccess()) {
					((UploadResultBean) uploadBeans.get(bid)).setReleaseTo(1);
					((UploadResultBean) uploadBeans.get(bid)).setBid(bid);
					((UploadResultBean) uploadBeans.get(bid)).setScope(scope);
					((UploadResultBean) uploadBeans.get(bid)).setMediaSize(size);
					((UploadResultBean) uploadBeans.get(bid)).cleanAndInit();
				} else {
					if (uploadBeans.containsKey(bid)) {
						uploadBeans.remove(bid);
					}
					UploadResultBean bean = new UploadResultBean();
					bean.setReleaseTo(1);
					bean.setBid(bid);
					bean.setScope(scope);
					bean.setMediaSize(size);
					bean.addGrowItem(item);
					bean.cleanAndInit();
					uploadBeans.put(bid, bean);
				}
				
				// A non-empty rid turns the batch into an edit (releaseTo 2), so
				// UploadDispatchTask will call modifyRecord.
				if(!StringUtils.isEmpty(item.getRid())){
					((UploadResultBean) uploadBeans.get(bid)).setReleaseTo(2);
				}
				// With scope 1, listeners get onStart here and again from uploadMedia for the
				// first file.
				if(listeners != null){
					if(((UploadResultBean) uploadBeans.get(bid)).getScope() == 1){
						for (int i = 0; i < listeners.size(); i++) {
							((UploadListener)listeners.get(i)).onStart(bid);
						}
					}
				}
				uploadMedia(item.getUid(),bid,scope);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Returns false when no bean exists for bid.
	 */
	public boolean isPaused(String bid) {
		try {
			if (uploadBeans.get(bid) != null) {
				return ((UploadResultBean) uploadBeans.get(bid)).isPause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Restarts a new-post or edit batch from its current item without changing its media size. A
	 * bid without a bean throws inside the try, which is caught and yields false.
	 */
	public boolean retryGrowItem(String bid, int scope) {
		try {
			GrowItemInfo info = ((UploadResultBean) uploadBeans.get(bid)).getCurrentGrowItem();
			if(info != null){
				((UploadResultBean) uploadBeans.get(bid)).setReleaseTo(1);
				((UploadResultBean) uploadBeans.get(bid)).setBid(bid);
				((UploadResultBean) uploadBeans.get(bid)).setScope(scope);
				((UploadResultBean) uploadBeans.get(bid)).cleanAndInit();
				if(!StringUtils.isEmpty(info.getRid())){
					((UploadResultBean) uploadBeans.get(bid)).setReleaseTo(2);
				}
				
				uploadMedia(info.getUid(),bid,scope);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True while the store still holds any photos for uid and bid, regardless of the in-memory
	 * bean.
	 */
	public boolean hasPendingMedia(String uid,String bid){
		if(store.countPhotos(uid,bid) != 0)
			return true;
		return false;
	}
	
	/**
	 * Album batches are rebuilt from the store and the others are retried from their current item.
	 * Returns true whenever a bean exists, whatever the restart call returned.
	 */
	public boolean resumeUpload(String uid,String bid,int scope){
		try {
			UploadResultBean callback = (UploadResultBean)uploadBeans.get(bid);
			if(callback != null){
				if(callback.getReleaseTo() == 0){
					prepareUpload(uid,bid);
				}else if(callback.getReleaseTo() == 1){
					retryGrowItem(bid,scope);
				}else if(callback.getReleaseTo() == 2){
					retryGrowItem(bid,scope);
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Counts as active when a bean exists that is neither cancelled nor successful.
	 */
	public boolean isUploading2(String bid){
		try {
			UploadResultBean callback = (UploadResultBean)uploadBeans.get(bid);
			if(callback != null && !callback.isCancle() && !callback.isSuccess()){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Rebuilds an album batch from the photos stored for uid and bid and starts it; returns false
	 * when the store has none. As in prepareReleaseItems, a reused active bean keeps its old item
	 * list and only gets the new count.
	 */
	public boolean prepareUpload(String uid,String bid){
		List list = store.findPhotoGroups(uid,bid);
		int size = store.countPhotos(uid,bid);
		if(size > 0){
			if(uploadBeans.containsKey(bid) && !((UploadResultBean)uploadBeans.get(bid)).isCancle() && !((UploadResultBean)uploadBeans.get(bid)).isSuccess()){
				((UploadResultBean)uploadBeans.get(bid)).setReleaseTo(0);
				((UploadResultBean)uploadBeans.get(bid)).setBid(bid);
				((UploadResultBean)uploadBeans.get(bid)).setMediaSize(size);
				((UploadResultBean)uploadBeans.get(bid)).cleanAndInit();
			}else{
				if(uploadBeans.containsKey(bid)) uploadBeans.remove(bid);
				UploadResultBean bean = new UploadResultBean();
				bean.setReleaseTo(0);
				bean.setBid(bid);
				bean.setMediaSize(size);
				bean.setItemList(list);
				bean.cleanAndInit();
				uploadBeans.put(bid, bean);
			}
			restartUpload(uid,bid);
			return true;
		} 
		return false;
	}
	
	/**
	 * May return null. Callers get the live bean from the map, so their changes affect the running
	 * batch.
	 */
	public UploadResultBean getBean(String bid){
		UploadResultBean cache = null;
		try {
			cache = (UploadResultBean)uploadBeans.get(bid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cache;
	}

	/**
	 * Marks the bean cancelled, so each scheduled step stops at its next check; album batches also
	 * lose their stored photo group. The bean stays in the map, so a later prepare or start call
	 * replaces it.
	 */
	public void cancelUpload(String uid, String bid) {
		try {
			UploadResultBean bean = (UploadResultBean)uploadBeans.get(bid);
			if(bean != null){
				if(bean.getReleaseTo() == 0){
					((UploadResultBean)uploadBeans.get(bid)).setCancle();
					store.deletePhotoGroup(uid, bid);
				}else{
					((UploadResultBean)uploadBeans.get(bid)).setCancle();
				}
				if(listeners != null){
					for (int i = 0; i < listeners.size(); i++) {
						((UploadListener)listeners.get(i)).onCancelled();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When bid has no bean, the resulting exception is only logged.
	 */
	public void pauseUpload(String bid) {
		try {
			((UploadResultBean)uploadBeans.get(bid)).setPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the batch failed and sends listeners one final progress call with the current position
	 * and media size.
	 */
	public void notifyFailed(String uid, String bid) {
		try {
			if(uploadBeans.get(bid) != null){
				((UploadResultBean)uploadBeans.get(bid)).setFailed();
				if(listeners != null){
					for (int i = 0; i < listeners.size(); i++) {
						((UploadListener)listeners.get(i)).onItemProgress(bid, ((UploadResultBean)uploadBeans.get(bid)).getCurrentPosition(), ((UploadResultBean)uploadBeans.get(bid)).getMediaSize());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Album batches also delete their stored photo group. Listeners then get a final
	 * onItemProgress; there is no separate completion callback, so only the bean's state tells
	 * success from failure.
	 */
	public void notifySuccess(String uid, String bid) {
		try {
			UploadResultBean bean = (UploadResultBean)uploadBeans.get(bid);
			if(bean != null){
				if(bean.getReleaseTo() == 0){
					((UploadResultBean)uploadBeans.get(bid)).setSuccess();
					store.deletePhotoGroup(uid, bid);
				}else{
					((UploadResultBean)uploadBeans.get(bid)).setSuccess();
				}
				if(listeners != null){
					for (int i = 0; i < listeners.size(); i++) {
						((UploadListener)listeners.get(i)).onItemProgress(bid, ((UploadResultBean)uploadBeans.get(bid)).getCurrentPosition(), ((UploadResultBean)uploadBeans.get(bid)).getMediaSize());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
		
}
