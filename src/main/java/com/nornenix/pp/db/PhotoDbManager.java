/*
 * Reads JPEG photos from the Android media store into PhotoInfo lists, filling in dates and
 * thumbnail paths, and groups them for display by date or by folder. loadCameraPhotos produces the
 * list, and initConfig produces a short list of at most five recent photos. groupPhotosByDate
 * turns a list into a date-keyed TreeMap, and buildAlbumList turns it into SearchState album
 * entries; both collect through addToGroup. The birthday filters read the shared
 * AppContext.currentBaby. The other methods use dbUtils from BaseDao to search t_images, save
 * PhotoInfo and PhotoSearchInfo rows and update upload status.
 */
package com.nornenix.pp.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Thumbnails;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.nornenix.config.FileStorage;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.data.SearchState;
import com.nornenix.pp.model.GrowExperienceInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.PhotoSearchInfo;
import com.nornenix.util.DateUtil;
import com.nornenix.util.FileUtil;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PhotoDbManager extends BaseDao {
	/**
	 * Protected, so instances are created only from this package or from subclasses.
	 */
	protected PhotoDbManager(Context context) {
		super(context);
	}

	/**
	 * 获取生成的缩略图路径
	 */
	public String getThumbnailPath2(String fileName, String localPath) {
		// The cache entry is named after the photo's file name alone, not its full path.
		String thumbPath = FileStorage.thumbnailPath + File.separator
				+ fileName;
		File thumbImage = new File(thumbPath);
		// A hit returns the cached path without reading the original image; a miss passes the
		// original path with 320, 320 to FileUtil.compressImageToFile and returns whatever path
		// that gives back.
		if (thumbImage.exists()) {// store cache folder has such compressed
									// pictures
			return thumbPath;
		} else {
			// store cache folder does not have current img generating
			// compressed pictures
			String compressImagePath = FileUtil.compressImageToFile(localPath,
					320, 320);
			Logger.logVerbose("PhotoDbManager",
					"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<生成的的缩略图路径为:"
							+ compressImagePath + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			return compressImagePath;
		}
	}

	/**
	 * Matches rows whose userId column equals busiType as text, so 3 matches "3"; orderBy gets
	 * desc set to false, so rows come in ascending createTime order.
	 */
	public List findGrowExperienceInfos(int busiType) {
		List growExperienceInfos = null;
		try {
			growExperienceInfos = dbUtils.findAll(Selector
					.from(GrowExperienceInfo.class)
					.where("userId", "=", String.valueOf(busiType))
					.orderBy("createTime", false));
		} catch (DbException e) {
			e.printStackTrace();
		}

		// Stays null, not an empty list, when the query threw a DbException.
		return growExperienceInfos;
	}

	/**
	 * 从系统媒体库读取最新的照片信息，最多5张
	 */
	public List initConfig(Context context) {
		List imageFiles = new ArrayList();
		ContentResolver contentResolver = context.getContentResolver(); // 对内容资源进行查询的类
		Cursor cursor = null;
		try {
			Uri images_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			long startTime = System.currentTimeMillis();
			Logger.logVerbose("PhotoDbManager",
					"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<开始查询系统相机照片>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			// Rows come newest-inserted first by _ID descending, and the not-like clause drops any
			// path containing "thumbnail".
			cursor = contentResolver.query(images_uri, null,
					MediaStore.Images.Media.MIME_TYPE + "=? and "
							+ MediaStore.Images.Media.DATA + " not like '%"
							+ "thumbnail" + "%'",
					new String[] { "image/jpeg" },
					" " + MediaStore.Images.Media._ID + " desc");
			String[] thumbColumns = new String[] { Thumbnails._ID,
					Thumbnails.IMAGE_ID, Thumbnails.DATA };
			// A null cursor throws here and ends in the outer catch, which returns an empty list.
			while (cursor.moveToNext()) {
				int imagefileNameIndex = cursor
						.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
				String fileName = cursor.getString(imagefileNameIndex);
				// 获得图片的存储路径
				int dataIndex = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				String localPath = cursor.getString(dataIndex);

				// Rows whose file is gone from disk are skipped and do not count toward the five.
				if (!new File(localPath).exists()) {
					continue;
				}
				final int imageIdIndex = cursor
						.getColumnIndex(MediaStore.Images.Media._ID);
				String imageId = cursor.getString(imageIdIndex);
				final int takenTime = cursor
						.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
				final int modifyTime = cursor
						.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
				final int createTime = cursor
						.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
				String takenDate = cursor.getString(takenTime);
				String modifyDate = cursor.getString(modifyTime);
				String createDate = cursor.getString(createTime);
				Logger.logVerbose("PhotoDbManager",
						"<<<<<<<<fileName=" + fileName + ",path=" + localPath
								+ ",takenDate=" + takenDate + ",modifyDate="
								+ modifyDate + ",createDate=" + createDate
								+ ">>>>>>>>");
				String takenTime2 = null;
				// DATE_TAKEN is already in milliseconds and is formatted directly, while
				// DATE_MODIFIED and DATE_ADDED are seconds multiplied by 1000, e.g. 1600000000
				// becomes 1600000000000; a null or empty value leaves that time null, and
				// non-numeric text throws into the outer catch, ending the scan.
				if (takenDate != null && !"".equals(takenDate)) {
					long dateTaken = Long.parseLong(takenDate);
					takenTime2 = sdf.format(dateTaken);
				}
				String modifyTime2 = null;
				if (modifyDate != null && !"".equals(modifyDate)) {
					long dateModify = Long.parseLong(modifyDate) * 1000L;
					modifyTime2 = sdf.format(dateModify);
				}
				String createTime2 = null;
				if (createDate != null && !"".equals(createDate)) {
					long dateCreate = Long.parseLong(createDate) * 1000L;
					createTime2 = sdf.format(dateCreate);
				}
				PhotoInfo imageFile = new PhotoInfo();
				imageFile.setFileName(fileName);
				imageFile.setTakenTime(takenTime2);
				imageFile.setModifyTime(modifyTime2);
				imageFile.setCreateTime(createTime2);
				imageFile.setLocalPath(localPath);

				// A thumbnail lookup failure is caught here, so the photo is still added, only
				// without a thumbnail path; unlike loadCameraPhotos, no generated thumbnail is
				// used as a fallback.
				Cursor thumbCursor = null;
				try {
					thumbCursor = contentResolver
							.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
									thumbColumns,
									Thumbnails.IMAGE_ID + "= ?",
									new String[] { imageId }, null);
					if (thumbCursor != null) {
						if (thumbCursor.moveToFirst()) {
							// Images.Media.DATA and Thumbnails.DATA are both the _data column, so
							// this index reads the thumbnail's file path.
							int thumbDataIndex = thumbCursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							Logger.logVerbose("PhotoDbManager",
									"<<<<<<<<<<<<<<<<<<<<<<<<缩略图路径="
											+ thumbCursor.getString(thumbDataIndex)
											+ ">>>>>>>>>>>>>>>>>>>>>>>>>>");
							imageFile.setThumbnailPath(thumbCursor
									.getString(thumbCursor
											.getColumnIndex(MediaStore.Images.Media.DATA)));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (thumbCursor != null)
						thumbCursor.close();
				}
				imageFiles.add(imageFile);
				// Stops at the fifth kept photo; fewer come back when fewer rows match.
				if (imageFiles.size() == 5) {
					break;
				}
			}
			Logger.logVerbose(
					"PhotoDbManager",
					"<<<<<<<<<<<<<<<<<<<<<<<<<<<查询系统相机照片耗时="
							+ (System.currentTimeMillis() - startTime)
							+ "毫秒>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return imageFiles;
	}
	/**
	 * 从系统媒体库读取照片信息列表
	 * 
	 * @param notUploaded
	 *            0表示获取全部照片，其他值表示只获取宝宝出生以后添加的照片
	 */
	public List loadCameraPhotos(Context context,int notUploaded) {
		List imageFiles = new ArrayList();
		ContentResolver contentResolver = context.getContentResolver(); // 对内容资源进行查询的类
		Cursor cursor = null;
		try {
			Uri images_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// 获取到的图片路径按拍摄时间进行降序排列
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd",
					Locale.CHINA);
			// Without a current baby birthdayTick stays 0, so the after-birthday query matches
			// every DATE_ADDED above 0; otherwise the yyyyMMdd birthday number is parsed at local
			// midnight and divided by 1000, because DATE_ADDED is in seconds.
			long birthdayTick = 0;
			if (AppContext.currentBaby != null)
				birthdayTick = sdf2.parse(
						String.valueOf(AppContext.currentBaby.getBirthday()))
						.getTime() / 1000L;
			long startTime = System.currentTimeMillis();
			Logger.logVerbose("PhotoDbManager",
					"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<开始查询系统相机照片>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			// 0 takes every JPEG; any other value adds DATE_ADDED greater than birthdayTick, and
			// both orders sort by DATE_TAKEN descending.
			if (notUploaded == 0)// 获取全部照片
				cursor = contentResolver.query(images_uri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? and "
								+ MediaStore.Images.Media.DATA + " not like '%"
								+ "thumbnail" + "%'",
						new String[] { "image/jpeg" },
						MediaStore.Images.Media.DATE_TAKEN + " desc");
			else
				// 获取宝宝出生以后的照片
				cursor = contentResolver.query(images_uri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? and "
								+ MediaStore.Images.Media.DATE_ADDED
								+ ">? and "
								+ MediaStore.Images.Media.DATA + " not like '%"
								+ "thumbnail" + "%'",
						new String[] { "image/jpeg", String.valueOf(birthdayTick) },
						MediaStore.Images.Media.DATE_TAKEN + " desc");
			String[] thumbColumns = new String[] { Thumbnails._ID,
					Thumbnails.IMAGE_ID, Thumbnails.DATA };

			// A null or empty cursor skips the loop and gives an empty list.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					int imagefileNameIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					String fileName = cursor.getString(imagefileNameIndex);
					// 获得图片的存储路径
					int dataIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					String localPath = cursor.getString(dataIndex);

					// In a do-while, continue jumps to the moveToNext condition, so a missing file
					// is skipped without ending the loop.
					if (!new File(localPath).exists()) {
						continue;
					}
					final int imageIdIndex = cursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					String imageId = cursor.getString(imageIdIndex);
					final int takenTime = cursor
							.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
					final int modifyTime = cursor
							.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
					final int createTime = cursor
							.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					final int mimeTypeIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
					final int bucketNameIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					final int descriptionIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.DESCRIPTION);
					String takenDate = cursor.getString(takenTime);
					String modifyDate = cursor.getString(modifyTime);
					String createDate = cursor.getString(createTime);
					String mimeType = cursor.getString(mimeTypeIndex);
					String bucketName = cursor.getString(bucketNameIndex);
					String description = cursor.getString(descriptionIndex);
					String takenTime2 = null;
					if (takenDate != null && !"".equals(takenDate)) {
						long dateTaken = Long.parseLong(takenDate);
						takenTime2 = sdf.format(dateTaken);
						// A timestamp whose text falls on the epoch day checked here, such as 0 in
						// zones east of UTC, is replaced with the current time, so such photos
						// group under the current day.
						if (takenTime2.contains("1970-01-01")) {
							// 日期为1970年时替换为系统当前时间
							takenTime2 = sdf.format(System.currentTimeMillis());
						}
					}
					String modifyTime2 = null;
					if (modifyDate != null && !"".equals(modifyDate)) {
						long dateModify = Long.parseLong(modifyDate) * 1000L;
						modifyTime2 = sdf.format(dateModify);
						if (modifyTime2.contains("1970-01-01")) {
							// 日期为1970年时替换为系统当前时间
							modifyTime2 = sdf.format(System.currentTimeMillis());
						}
					}
					String createTime2 = null;
					if (createDate != null && !"".equals(createDate)) {
						long dateCreate = Long.parseLong(createDate) * 1000L;
						createTime2 = sdf.format(dateCreate);
						if (createTime2.contains("1970-01-01")) {
							// 日期为1970年时替换为系统当前时间
							createTime2 = sdf
									.format(System.currentTimeMillis());
						}
					}
					PhotoInfo imageFile = new PhotoInfo();
					imageFile.setFileName(fileName);
					imageFile.setTakenTime(takenTime2);
					imageFile.setModifyTime(modifyTime2);
					imageFile.setCreateTime(createTime2);
					imageFile.setLocalPath(localPath);
					imageFile.setMimeType(mimeType);
					imageFile.setDirName(bucketName);
					// The media DESCRIPTION column serves as the upload marker: only the exact
					// text "uploaded" sets uploaded to true, and null or any other text gives
					// false.
					if ("uploaded".equals(description)) {
						imageFile.setUploaded(true);
					} else {
						imageFile.setUploaded(false);
					}
					Logger.logVerbose("PhotoDbManager",
							"<<<<<<<<fileName=" + fileName + ",path="
									+ localPath + ",takenDate=" + takenDate
									+ ",modifyDate=" + modifyDate
									+ ",createDate=" + createDate + ">>>>>>>>");
					Cursor thumbCursor = null;
					try {
						thumbCursor = contentResolver
								.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
										thumbColumns,
										Thumbnails.IMAGE_ID + "= ?",
										new String[] { imageId }, null);
						// Uses the media-store thumbnail while its file still exists; otherwise
						// getThumbnailPath2 reuses or generates a compressed copy.
						if (thumbCursor != null && thumbCursor.getCount() > 0) {
							thumbCursor.moveToFirst();
							int thumbDataIndex = thumbCursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							String thumbPath = thumbCursor
									.getString(thumbDataIndex);
							// A null thumbPath makes new File throw, which is caught below and
							// leaves thumbnailPath unset.
							if (new File(thumbPath).exists()) {
								Logger.logVerbose(
										"PhotoDbManager",
										"<<<<<<<<<<<<<<<<<缩略图路径="
												+ thumbCursor
														.getString(thumbDataIndex)
												+ ">>>>>>>>>>>>>>>>>");
								imageFile
										.setThumbnailPath(thumbCursor
												.getString(thumbCursor
														.getColumnIndex(MediaStore.Images.Media.DATA)));
							} else {
								String thumbPath2 = getThumbnailPath2(
										fileName, localPath);
								Logger.logVerbose("PhotoDbManager",
										"<<<<<<<<<<<<缩略图路径=" + thumbPath2
												+ ">>>>>>>>>>>>");
								imageFile.setThumbnailPath(thumbPath2);
							}
						} else {
							String thumbPath2 = getThumbnailPath2(fileName,
									localPath);
							Logger.logVerbose("PhotoDbManager", "<<<<<<<<<<<<缩略图路径="
									+ thumbPath2 + ">>>>>>>>>>>>");
							imageFile.setThumbnailPath(thumbPath2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (thumbCursor != null)
							thumbCursor.close();
					}
					// Every photo whose file exists is added, with or without a thumbnail; unlike
					// initConfig there is no count limit.
					imageFiles.add(imageFile);
				} while (cursor.moveToNext());
			}
			Logger.logVerbose(
					"PhotoDbManager",
					"<<<<<<<<<<<<<<<<<<<<<<<<<<<查询系统相机照片耗时="
							+ (System.currentTimeMillis() - startTime)
							+ "毫秒>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		} catch (Exception e) {
			// A birthday parse failure or bad numeric column ends the whole scan here, returning
			// whatever was gathered so far, none if the birthday failed.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return imageFiles;
	}

	public List searchPhotos(String keyword) {
		List imageFiles = new ArrayList();
		// Matches rows whose address contains the keyword, whose createTime in year年month月 form
		// contains it, or whose yyyy-MM form ends with it, as the third pattern has only a leading
		// %; e.g. keyword 03 matches March rows through the last two tests.
		final String sql = "select localPath,searchKey from t_images where address like ?"
				+ " or strftime('%Y年%m月',createTime) like ?"
				+ " or strftime('%Y-%m',createTime) like ?";
		Cursor cursor = null;
		// Without dbUtils an empty list comes back.
		if (dbUtils != null) {
			try {
				// The three patterns bind to the three ? placeholders in order.
				cursor = dbUtils.execQuery(new SqlInfo(sql, "%" + keyword
						+ "%", "%" + keyword + "%", "%" + keyword));
				while (cursor.moveToNext()) {
					int pathIndex = cursor.getColumnIndex("localPath");
					String photoPath = cursor.getString(pathIndex);
					int searchIndex = cursor.getColumnIndex("searchKey");
					String searchKey = cursor.getString(searchIndex);
					PhotoSearchInfo photoInfo = new PhotoSearchInfo();
					photoInfo.setImageUrl(photoPath);
					photoInfo.setSearchKey(searchKey);
					imageFiles.add(photoInfo);
				}

			} catch (DbException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return imageFiles;
	}

	/**
	 * 根据照片拍摄或者更新日期分组
	 * 
	 * @param flag
	 *            标识按何种日期进行分组，0表示按天，1表示按月，2表示按年
	 * @param notUploaded
	 *            1、3、7表示只获取宝宝出生以后的照片，其他值表示获取全部照片
	 */
	public Map groupPhotosByDate(Context context, List targetList, int flag,
			int notUploaded) {
		// Keys compare as strings in descending order; because yyyy, yyyy-MM and yyyy-MM-dd keys
		// are zero-padded, iteration gives the newest period first.
		Map dataMap = new TreeMap(new ReverseOrderComparator(this));
		String key = null;
		if (targetList != null && targetList.size() > 0) {
			for (int idx = 0; idx < targetList.size(); idx++) {
				PhotoInfo photo = (PhotoInfo) targetList.get(idx);
				String photoDate = null;
				// Date precedence is taken time, then modify time, then create time, all in the
				// yyyy-MM-dd HH:mm:ss text form that loadCameraPhotos writes.
				if (StringUtils.isNotEmpty(photo.getTakenTime())) {
					photoDate = photo.getTakenTime();
				} else if (StringUtils.isNotEmpty(photo.getModifyTime())) {
					photoDate = photo.getModifyTime();
				} else {
					photoDate = photo.getCreateTime();
				}
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.CHINA);

				Date date;
				// A photo with none of the three dates joins no group.
				if (photoDate != null) {
					try {
						date = format.parse(photoDate);
						// flag picks the key as a prefix of the date: 0 gives yyyy-MM-dd, 1 gives
						// yyyy-MM and 2 gives yyyy, so flag 1 keeps the first seven characters;
						// only these three values set key.
						if (flag == 0)// 按天分组，按照从近到远的时间顺序排列
						{
							SimpleDateFormat format2 = new SimpleDateFormat(
									"yyyy-MM-dd", Locale.CHINA);
							key = format2.format(date);
						} else if (flag == 1)// 按月分组
						{
							SimpleDateFormat format2 = new SimpleDateFormat(
									"yyyy-MM", Locale.CHINA);
							key = format2.format(date);
						} else if (flag == 2)// 按年分组
						{
							SimpleDateFormat format2 = new SimpleDateFormat(
									"yyyy", Locale.CHINA);
							key = format2.format(date);
						}
						long dateTick = format.parse(photoDate).getTime();
						// For 1, 3 and 7 a photo needs a current baby and a time strictly after
						// the birthday millis from DateUtil, so with no current baby nothing is
						// added; other values add every dated photo.
						if (notUploaded == 1 || notUploaded == 3
								|| notUploaded == 7) {
							// 获取宝宝出生以后的照片
							if (AppContext.currentBaby != null
									&& dateTick > DateUtil
											.parseDateToMillis(AppContext.currentBaby
													.getBirthday())) {
								addToGroup(dataMap, key, photo);
							}
						} else {
							// 获取全部照片
							addToGroup(dataMap, key, photo);
						}
					} catch (ParseException e) {
						// An unparsable date skips only this photo.
						e.printStackTrace();
					}
				}
			}
		}
		return dataMap;
	}

	/**
	 * 按媒体类型计数；计数参数按值传递，调用方的值不会改变
	 */
	public void tallyMedia(PhotoInfo photo, int allMediaCount,
			int videoMediaCount) {
		// Only image/jpeg and video/mpeg are tallied; any other type changes neither count.
		if ("image/jpeg".equals(photo.getMimeType())) {
			allMediaCount++;
		} else if ("video/mpeg".equals(photo.getMimeType())) {
			videoMediaCount++;
		}
	}

	/**
	 * @param info
	 *            保存指定图片的信息
	 */
	public void saveInfo(PhotoInfo info) {
		super.save(info);
	}

	public void saveSearchInfo(PhotoSearchInfo info) {
		super.save(info);
	}

	/**
	 * Each PhotoInfo writes only its uploadTime and syncStatus columns to rows matching its
	 * fileName, so rows sharing a name all get the same values; the first exception stops the
	 * loop, and the rows updated before it keep their changes.
	 */
	public void updateUploadStatus(List list) {
		if (dbUtils != null) {
			dbUtils.configAllowTransaction(true);
			try {
				for (int i = 0; i < list.size(); i++) {
					dbUtils.update(
							list.get(i),
							WhereBuilder.b("fileName", "=",
									((PhotoInfo) list.get(i)).getFileName()),
							"uploadTime", "syncStatus");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Appends to the list under key, creating it on first use, so each list keeps the caller's
	 * iteration order.
	 */
	public void addToGroup(Map dataMap, String key, PhotoInfo photo) {
		List targetList = (List) dataMap.get(key);
		if (targetList == null) {
			targetList = new ArrayList();
			dataMap.put(key, targetList);
		}
		targetList.add(photo);
	}

	/**
	 * 构建相册列表数据，第一项为全部照片，其余按照片所在目录分组
	 * 
	 * @param dataList
	 *            照片信息数据源
	 * @param notUploaded
	 *            为1、3、7时也包含宝宝出生以前的照片
	 */
	public ArrayList<SearchState> buildAlbumList(Context context,
			List<PhotoInfo> dataList, int flag, int notUploaded) {
		// Returns a leading "whole" entry plus one SearchState per directory name, with pageNo
		// carrying the image/jpeg count and pageSize the video/mpeg count.
		ArrayList<SearchState> targetList = new ArrayList<SearchState>();
		// Directory order is left to ReverseStringComparator.
		Map groupedDataMap = new TreeMap(new ReverseStringComparator(this));

		int allMediaCount = 0, videoMediaCount = 0;
		if (dataList != null && dataList.size() > 0) {
			for (int idx = 0; idx < dataList.size(); idx++) {
				PhotoInfo photo = dataList.get(idx);

				String photoDate = null;
				if (StringUtils.isNotEmpty(photo.getTakenTime())) {
					photoDate = photo.getTakenTime();
				} else if (StringUtils.isNotEmpty(photo.getModifyTime())) {
					photoDate = photo.getModifyTime();
				} else {
					photoDate = photo.getCreateTime();
				}
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.CHINA);

				if (photoDate != null) {
					try {
						long dateTick = format.parse(photoDate).getTime();
						// A photo joins its directory group if dated strictly after the birthday,
						// or, for notUploaded 1, 3 or 7, even when it is not; with no current baby
						// only those three values admit photos, and undated or unparsable photos
						// never join.
						if (AppContext.currentBaby != null
								&& dateTick > DateUtil
										.parseDateToMillis(AppContext.currentBaby
												.getBirthday())) {
							// 宝宝出生以后的照片
							addToGroup(groupedDataMap, photo.getDirName(),
									photo);
							if ("image/jpeg".equals(photo.getMimeType())) {
								allMediaCount++;
							} else if ("video/mpeg".equals(photo.getMimeType())) {
								videoMediaCount++;
							}
						} else if (notUploaded == 1 || notUploaded == 3
								|| notUploaded == 7) {
							addToGroup(groupedDataMap, photo.getDirName(), photo);
							if ("image/jpeg".equals(photo.getMimeType())) {
								allMediaCount++;
							} else if ("video/mpeg".equals(photo.getMimeType())) {
								videoMediaCount++;
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			// Added whenever dataList is non-empty; its counts cover only photos that passed the
			// filter, while its items are the whole dataList and hasMore is true.
			SearchState sb = new SearchState();
			sb.setKeyword(context.getResources().getString(R.string.str_whole));
			sb.setPageNo(allMediaCount);
			sb.setPageSize(videoMediaCount);
			sb.setItems(dataList);
			sb.setHasMore(true);

			// The cover is the first photo's thumbnail, else its local path; with both empty no
			// request tag is set.
			if (dataList.get(0).getThumbnailPath() != null
					&& !"".equals(dataList.get(0).getThumbnailPath())) {
				sb.setRequestTag(dataList.get(0).getThumbnailPath());
			} else if (dataList.get(0).getLocalPath() != null
					&& !"".equals(dataList.get(0).getLocalPath())) {
				sb.setRequestTag(dataList.get(0).getLocalPath());
			}
			targetList.add(sb);
		}

		// Group lists are never empty, because addToGroup creates a list only while adding to it,
		// so get(0) below always finds an element.
		Set groupedKey = groupedDataMap.keySet();
		for (Object groupKey : groupedKey) {
			List tempList = (List) groupedDataMap.get(groupKey);
			// Counts are reset and recomputed per directory; e.g. a folder with three JPEGs and
			// one MPEG gets pageNo 3 and pageSize 1.
			allMediaCount = videoMediaCount = 0;
			for (int rsIdx = 0; rsIdx < tempList.size(); rsIdx++) {
				if ("image/jpeg".equals(((PhotoInfo) tempList.get(rsIdx))
						.getMimeType())) {
					allMediaCount++;
				} else if ("video/mpeg".equals(((PhotoInfo) tempList.get(rsIdx))
						.getMimeType())) {
					videoMediaCount++;
				}
			}

			SearchState sb = new SearchState();
			sb.setKeyword((String) groupKey);
			sb.setPageNo(allMediaCount);
			sb.setPageSize(videoMediaCount);
			sb.setItems(tempList);

			if (((PhotoInfo) tempList.get(0)).getThumbnailPath() != null
					&& !"".equals(((PhotoInfo) tempList.get(0))
							.getThumbnailPath())) {
				sb.setRequestTag(((PhotoInfo) tempList.get(0))
						.getThumbnailPath());
			} else if (((PhotoInfo) tempList.get(0)).getLocalPath() != null
					&& !"".equals(((PhotoInfo) tempList.get(0)).getLocalPath())) {
				sb.setRequestTag(((PhotoInfo) tempList.get(0)).getLocalPath());
			}
			targetList.add(sb);
		}
		// A null or empty dataList gives an empty list.
		return targetList;
	}
}
