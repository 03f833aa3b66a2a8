/*
 * Serializable bean for one track entry of a baby, mapped by xUtils @Table to table t_baby_track.
 * It holds where and when the entry was recorded: coordinates, country, province, city and area
 * name. It also holds the attached media (type, id, URL, thumbnail and file hash), a status, the
 * creator's uid and nickname, view, comment and like counts, content text and a year-month key.
 * Every member other than the fields is a plain getter or setter with no checks, so a value such
 * as resType or status may fall outside the codes the field comments list.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Table name that the xUtils database layer uses for these rows; changing it points storage at a
 * different table.
 */
@Table(name = "t_baby_track")
public class BabyTrackInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks reading instances serialized before.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Int id held apart from the long rid; the two are set independently.
	 */
	private int id;

	private long rid;//足迹ID
	private String babyId;//宝宝ID
	private long postTime;//记录时间
	/**
	 * Spelled longtitude, and getLongtitude and setLongtitude use the same spelling, so renaming
	 * the field means renaming those accessors and their callers too.
	 */
	private double longtitude;//经度
	private double latitude;//纬度
	private String country;//国家
	/**
	 * Spelled porovince, matching getPorovince and setPorovince.
	 */
	private String porovince;//省份
	private String city;//城市
	private String areaname;//区域名称
	private short resType;//媒体类型 0:无媒体 1:图片 2:视频 3:声音
	private String resId;//媒体对像ID
	private String resUrl;//媒体对像URL
	private String headPath;//媒体对像缩略图
	private short status;//状态 0:正常 1:删除
	private long createTime;//数据创建时间
	private String uid;//记录创建者
	private String nickName;//记录创建者昵称
	/**
	 * View, comment and like counts are plain ints set from outside; no code here increments them.
	 */
	private int viewCount;//被查看数
	private int commentCount;//评论数
	private int likeCount;//点赞数
	private String content;//内容
	/**
	 * A single int in the year-then-month layout that its comment shows, so numeric order is month
	 * order. setYearMonth neither builds nor checks the value.
	 */
	private int yearMonth;//年月：格式：201506
	private String fileHash;//文件哈希,多媒体不存在则为空 

	public String getAreaname() {
		return areaname;
	}

	public String getBabyId() {
		return babyId;
	}

	public String getCity() {
		return city;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getContent() {
		return content;
	}

	public String getCountry() {
		return country;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getFileHash() {
		return fileHash;
	}

	public String getHeadPath() {
		return headPath;
	}

	public int getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getLikeCount() {
		return likeCount;
	}

	/**
	 * Returns the longitude in the double as set; nothing checks its range.
	 */
	public double getLongtitude() {
		return longtitude;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPorovince() {
		return porovince;
	}

	public long getPostTime() {
		return postTime;
	}

	public String getResId() {
		return resId;
	}

	public short getResType() {
		return resType;
	}

	public String getResUrl() {
		return resUrl;
	}

	public long getRid() {
		return rid;
	}

	public short getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public int getViewCount() {
		return viewCount;
	}

	/**
	 * Returns the year-month key unchanged; callers split it into year and month themselves.
	 */
	public int getYearMonth() {
		return yearMonth;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public void setBabyId(String babyId) {
		this.babyId = babyId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}

	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPorovince(String porovince) {
		this.porovince = porovince;
	}

	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setResType(short resType) {
		this.resType = resType;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public void setRid(long rid) {
		this.rid = rid;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setYearMonth(int yearMonth) {
		this.yearMonth = yearMonth;
	}

}
