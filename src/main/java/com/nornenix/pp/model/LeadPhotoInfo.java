/*
 * Holds one row of the t_leadphoto table, mapped through the xUtils @Table annotation, describing
 * a local media file with its capture date, location, checksum, sync state and server resource
 * identifiers. It converts to and from MediaInfo: the MediaInfo constructor copies the shared
 * fields in, and toMideaInfo builds a MediaInfo back through that class's positional constructor.
 * postTime, bid, uid and isUploadFailed exist only on this side, so they are dropped in both
 * directions.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 对应数据库"t_leadphoto"中的一条记录
 * 
 */
@Table(name = "t_leadphoto")
public class LeadPhotoInfo implements Serializable {
	/**
	 * Fixed at 1, so Java serialization accepts a stream written by another build of this class as
	 * long as the fields stay compatible; changing the number makes older serialized objects fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private long postTime;
	private String bid;
	private String uid;
	private int userId;
	private String localPath;
	private String mimeType;
	private String fileName;
	private int year;
	private int month;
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
	 * Starts as an empty string, so getSuffix returns "" rather than null on an object built with
	 * the no-argument constructor; both other constructors overwrite it with whatever they
	 * receive, null included.
	 */
	private String suffix = "";// 文件后缀
	private String tid;
	private String rid;
	private String resourceId;
	private String resourceName;
	private String resourceUrl;
	/* 是否上传失败,true=失败; */
	private boolean isUploadFailed = false;

	/**
	 * Leaves every field at its Java default (0, 0.0, false or null), except suffix, so all values
	 * have to be filled in through the setters.
	 */
	public LeadPhotoInfo() {
		super();
	}

	/**
	 * Copies the fields shared with MediaInfo. postTime, bid, uid and tid are not read from media
	 * and stay at their defaults, and isUploadFailed stays false. A null media throws
	 * NullPointerException on the first getter call.
	 */
	public LeadPhotoInfo(MediaInfo media) {
		super();
		this.id = media.getId();
		this.userId = media.getUserId();
		this.localPath = media.getLocalPath();
		this.mimeType = media.getMimeType();
		this.fileName = media.getFileName();
		this.year = media.getYear();
		this.month = media.getMonth();
		this.day = media.getDay();
		this.time = media.getTime();
		this.createTime = media.getCreateTime();
		this.uploadTime = media.getUploadTime();
		this.longitude = media.getLongitude();
		this.latitude = media.getLatitude();
		this.altitude = media.getAltitude();
		this.address = media.getAddress();
		this.country = media.getCountry();
		this.province = media.getProvince();
		this.city = media.getCity();
		this.area = media.getArea();
		this.street = media.getStreet();
		this.compress = media.getCompress();
		this.md5 = media.getMd5();
		this.syncStatus = media.getSyncStatus();
		this.suffix = media.getSuffix();
		this.rid = media.getRid();
		this.resourceId = media.getResourceId();
		this.resourceName = media.getResourceName();
		this.resourceUrl = media.getResourceUrl();
	}

	/**
	 * Assigns every field in declaration order. longitude, latitude and altitude are adjacent
	 * doubles, and many String parameters sit side by side, so a swapped argument compiles without
	 * error and silently stores the wrong value.
	 */
	public LeadPhotoInfo(int id, long postTime, String bid, String uid,
			int userId, String localPath, String mimeType, String fileName,
			int year, int month, int day, String time, String createTime,
			String uploadTime, double longitude, double latitude,
			double altitude, String address, String country, String province,
			String city, String area, String street, short compress,
			String md5, byte syncStatus, String suffix, String tid,
			String rid, String resourceId, String resourceName,
			String resourceUrl, boolean isUploadFailed) {
		super();
		this.id = id;
		this.postTime = postTime;
		this.bid = bid;
		this.uid = uid;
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
		this.isUploadFailed = isUploadFailed;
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

	public String getBid() {
		return bid;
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

	public String getFileName() {
		return fileName;
	}

	public int getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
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

	public int getMonth() {
		return month;
	}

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

	public String getTid() {
		return tid;
	}

	public String getTime() {
		return time;
	}

	public String getUid() {
		return uid;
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

	public boolean isUploadFailed() {
		return isUploadFailed;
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

	public void setBid(String bid) {
		this.bid = bid;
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

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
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

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * This flag has no counterpart in MediaInfo, so it is lost when the object is converted with
	 * toMideaInfo.
	 */
	public void setUploadFailed(boolean isUploadFailed) {
		this.isUploadFailed = isUploadFailed;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * year, month and day are plain ints with no range check, and nothing keeps them in step with
	 * the time, createTime or uploadTime strings.
	 */
	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * LeadPhotoInfo转换成MediaInfo
	 * 
	 * @return 转换后的MediaInfo
	 */
	public MediaInfo toMideaInfo() {
		// Builds a MediaInfo through its positional constructor, so the argument order here must
		// track that constructor's parameter list exactly. The final null leaves likeList null.
		// postTime, bid, uid and isUploadFailed are not passed, and MediaInfo's extra fields such
		// as isUploaded, dirName, takenTime, thumbnailPath and modifyTime stay at their defaults.
		// Each call returns a new object.
		MediaInfo media = new MediaInfo(id, userId, localPath, mimeType,
				fileName, year, month, day, time, createTime, uploadTime,
				longitude, latitude, altitude, address, country, province,
				city, area, street, compress, md5, syncStatus, suffix, tid,
				rid, resourceId, resourceName, resourceUrl,null);
		return media;
	}
}
