/*
 * Describes one media file: its local path and type, a capture date split into year, month and
 * day, location, compression flag, MD5, sync status and server resource identifiers. Upload state,
 * directory, thumbnail, modification time and postTime are not constructor parameters and are set
 * only through their setters. LeadPhotoInfo converts into this class through the long constructor
 * and reads it back through the getters. Apart from the fixed serialVersionUID and the empty
 * default suffix, the class holds no logic, and every value is whatever was last assigned.
 */
package com.nornenix.pp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 媒体文件信息
 */
public class MediaInfo implements Serializable {
	/**
	 * Serialization writes likeList along with the rest of the object, so every element in that
	 * list must itself be Serializable, or writeObject throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int userId;
	private String localPath;
	private String mimeType;
	private String fileName;
	private int year;
	private int month;
	/**
	 * year, month and day are separate ints with no range checks; nothing keeps them consistent
	 * with the time, createTime or uploadTime strings.
	 */
	private int day;
	private String time;
	private String createTime;
	private String uploadTime;
	// 经纬度: latitude(Y)/longitude(x)
	private double longitude; // 经度
	private double latitude; // 纬度
	private double altitude;// 海拔
	private String address;// 具体地址
	private String country;// 国家
	private String province;// 省
	private String city;// 城市
	private String area;// 地区
	private String street;// 街道
	private short compress;// 压缩标记
	private String md5;// MD5值
	private byte syncStatus;// 同步状态
	/**
	 * Starts as an empty string, so objects from the no-argument constructor return "" rather than
	 * null; the long constructor and setSuffix can still store null.
	 */
	private String suffix = "";// 文件后缀
	private String tid;
	private String rid;
	private String resourceId;
	private String resourceName;
	private String resourceUrl;
	/* 是否上传完成,true=完成,false=未完成 */
	private boolean isUploaded;
	// 目录名称
	private String dirName;
	/* 拍摄时间 */
	private String takenTime;
	/* 缩略图路径 */
	private String thumbnailPath;
	/* 本地文件最后修改时间 */
	private String modifyTime;
	/* 点赞列表 */
	private List likeList;
	//时间戳
	private long postTime;

	/**
	 * Leaves every field at 0, false or null, except suffix, which stays empty.
	 */
	public MediaInfo() {
		super();
	}

	/**
	 * Sets the listed fields in declaration order. isUploaded, dirName, takenTime, thumbnailPath,
	 * modifyTime and postTime are not parameters and stay false, null or 0 until their setters
	 * run. likeList is stored as the given reference, not copied. Long runs of parameters with the
	 * same type mean a swapped argument compiles silently.
	 */
	public MediaInfo(int id, int userId, String localPath, String mimeType,
			String fileName, int year, int month, int day, String time,
			String createTime, String uploadTime, double longitude,
			double latitude, double altitude, String address, String country,
			String province, String city, String area, String street,
			short compress, String md5, byte syncStatus, String suffix,
			String tid, String rid, String resourceId, String resourceName,
			String resourceUrl, List likeList) {
		super();
		this.id = id;
		this.userId = userId;
		this.localPath = localPath;
		this.mimeType = mimeType;
		this.fileName = fileName;
		this.year = year;
		this.month = month;
		this.day = day;
		this.time = time;
		this.createTime = createTime;
		this.uploadTime = uploadTime;
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
		this.address = address;
		this.country = country;
		this.province = province;
		this.city = city;
		this.area = area;
		this.street = street;
		this.compress = compress;
		this.md5 = md5;
		this.syncStatus = syncStatus;
		this.suffix = suffix;
		this.tid = tid;
		this.rid = rid;
		this.resourceId = resourceId;
		this.resourceName = resourceName;
		this.resourceUrl = resourceUrl;
		this.likeList = likeList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAddress() {
		return address;
	}

	public double getAltitude() {
		return altitude;
	}

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public short getCompress() {
		return compress;
	}

	public String getCountry() {
		return country;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getDay() {
		return day;
	}

	public String getDirName() {
		return dirName;
	}

	public String getFileName() {
		return fileName;
	}

	public int getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this object; returns
	 * null when no list was set.
	 */
	public List getLikeList() {
		return likeList;
	}

	public String getLocalPath() {
		return localPath;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getMd5() {
		return md5;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public int getMonth() {
		return month;
	}

	/**
	 * Neither constructor sets this value, so it reads 0 until setPostTime is called;
	 * LeadPhotoInfo's postTime does not reach it during conversion.
	 */
	public long getPostTime() {
		return postTime;
	}

	public String getProvince() {
		return province;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public String getRid() {
		return rid;
	}

	public String getStreet() {
		return street;
	}

	public String getSuffix() {
		return suffix;
	}

	public byte getSyncStatus() {
		return syncStatus;
	}

	public String getTakenTime() {
		return takenTime;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public String getTid() {
		return tid;
	}

	public String getTime() {
		return time;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public int getUserId() {
		return userId;
	}

	public int getYear() {
		return year;
	}

	/**
	 * false on every object until setUploaded(true) runs, since neither constructor sets it.
	 */
	public boolean isUploaded() {
		return isUploaded;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompress(short compress) {
		this.compress = compress;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Stores the caller's list reference, so later edits the caller makes to that list affect this
	 * object.
	 */
	public void setLikeList(List likeList) {
		this.likeList = likeList;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setSyncStatus(byte syncStatus) {
		this.syncStatus = syncStatus;
	}

	public void setTakenTime(String takenTime) {
		this.takenTime = takenTime;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
