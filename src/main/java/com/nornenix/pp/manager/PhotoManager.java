/*
 * Holds shared state for sending photos: the photo list, sent and pending lists, an upload map,
 * and the counts used for progress. notifyProgress forwards totalCount and completedCount to the
 * registered PhotoUploadListener, and notifyPhotoSent forwards a percent. The setters store the
 * caller's own list and map references, and only getInstance, incrementCompleted and
 * resetCompleted are synchronized.
 */
package com.nornenix.pp.manager;

import com.nornenix.util.Logger;
import com.nornenix.pp.model.PhotoInfo;

import java.util.ArrayList;
import java.util.Map;

public class PhotoManager {
	private static PhotoManager instance = null;
	private int totalCount;
	private int completedCount;
	
	private PhotoUploadListener listener;
	private ArrayList sentPhotos;
	private Map uploadMap;
	private ArrayList pendingPhotos;
	private ArrayList photos = new ArrayList<PhotoInfo>();
	
	private PhotoManager(){
	}
	
	public static synchronized PhotoManager getInstance() {
		if(instance == null)
			instance = new PhotoManager();
		return instance;
	}

	public void setTotalCount(int totalCount) {
		Logger.logVerbose("MediaManager", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + "发送到PC的照片数量：" + totalCount + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		this.totalCount = totalCount;
	}
	
	public void setListener(PhotoUploadListener listener) {
		this.listener = listener;
	}
	
	public void removePhotoByPath(String localPath){
		// Matches on local path; localPath must be non-null because equals is called on it.
		for(int i=0; i<photos.size(); i++){
			if(localPath.equals(((PhotoInfo)photos.get(i)).getLocalPath()))
				photos.remove(i);
		}
	}

	public void setPhotos(ArrayList<PhotoInfo> photos) {
		this.photos = photos;
	}
	
	public void setUploadMap(Map uploadMap) {
		this.uploadMap = uploadMap;
	}
	
	public ArrayList<PhotoInfo> getPhotos(){
	   return photos;	
	}

	/**
	 * A listener must be set through setListener before either notify method runs.
	 */
	public void notifyPhotoSent(int percent){
		listener.onPhotoSent(percent);
	}
	public void removePhotoByUrl(String resourceUrl){
		for(int i=0; i<photos.size(); i++){
			if(resourceUrl.equals(((PhotoInfo)photos.get(i)).getResourceUrl()))
				photos.remove(i);
		}
	}
	
	public void setSentPhotos(ArrayList sentPhotos) {
		this.sentPhotos = sentPhotos;
	}
	
	public void clearPhotos(){
		if(photos != null)
			photos.clear();		
	}

	public void setPendingPhotos(ArrayList pendingPhotos) {
		this.pendingPhotos = pendingPhotos;
	}

	public Map getUploadMap() {
		return uploadMap;
	}

	public ArrayList getSentPhotos() {
		return sentPhotos;
	}

	public ArrayList getPendingPhotos() {
		return pendingPhotos;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getCompletedCount() {
		return completedCount;
	}
	public synchronized void incrementCompleted(){
		// Logs the count as it was before this increment.
		Logger.logVerbose("MediaManager", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + "已经发送完成的数量" + completedCount + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		completedCount++;
	}
	public synchronized void resetCompleted() {
		// Restarts the count at 1, so right after a reset notifyProgress reports 1 completed.
		completedCount = 1;
	}

	public void notifyProgress(){
		listener.onProgress(totalCount, completedCount);
	}
}
