/*
 * Builds fixed path strings under an app folder on external storage once, when the class loads,
 * and offers helpers that pick or create folders there. findFile searches the folder from getPpDir
 * for an entry whose name contains the given text. getCameraDir prefers a folder under DCIM while
 * storage is mounted and falls back to photoPath otherwise.
 */
package com.nornenix.config;

import android.os.Environment;

import com.nornenix.util.StringUtils;

import java.io.File;

public class FileStorage {

	public static final String rootPath = Environment.getExternalStorageDirectory().getPath();

	public static final String appPath = rootPath+File.separator+"paipai";
	
	public static final String crashPath = appPath + File.separator + "crash";

	public static final String imagePath = appPath + File.separator + "image";

	public static final String cachePath = appPath + File.separator + "cache";

	public static final String audioPath = appPath + File.separator + "audio";

	public static final String videoPath = appPath + File.separator + "video";

	public static final String dataPath = appPath + File.separator + "data";

	public static final String updateApkPath = appPath + File.separator + "updateAPK";

	public static final String photoPath = appPath + File.separator + "photo";

	/**
	 * The leading dot makes this a hidden folder inside the imagePath folder.
	 */
	public static final String thumbnailPath = appPath + File.separator + "image" + File.separator + ".thumbnails";
	
	public static File findFile(String filename) {
		// Names that StringUtils.isEmpty rejects return null before any disk access.
		if(StringUtils.isEmpty(filename)){
			return null;
		}
		File dir = getPpDir();
		if (dir != null) {
			// listFiles gives null when the path is not a readable folder, which is reported as
			// not found.
			File files[] = dir.listFiles();
			if (files == null) {
				return null;
			}
			for (int i = 0; i < files.length; i++) {
				// Substring match, so "cat" finds "cat.jpg"; the first hit in listing order wins.
				if (files[i].getName().contains(filename)) {
					return files[i];
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * 取用户拍照目录，SD卡可用时位于DCIM下，否则为默认照片目录
	 * 
	 * @return 拍照目录
	 */
	public static String getCameraDir() {
		String UserdataPath = null;
		String sdDir = photoPath;

		// mkdirs also creates the missing DCIM parent folders.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			UserdataPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
			File path = new File(UserdataPath + "paipai");
			if (!path.exists()) {
				path.mkdirs();
			}
			sdDir = path.getAbsolutePath();
		}
		return sdDir;
	}

	public static File getPpDir() {
		File path  = null;
		// Returns null when storage is not mounted, which findFile treats as not found.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String UserdataPath = Environment.getExternalStorageDirectory().getPath() + "/pp/";
			path = new File(UserdataPath);
			if (!path.exists()) {
				path.mkdirs();
			}
			
		}
		return path;
	}
}
