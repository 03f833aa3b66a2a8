/*
 * Serializable bean for one user's post in an activity. It holds the poster's id, name and head
 * image, bid and bname, tid, birth type and day, like count, the like flag, post time and a list
 * of media. Media can be supplied whole through the constructor or setMediaList, or appended one
 * item at a time with addMedia, which creates the list on first use. In both cases the object
 * keeps the list it is given rather than a copy.
 */
package com.nornenix.pp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityRecordInfo implements Serializable{
	/**
	 * Fixed serialization version; changing it breaks reading previously serialized records.
	 */
	private static final long serialVersionUID = 1L;
	
	private int id; 
	 
	private String uid;
	
	private String uname;
	
	private String uhead;
	
	private String bid;
	
	private String bname;
	
	private String tid;
	
	private int birthtype;
	
	private int birthday;
	
	private int likecount; 
	
	private long postTime;
	
	private int islike; 
	
	/**
	 * Raw list. addMedia only adds MediaInfo objects, but the constructor and setMediaList accept
	 * lists with any contents, so readers must cast each element.
	 */
	private List mediaList; 
	
	 /**
	  * mediaList stays null here until addMedia or setMediaList is called.
	  */
	 public ActivityRecordInfo(){}

	/**
	 * Sets every field except bname, which stays null until setBname is called. The list reference
	 * is stored as given, so later addMedia calls also change the caller's list.
	 */
	public ActivityRecordInfo(int id, String uid, String uname, String uhead,
			String bid, String tid, int birthtype, int birthday, int likecount,
			long postTime, int islike, List mediaList) {
		super();
		this.id = id;
		this.uid = uid;
		this.uname = uname;
		this.uhead = uhead;
		this.bid = bid;
		this.tid = tid;
		this.birthtype = birthtype;
		this.birthday = birthday;
		this.likecount = likecount;
		this.postTime = postTime;
		this.islike = islike;
		this.mediaList = mediaList;
	}
	
	/**
	 * Appends one media item. A null argument is added as a null element.
	 */
	public void addMedia(MediaInfo mediaInfo){
		// Creates the list lazily, so the first call works on an object built with no list, for
		// example through the no-argument constructor.
		if(mediaList==null)
			mediaList = new ArrayList();
		
		// Adds to whichever list is held; a fixed-size or unmodifiable list passed in from outside
		// makes this throw.
		mediaList.add(mediaInfo);
	}

	public String getBid() {
		return bid;
	}

	public int getBirthday() {
		return birthday;
	}

	public int getBirthtype() {
		return birthtype;
	}

	public String getBname() {
		return bname;
	}

	public int getId() {
		return id;
	}

	public int getIslike() {
		return islike;
	}

	public int getLikecount() {
		return likecount;
	}

	/**
	 * Returns the held list itself, or null if no list was ever set or added to.
	 */
	public List getMediaList() {
		return mediaList;
	}

	public long getPostTime() {
		return postTime;
	}

	public String getTid() {
		return tid;
	}

	public String getUhead() {
		return uhead;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public void setBirthtype(int birthtype) {
		this.birthtype = birthtype;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIslike(int islike) {
		this.islike = islike;
	}

	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}

	public void setMediaList(List mediaList) {
		this.mediaList = mediaList;
	}

	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setUhead(String uhead) {
		this.uhead = uhead;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	
	 
	
}
