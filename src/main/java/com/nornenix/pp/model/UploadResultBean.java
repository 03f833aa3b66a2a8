/*
 * Tracks a multi-item upload: a list of GrowItemInfo items, each with its own media list, walked
 * by three cursors. These are an item index, a media index inside that item, and an overall media
 * index across items. Callers advance the cursors, read the current media via getCurrentMediaInfo,
 * and record per-item outcomes in success and failure index lists. Each of the two record methods
 * removes the index from the other list. One int holds the upload state, and cleanAndInit resets
 * cursors, errors and failures for a new pass.
 */
package com.nornenix.pp.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadResultBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	//是否是发布到相册还是成长轴
	public static final int releaseAlbumItem = 0;
	public static final int releaseGrowItem = 1;
	public static final int releaseModifyGrowItem = 2;
	public static final int releaseReuploadMedia = 3;
	
	//设置所有正在上传的媒体信息
	private List growItemList;
	
	//出现错误时的误差码
	private int errorCode;
	
	//设置当前正在上传的媒体位置
	private int currentPosition;
	
	/**
	 * Index into growItemList of the item being uploaded.
	 */
	private int currentItemPosition;
	
	/**
	 * Index into the current item's media list; addCurrenItemPosition resets it to 0, while
	 * currentPosition keeps counting across items.
	 */
	private int currentMediaPosition;

	private String bid;
	//设置一共有多少媒体
	private int mediaSize;
	/**
	 * Entries are overall currentPosition values, not per-item media indices.
	 */
	private List failedMediaList;//设置上传失败的媒体的位置列表
	/**
	 * Holds Integer item indices; addCurrentGrowItemFailed never adds the same index twice.
	 */
	private List failedGrowItemList;//设置上传失败的成长列表的项目
	private List successGrowItemList;//设置上传成功的成长列表的项目
	
	private int scope = 1;
	private int releaseTo = 1;//0--发布到相册,1--发布到成长轴
	
	
	/**
	 * uploadState is assigned only by the five set methods below and the initializer, so it always
	 * holds one of these five values.
	 */
	public static final int UPLOAD_UPLOADING = 0;
	public static final int UPLOAD_PAUSE = 1;
	public static final int UPLOAD_SUCCESS = 2;
	public static final int UPLOAD_FAILED = 3;
	public static final int UPLOAD_CANCLE = 4;
	
	//0:正在上传  1:暂停  2:上传成功  3:上传失败  4:取消
	private int uploadState = UPLOAD_UPLOADING;
	
	public boolean isPause(){
		return uploadState == UPLOAD_PAUSE;
	}
	
	public void setPause(){
		uploadState = UPLOAD_PAUSE;
	}
	
	public boolean isFailed(){
		return uploadState == UPLOAD_FAILED;
	}
	
	public void setFailed(){
		uploadState = UPLOAD_FAILED;
	}
	
	public boolean isSuccess(){
		return uploadState == UPLOAD_SUCCESS;
	}
	public void setSuccess(){
		uploadState = UPLOAD_SUCCESS;
	}
	
	public boolean isCancle(){
		return uploadState == UPLOAD_CANCLE;
	}
	
	public void setCancle(){
		uploadState = UPLOAD_CANCLE;
	}
	
	public boolean isUploading(){
		return uploadState == UPLOAD_UPLOADING;
	}
	
	public void setUploading(){
		uploadState = UPLOAD_UPLOADING;
	}
	
	//是否应该发布当前的项目
	public boolean shouldReleaseGrowItem() {
		// True once the media cursor reaches the last media index of the current item. For
		// example, with 3 media, position 2 gives 2 >= 2, so true.
		try {
			GrowItemInfo growItem = (GrowItemInfo) growItemList.get(currentItemPosition);
			return currentMediaPosition >= growItem.getMediaList().size() - 1;
		} catch (Exception e) {
			// Any failure here returns false, such as a null list, an item index past the end or a
			// null media list.
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Leaves successGrowItemList, growItemList, mediaSize and bid untouched, so items already
	 * marked successful stay marked across the reset.
	 */
	public void cleanAndInit(){
		setErrorCode(0);
		setCurrentPosition(0);
		setCurrentMediaPosition(0);
		setCurrentItemPosition(0);
		failedGrowItemList = null;
		setFailedMediaList(null);
		setUploading();
	}
	
	public boolean isReleaseEnd(){
		// Both cursors must be at their last positions. With 2 items and mediaSize 5, this is true
		// once currentItemPosition >= 1 and currentPosition >= 4. An empty item list makes the
		// item test pass at 0.
		return ((currentItemPosition >= growItemList.size()-1) && currentPosition >= mediaSize-1);
	}
	
	/**
	 * 检查当前item是否发布成功了
	 * */
	public boolean checkCurrentReleaseSuccess(){
		// Linear scan over boxed item indices; a null list means no item has succeeded yet.
		if(successGrowItemList != null){
			for(int i = 0; i < successGrowItemList.size(); i++){
				if(((Integer)successGrowItemList.get(i)).intValue() == currentItemPosition) return true;
			}
			return false;
		}
		else{
			return false;
		}
	}
	
	
	public GrowItemInfo getCurrentGrowItem(){
		// No bounds or null check, so this throws where getCurrentMediaInfo would return null.
		return (GrowItemInfo) growItemList.get(currentItemPosition);
	}
	
	public int getSuccessGrowItemSize(){
		return successGrowItemList == null?0:successGrowItemList.size();
	}
	
	public void addCurrentGrowItemSuccess(){
		// Removes only the first matching failed entry, then stops, so the item is not counted as
		// both failed and successful.
		if(failedGrowItemList != null && failedGrowItemList.size()>0){
			for(int i=0; i<failedGrowItemList.size(); i++){
				if(((Integer)failedGrowItemList.get(i)).intValue() == currentItemPosition) {
					failedGrowItemList.remove(i);
					break;
				}
			}
		}
		
		if(successGrowItemList != null){
			// Size is read once; the loop never adds, so the bound stays valid.
			int successSize = successGrowItemList.size();
			for(int i=0; i<successSize;i++){
				if(((Integer)successGrowItemList.get(i)).intValue() == currentItemPosition) {
					return;
				}
			}
			successGrowItemList.add(Integer.valueOf(currentItemPosition));
		}
		else{
			successGrowItemList = new ArrayList();
			successGrowItemList.add(Integer.valueOf(currentItemPosition));
		}
	}
	
	public void addCurrentGrowItemFailed(){
		// Mirrors addCurrentGrowItemSuccess: drops the index from the success list first, then
		// adds it to the failed list unless already present.
		if(successGrowItemList != null && successGrowItemList.size()>0){
			for(int i=0; i<successGrowItemList.size(); i++){
				if(((Integer)successGrowItemList.get(i)).intValue() == currentItemPosition) {
					successGrowItemList.remove(i);
					break;
				}
			}
		}
		if(failedGrowItemList != null){
			int failedSize = failedGrowItemList.size();
			for(int i=0; i<failedSize;i++){
				if(((Integer)failedGrowItemList.get(i)).intValue() == currentItemPosition) {
					return;
				}
			}
			failedGrowItemList.add(Integer.valueOf(currentItemPosition));
		}
		else{
			failedGrowItemList = new ArrayList();
			failedGrowItemList.add(Integer.valueOf(currentItemPosition));
		}
	}
	
	/**
	 * Removes by list position, since an int argument picks List.remove(int), not by the item
	 * index stored in the entry.
	 */
	public void removeFailedGrowItem(int index){
		if(failedGrowItemList != null){
			failedGrowItemList.remove(index);
		}
	}
	
	
	/**
	 * Advances the per-item and overall media cursors together, so currentPosition counts media
	 * across all items.
	 */
	public void addCurrenMediaPosition(){
		currentMediaPosition++;
		currentPosition++;
	}
	
	/**
	 * Moves to the next item and restarts its media cursor at 0; currentPosition is left
	 * unchanged.
	 */
	public void addCurrenItemPosition(){
		currentItemPosition++;
		currentMediaPosition = 0;
	}
	
	/**
	 * Records the overall position as failed; repeated calls at the same position add duplicates.
	 */
	public void addFailedSize(){
		if(failedMediaList == null){
			failedMediaList = new ArrayList();
		}
		failedMediaList.add(currentPosition);
	}
	
	/**
	 * Returns null when the list is null, the item cursor is past the end, or the media cursor is
	 * past the item's media list; only the null-list case is logged.
	 */
	public MediaInfo getCurrentMediaInfo(){
		
		MediaInfo media = null;
		if(growItemList == null) {
			Log.e("UploadResultBean", "growItemList is null");
			media = null;
		}
		else if(currentItemPosition>=growItemList.size()){
			media = null;
		}
		else if(currentMediaPosition >= ((GrowItemInfo)growItemList.get(currentItemPosition)).getMediaList().size()){
			media = null;
		}
		else{
			media = (MediaInfo) ((GrowItemInfo)growItemList.get(currentItemPosition)).getMediaList().get(currentMediaPosition);
		}
		return media;
	}
	
	public int getScope() {
		return scope;
	}
	public void setScope(int scope) {
		this.scope = scope;
	}
	public int getReleaseTo() {
		return releaseTo;
	}
	public void setReleaseTo(int releaseTo) {
		this.releaseTo = releaseTo;
	}
	public int getCurrentPosition() {
		return currentPosition;
	}
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	public int getMediaSize() {
		return mediaSize;
	}
	/**
	 * Set by the caller, not derived from the items; isReleaseEnd compares currentPosition against
	 * it.
	 */
	public void setMediaSize(int mediaSize) {
		this.mediaSize = mediaSize;
	}

	public List getFailedMediaList() {
		return failedMediaList;
	}

	public void setFailedMediaList(List failedMediaList) {
		this.failedMediaList = failedMediaList;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public int getCurrentItemPosition() {
		return currentItemPosition;
	}

	public void setCurrentItemPosition(int currentItemPosition) {
		this.currentItemPosition = currentItemPosition;
	}

	public int getCurrentMediaPosition() {
		return currentMediaPosition;
	}

	public void setCurrentMediaPosition(int currentMediaPosition) {
		this.currentMediaPosition = currentMediaPosition;
	}

	public List getGrowItemList() {
		return growItemList;
	}

	public void setGrowItemList(List growItemList) {
		this.growItemList = growItemList;
	}
	
	public void addGrowItem(GrowItemInfo item){
		if(growItemList == null){
			growItemList = new ArrayList<GrowItemInfo>();
		}
		growItemList.add(item);
	}

	public int getFailedGrowItemSize() {
		return failedGrowItemList == null?0:failedGrowItemList.size();
	}

	public int getFailedMediaSize() {
		return failedMediaList == null?0:failedMediaList.size();
	}

	/**
	 * Same list as getGrowItemList.
	 */
	public List getItemList() {
		return growItemList;
	}

	/**
	 * Same field as setGrowItemList.
	 */
	public void setItemList(List itemList) {
		this.growItemList = itemList;
	}

	public List getFailedGrowItemList() {
		return failedGrowItemList;
	}

	public int getUploadState() {
		return uploadState;
	}
	

}
