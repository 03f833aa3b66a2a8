/*
 * A serializable, mutable record for one posted item, holding poster and baby details, counters, a
 * date split into year, month and day, and three lists of media, comments and likers. The add
 * methods create a list lazily if it is null; the delete and remove methods match by position,
 * resourceId or uid. The replace methods swap in caller-owned lists or fields instead of copying,
 * so two objects can end up sharing a list.
 */
package com.nornenix.pp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GrowItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String rid;
	private String bid;
	private String uid;
	private String uname;
	private String uhead;
	private String bname;
	private String bhead;
	private int bbirthday;
	private int bbirthtype;
	private String message;
	private int view;
	private int like;
	private int cmt;
	private int isFollow;
	private long postTime;
	private int year;
	private int month;
	private int day;
	private String areaDesc;
	/**
	 * Only stored and returned here; nothing in this class reads it to limit commentList.
	 */
	private boolean isShowAllComments = false;
	private List<MediaInfo> mediaList;
	private List<CommentInfo> commentList;
	private List<BaseUserInfo> likeList;
	
	/**
	 * Starts all three lists empty rather than null, so the getters return usable lists for an
	 * item built this way.
	 */
	public GrowItemInfo() {
		super();
		mediaList = new ArrayList<MediaInfo>();
		commentList = new ArrayList<CommentInfo>();
		likeList = new ArrayList<BaseUserInfo>();
	}

	/**
	 * Unlike the no-argument constructor, this one stores the given list references as they are,
	 * including null, and does not copy them.
	 */
	public GrowItemInfo(int id, String rid, String bid, String uid, String uname, String uhead, String bname,
			String bhead, int bbirthday, int bbirthtype, String message, int view, int like, int cmt, int isFollow,
			long postTime, int year, int month, int day, String areaDesc, boolean isShowAllComments, List mediaList,
			List commentList, List likeList) {
		super();
		this.id = id;
		this.rid = rid;
		this.bid = bid;
		this.uid = uid;
		this.uname = uname;
		this.uhead = uhead;
		this.bname = bname;
		this.bhead = bhead;
		this.bbirthday = bbirthday;
		this.bbirthtype = bbirthtype;
		this.message = message;
		this.view = view;
		this.like = like;
		this.cmt = cmt;
		this.isFollow = isFollow;
		this.postTime = postTime;
		this.year = year;
		this.month = month;
		this.day = day;
		this.areaDesc = areaDesc;
		this.isShowAllComments = isShowAllComments;
		this.mediaList = mediaList;
		this.commentList = commentList;
		this.likeList = likeList;
	}

	/**
	 * Static accessor that returns the fixed serialization id, 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * A null commentList, which the full constructor or a setter can leave, is replaced with an
	 * ArrayList before the add.
	 */
	public void addComment(CommentInfo commentInfo) {
		if (commentList == null)
			commentList = new ArrayList<CommentInfo>();
		commentList.add(commentInfo);
	}
	
	public void addLike(BaseUserInfo baseUserInfo) {
		if (likeList == null)
			likeList = new ArrayList<BaseUserInfo>();
		likeList.add(baseUserInfo);
	}
	
	public void addMedia(MediaInfo mediaInfo) {
		if (mediaList == null) {
			mediaList = new ArrayList<MediaInfo>();
		}
		mediaList.add(mediaInfo);
	}
	
	/**
	 * Returns early on a null or empty argument, so mediaList is never created just for an empty
	 * input. Otherwise it appends in the list's own order, casting each element to MediaInfo,
	 * which throws ClassCastException on any other type.
	 */
	public void addMediaList(List list) {
		if (list == null || list.size() == 0)
			return;
		if (mediaList == null) {
			mediaList = new ArrayList<MediaInfo>();
		}
		for (int i = 0; i < list.size(); i++) {
			mediaList.add((MediaInfo) list.get(i));
		}
	}
	
	/**
	 * Each element is inserted at index 0 in turn, so the block ends up reversed in front. With
	 * mediaList [X] and list [A, B, C], the result is [C, B, A, X].
	 */
	public void addMediaListToBegin(List list) {
		if (list == null || list.size() == 0)
			return;
		if (mediaList == null) {
			mediaList = new ArrayList<MediaInfo>();
		}
		for (int i = 0; i < list.size(); i++) {
			mediaList.add(0, (MediaInfo) list.get(i));
		}
	}
	
	/**
	 * Only an index below the size reaches remove. A negative index also passes the check, so
	 * remove then throws IndexOutOfBoundsException.
	 */
	public void deleteMedia(int index) {
		if (mediaList != null && mediaList.size() > index) {
			mediaList.remove(index);
		}
	}
	
	/**
	 * Removes the first entry whose resourceId equals the argument's, then returns at once. The
	 * argument must be non-null, and each entry checked must have a non-null resourceId.
	 */
	public void deleteMedia(MediaInfo mediaInfo) {
		if (mediaList == null) return;
		for (int i = 0; i < mediaList.size(); i++) {
			if (((MediaInfo)mediaList.get(i)).getResourceId().equals(mediaInfo.getResourceId())) {
				mediaList.remove(i);
				return;
			}
		}
	}
	
	public String getAreaDesc() {
		return areaDesc;
	}

	public int getBbirthday() {
		return bbirthday;
	}

	public int getBbirthtype() {
		return bbirthtype;
	}

	public String getBhead() {
		return bhead;
	}

	public String getBid() {
		return bid;
	}

	public String getBname() {
		return bname;
	}

	public int getCmt() {
		return cmt;
	}

	public List<CommentInfo> getCommentList() {
		return commentList;
	}

	public int getDay() {
		return day;
	}

	public int getId() {
		return id;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public int getLike() {
		return like;
	}

	public List<BaseUserInfo> getLikeList() {
		return likeList;
	}

	public List<MediaInfo> getMediaList() {
		return mediaList;
	}

	public String getMessage() {
		return message;
	}

	public int getMonth() {
		return month;
	}

	public long getPostTime() {
		return postTime;
	}

	public String getRid() {
		return rid;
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

	public int getView() {
		return view;
	}

	public int getYear() {
		return year;
	}

	public boolean isShowAllComments() {
		return isShowAllComments;
	}
	
	/**
	 * Matches on uid, calling equals on the argument's uid, so that uid must be non-null. It
	 * removes only the first liker with that uid and returns without effect if the list or the
	 * argument is null.
	 */
	public void removeLike(UserInfo userInfo) {
		if (likeList == null || userInfo == null) return;
		for (int i = 0; i < likeList.size(); i++) {
			if (userInfo.getUid().equals(((BaseUserInfo)likeList.get(i)).getUid())) {
				likeList.remove(i);
				return;
			}
		}
	}

	/**
	 * Leaves mediaList null, not empty. getMediaList then returns null until addMedia,
	 * addMediaList or a setter creates a new list.
	 */
	public void removeMediaList() {
		mediaList = null;
	}
	
	/**
	 * The field always ends up as newCommenList itself, so a null argument leaves commentList
	 * null. Before that, an existing list is cleared in place, which also empties it for any other
	 * object still holding that list.
	 */
	public void replaceCommentList(List newCommenList) {
		if (commentList == null) {
			commentList = new ArrayList<CommentInfo>();
		}
		else {
			commentList.clear();
		}
		commentList = newCommenList;
	}
	
	/**
	 * Takes every field of newItem (an edited copy of this record), so holders of this object see
	 * the edit; its lists are shared, not copied.
	 */
	public void replaceGrowItem(GrowItemInfo newItem) {
		id = newItem.id;
		rid = newItem.rid;
		bid = newItem.bid;
		uid = newItem.uid;
		uname = newItem.uname;
		uhead = newItem.uhead;
		bname = newItem.bname;
		bhead = newItem.bhead;
		bbirthday = newItem.bbirthday;
		bbirthtype = newItem.bbirthtype;
		message = newItem.message;
		view = newItem.view;
		like = newItem.like;
		cmt = newItem.cmt;
		isFollow = newItem.isFollow;
		postTime = newItem.postTime;
		year = newItem.year;
		month = newItem.month;
		day = newItem.day;
		areaDesc = newItem.areaDesc;
		isShowAllComments = newItem.isShowAllComments;
		mediaList = newItem.mediaList;
		commentList = newItem.commentList;
		likeList = newItem.likeList;
	}

	/**
	 * Same flow as replaceCommentList. If the old likeList was handed to this item by
	 * replaceGrowItem or a setter, clearing it also empties it for the other holder.
	 */
	public void replaceLikeList(List newLikeList) {
		if (likeList == null) {
			likeList = new ArrayList<BaseUserInfo>();
		}
		else {
			likeList.clear();
		}
		likeList = newLikeList;
	}
	
	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}

	public void setBbirthday(int bbirthday) {
		this.bbirthday = bbirthday;
	}

	public void setBbirthtype(int bbirthtype) {
		this.bbirthtype = bbirthtype;
	}

	public void setBhead(String bhead) {
		this.bhead = bhead;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public void setCmt(int cmt) {
		this.cmt = cmt;
	}

	public void setCommentList(List commentList) {
		this.commentList = commentList;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public void setLikeList(List likeList) {
		this.likeList = likeList;
	}

	public void setMediaList(List mediaList) {
		this.mediaList = mediaList;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setShowAllComments(boolean isShowAllComments) {
		this.isShowAllComments = isShowAllComments;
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

	public void setView(int view) {
		this.view = view;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
