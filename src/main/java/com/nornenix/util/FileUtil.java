/*
 * Helpers for app storage: downscaling images into JPEG files, video thumbnails, MD5 hashes, and
 * creating, sizing and deleting directories. All locations come from FileStorage fields, and the
 * directory getters create their directory when it is missing. compressImageToFile chains
 * getCachePathForUrl, calculateInSampleSize and a two-pass decode. clearAllCaches and
 * getAllCacheSize walk the same five directories through deleteRecursive and getDirSize.
 */
package com.nornenix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.nornenix.config.FileStorage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;

public class FileUtil {

	private static ArrayList pathList = new ArrayList();

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// Integer division runs before the float cast, so each ratio is already whole. For
		// example, 1000x800 with 300x300 requested gives max(3, 2) = 3, then 800/3 = 266.7 is
		// below 300, so scale drops to 2. An image smaller than the request gives 0, mapped to 1.
		// A zero request size throws ArithmeticException.
		float scale = Math.max((float) (width / reqWidth),
				(float) (height / reqHeight));
		if (scale == 0) {
			scale = 1;
		} else {
			if (scale > 1 && width > reqWidth && width / scale < reqWidth) {
				scale--;
			}
			if (scale > 1 && height > reqHeight && height / scale < reqHeight) {
				scale--;
			}
		}
		return (int) scale;
	}

	public static Bitmap getVideoThumbnail(String videoPath, int width,
			int height, int kind) {
		Bitmap bitmap = null;
		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// Scales the frame to exactly width by height and recycles the frame returned by
		// createVideoThumbnail.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	public static String getFileName(String url) {
		String cacheName = null;
		// Keeps the text after the last slash, so "a/b/c.jpg" gives "c.jpg". With no slash,
		// lastIndexOf is -1 and the whole string is kept; a url rejected by StringUtils.isEmpty
		// gives null.
		if (!StringUtils.isEmpty(url))
			cacheName = url.substring(url.lastIndexOf("/") + 1);
		return cacheName;
	}

	public static String compressImageToFile(String srcPath, int size,
			int ratio) {
		String destPath = "";
		FileOutputStream foutput = null;
		// The output is named by the source's last path segment, so two sources with the same file
		// name share one output file.
		destPath = FileUtil.getCachePathForUrl(srcPath);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// The first pass only reads the dimensions into options, so the sample size is chosen
			// without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(srcPath, options);
			options.inSampleSize = FileUtil.calculateInSampleSize(options, size,
					ratio);
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap decodeBitmap = null;
			decodeBitmap = BitmapFactory.decodeFile(srcPath, options);
			File newFile = new File(destPath);
			if (decodeBitmap != null) {
				foutput = new FileOutputStream(newFile);
				// Writes JPEG at quality 60 and frees the decoded pixels; a failed decode returns
				// the empty string instead.
				decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 60, foutput);
				foutput.flush();
				decodeBitmap.recycle();
			} else {
				destPath = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			destPath = "";
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			destPath = "";
		} finally {
			if (null != foutput) {
				try {
					foutput.close();
				} catch (IOException e) {
					e.printStackTrace();
					destPath = "";
				}
			}
		}
		return destPath;
	}

	private static String bytesToHex(byte[] bytes) {
		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		// Reads exactly 16 bytes, the MD5 digest length, into 32 lowercase hex chars. Bytes are
		// sign-extended, so the mask after the shift keeps only the high nibble: byte 0xAB becomes
		// v = -85, giving 'a' then 'b'.
		char[] hexChars = new char[32];
		int v;
		int index = 0;
		for (int j = 0; j < 16; j++) {
			v = bytes[j];
			hexChars[index++] = hexArray[(v >>> 4) & 0x0f];
			hexChars[index++] = hexArray[v & 0x0f];
		}
		return new String(hexChars);
	}

	public static void ensureDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static boolean saveBitmap(Bitmap bitmap, String path) {
		// Returns true only once JPEG compression at quality 80 and the flush finish without
		// exception; a null bitmap returns false.
		boolean bret = false;
		if (bitmap != null) {
			File f = new File(path);
			BufferedOutputStream os = null;
			try {
				os = new BufferedOutputStream(new FileOutputStream(f));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
				os.flush();
				bret = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bret;
	}

	public static String getCacheDirPath() {

		String defDir = FileStorage.thumbnailPath;
		File f = new File(defDir);
		ensureDir(f);
		return defDir;
	}

	public static void deleteRecursive(File fileOrDirectory) {
		// Deletes children depth-first before their directory, since a directory must be empty to
		// be removed; a path that is neither file nor directory is left alone.
		if (fileOrDirectory.isFile()) {
			removeFile(fileOrDirectory);
		} else if (fileOrDirectory.isDirectory()) {
			File[] childFile = fileOrDirectory.listFiles();
			if (childFile == null || childFile.length == 0) {
				removeFile(fileOrDirectory);
				return;
			}
			for (int i = 0; i < childFile.length; i++) {
				deleteRecursive(childFile[i]);
			}
			removeFile(fileOrDirectory);
		}
	}

	// 根据带路径或不带路径的文件获取扩展名
	public static String getFileExtension(String fileName) {
		String ext = "";
		// Takes everything after the last dot, lowercased, so "Photo.JPG" gives "jpg" and a name
		// without a dot gives the empty string.
		int dotPosition = fileName.lastIndexOf('.');
		if (dotPosition != -1) {
			ext = fileName.substring(dotPosition + 1).toLowerCase();
		}
		return ext;
	}

	public static File getCacheImageDir() {
		File directory = null;
		// getRootDir first creates the app directory; mkdir then makes only this one level.
		if (getRootDir() != null) {
			directory = new File(FileStorage.imagePath);
			if (!directory.exists())
				directory.mkdir();
		}
		return directory;
	}

	public static void removeFile(File fileOrDirectory) {
		if (fileOrDirectory != null) {
			// Renames to the same path plus the current millisecond time, then deletes the renamed
			// entry; if the rename fails, the delete targets a missing path and the original
			// stays.
			File toDelete = new File(fileOrDirectory.getAbsolutePath()
					+ System.currentTimeMillis());
			fileOrDirectory.renameTo(toDelete);
			toDelete.delete();
		}
	}

	public static String getCachePathForUrl(String url) {
		return getCacheDirPath() + File.separator + getFileName(url);
	}

	private static long getDirSize(File file) {
		long size = 0;
		// Sums sizes recursively; an empty directory, a plain file or an unlistable path
		// contributes 0.
		File flist[] = file.listFiles();
		if (flist != null) {
			if (flist.length == 0)
				return size;
		} else {
			return size;
		}
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirSize(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	public static File getDownloadDir() {
		File directory = null;
		if (getRootDir() != null) {
			directory = new File(FileStorage.audioPath);
			if (!directory.exists())
				directory.mkdir();
		}
		return directory;
	}

	public static String getFileMd5(String filePath) {
		String value = null;
		if (null != filePath) {
			File file = new File(filePath);
			if (file.isFile()) {
				byte[] buffer = new byte[2048];  
		        int len;
		        MessageDigest digest;  
		        FileInputStream inFile = null;
		        try {
		        	digest = MessageDigest.getInstance("MD5");
		        	inFile = new FileInputStream(file);
		        	// Streams the file in 2048-byte chunks. The result stays null for a null path,
		        	// a non-file or any exception.
		        	while ((len = inFile.read(buffer)) != -1) {  
		            	digest.update(buffer, 0, len);  
		        	}
		        	value = bytesToHex(digest.digest());
		        }catch (Exception e) {
		            e.printStackTrace();
		            Logger.logError("FileUtil", "file md5 error");
		        }finally {
					if (null != inFile) {
						try {
							inFile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
		        }
			} else {
				Logger.logError("FileUtil", "file is in : " + file.exists());
				Logger.logError("FileUtil", "file isNot file : " + file.isDirectory());
			}
		}
		return value;
	}

	private static long getFileSize(File f) {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			try {
				if (f.canRead()) {
					fis = new FileInputStream(f);
					// Takes available() of a freshly opened stream as the size; missing or
					// unreadable files count as 0.
					size = fis.available();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return size;
	}

	public static File getRootDir() {
		File appDir = new File(FileStorage.appPath);
		if (appDir != null && !appDir.exists()) {
			appDir.mkdir();
		}
		return appDir;
	}
	
	public static File findFileByName(String id) {
		if (id == null)
			return null;

		// getDownloadDir creates the directory at this same path, so f can be listed afterwards.
		File f = new File(FileStorage.audioPath);
		if(!f.exists()){
			getDownloadDir();
		}

		File[] children = f.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				// Returns the first entry, in listing order, whose name contains id as a
				// substring, so a short id can match several files.
				if (children[i].getName().contains(id))
					return children[i];
			}
		}
		return null;
	}

	public static void clearAllCaches() {
		// An exception from one directory skips the directories after it; each deleteRecursive
		// call removes the directory itself along with its contents.
		try {
			File f = new File(FileStorage.imagePath);
			if (f != null) {
				deleteRecursive(f);
			}
			f = new File(FileStorage.cachePath);
			if (f != null) {
				deleteRecursive(f);
			}
			f = new File(FileStorage.audioPath);
			if (f != null) {
				deleteRecursive(f);
			}
			f = new File(FileStorage.videoPath);
			if (f != null) {
				deleteRecursive(f);
			}
			f = new File(FileStorage.updateApkPath);
			if (f != null) {
				deleteRecursive(f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static long getAllCacheSize() {
		long cacheSize = 0;
		try {
			cacheSize = getDirSize(new File(FileStorage.imagePath));
			cacheSize += getDirSize(new File(FileStorage.cachePath));
			cacheSize += getDirSize(new File(FileStorage.audioPath));
			cacheSize += getDirSize(new File(FileStorage.videoPath));
			cacheSize += getDirSize(new File(FileStorage.updateApkPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheSize;
	}

}
