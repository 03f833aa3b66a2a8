/*
 * Bundles a parsed social profile: the UserInfo, four int counters, an int follow flag and a media
 * list. Error outcomes use the three-argument constructor, which leaves the user and list null and
 * every counter 0.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

public class ParserUserSnsInfo extends ParserResult{

	private UserInfo userInfo;//用户
	private int likednum;//被赞人数
	private int cmtednum;//被评论数
	private int follownum;//关注数
	private int fansnum;//粉丝数
	private int isfallow;//是否被关注
	private List mediaList;//相册媒体列表
	
	public ParserUserSnsInfo(){}
	
	public ParserUserSnsInfo(int status,int errorcode,String errortext){
		super(status,errorcode,errortext);
	}
	
	/**
	 * Sets every field except isfallow, which stays 0 until setIsfallow is called; mediaList may
	 * be passed as null.
	 */
	public ParserUserSnsInfo(UserInfo userInfo,int likednum,int cmtednum,
			int follownum,int fansnum,List mediaList){
		this.userInfo = userInfo;
		this.likednum = likednum;
		this.cmtednum = cmtednum;
		this.follownum = follownum;
		this.fansnum = fansnum;
		this.mediaList = mediaList;
	}
	
	/**
	 * Creates the list on first add, so it works after the error constructor, the empty one, or a
	 * null list passed in.
	 */
	public void addMedia(MediaInfo media){
		if(mediaList==null){
			mediaList = new ArrayList<MediaInfo>();
		}
		mediaList.add(media);
	}
	
	
	public int getCmtednum() {
		return cmtednum;
	}
	
	public int getFansnum() {
		return fansnum;
	}
	public int getFollownum() {
		return follownum;
	}
	public int getIsfallow() {
		return isfallow;
	}
	public int getLikednum() {
		return likednum;
	}
	/**
	 * Returns null when nothing was added or set.
	 */
	public List getMediaList() {
		return mediaList;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setCmtednum(int cmtednum) {
		this.cmtednum = cmtednum;
	}

	public void setFansnum(int fansnum) {
		this.fansnum = fansnum;
	}

	public void setFollownum(int follownum) {
		this.follownum = follownum;
	}

	public void setIsfallow(int isfallow) {
		this.isfallow = isfallow;
	}

	public void setLikednum(int likednum) {
		this.likednum = likednum;
	}

	public void setMediaList(List mediaList) {
		this.mediaList = mediaList;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
