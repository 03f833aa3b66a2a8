/*
 * Routes image display requests through one shared xUtils BitmapUtils, held in a static field of a
 * lazily built singleton. Most display methods first reset defaults on that shared object (display
 * config, loading image, failed image) and then call display. Defaults set by one call therefore
 * stay in effect for any later call that does not reset them. The local-path methods use an
 * existing local file first and otherwise fall back to the URL. Several methods rewrite the URL
 * through buildThumbnailUrl into a sized thumbnail address.
 */
package com.nornenix.pp.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.nornenix.util.FileUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.R;

import java.io.File;

/**
 * [Doc] 图片加载器，基于XUtils BitmapUtils封装，提供多场景图片加载
 * [Invariant] 单例，通过getInstance获取
 */
public class ImageLoader {
	private static ImageLoader instance;
	/**
	 * Used only around the first construction in getInstance.
	 */
	private static Object instanceLock = new Object();
	
	/**
	 * Overwritten with the application context on every getInstance call, before construction,
	 * because the constructor reads it for the default animation.
	 */
	private static Context appContext;
	private static BitmapUtils bitmapUtils = null;

	private Animation defaultAnimation;
	
	private ImageLoader(Context context) {
		File cacheDir = FileUtil.getCacheImageDir();
		if (cacheDir != null) {
			bitmapUtils = new BitmapUtils(context, cacheDir.getAbsolutePath());
		} else {
			bitmapUtils = new BitmapUtils(context);
		}
		// Uses appContext rather than the constructor's argument; this works because getInstance
		// assigns appContext before constructing.
		defaultAnimation = AnimationLoader.getAlphaShowAnimation(appContext);
		bitmapUtils.configDefaultImageLoadAnimation(defaultAnimation);
		// ARGB_8888 keeps full color and alpha at 4 bytes per pixel.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
	}
		
	public static ImageLoader getInstance(Context context) {
		appContext = context.getApplicationContext();
		// The outer check skips the lock once the instance exists. The inner check stops two
		// threads that both passed the outer check from constructing twice.
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new ImageLoader(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	private void setPlaceholder(int defaultResId) {
		bitmapUtils.configDefaultLoadingImage(defaultResId);
		bitmapUtils.configDefaultLoadFailedImage(defaultResId);
	}

	/**
	 * Fetches the thumbnail for localPath with bitmapUtils.getBitmap, which returns the Bitmap
	 * directly. Null or empty input, or any exception, yields null. The call also leaves the error
	 * and small-loading images as the shared defaults.
	 */
	private Bitmap loadBitmap(String localPath, int thumbSize) {
		Bitmap localBitmap = null;
		if (!StringUtils.isNullOrEmpty(localPath)) {
			try {
				applyDisplayConfig();
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_pic_error);
				bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);				
				String urlForBitmap = buildThumbnailUrl(localPath, thumbSize);
				localBitmap = bitmapUtils.getBitmap(urlForBitmap, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return localBitmap;
	}

	/**
	 * A fresh BitmapDisplayConfig replaces whatever config an earlier call or a getBitmapUtils
	 * caller left behind.
	 */
	private void applyDisplayConfig() {
		BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
		bitmapUtils.configDefaultDisplayConfig(displayConfig);
	}
	
	private void useHeadPlaceholder() {
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_head_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_head_default);
	}

	/**
	 * Callers receive the shared instance itself, so any default they change applies to every
	 * later display call.
	 */
	public BitmapUtils getBitmapUtils() {
		applyDisplayConfig();
		return bitmapUtils;
	}
	
	public File getDiskCacheFile(String uri) {
		return bitmapUtils.getBitmapFileFromDiskCache(uri);
	}
	
	public String buildThumbnailUrl(String url, int size) {
		StringBuffer thumbnailUrl = new StringBuffer();
		try{
			if(url.contains("/")){
				String fileName = url.substring(url.lastIndexOf("/"),url.length());
				if(fileName.contains(".")){
					String s = fileName.substring(fileName.lastIndexOf(".") + 1,fileName.length());
					thumbnailUrl.append(url).append("_").append(size).append("x").append(size).append(fileName.substring(fileName.lastIndexOf("."),fileName.length()));
				}else{
					// 无扩展名时按固定120尺寸请求附件缩略图
					thumbnailUrl.append(url).append("&w=").append(120).append("&h=").append(120).append("&do=attachment");
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return thumbnailUrl.toString();
	}

	/**
	 * Uses whatever defaults the last configuring call left on the shared instance.
	 */
	public void display(View view , String url) {
	    	bitmapUtils.display(view, url);
	}
	
	public void displayThumbnail(View view, String url, int defaultResId) {
		setPlaceholder(defaultResId);

		// A null or empty url is passed to display unchanged. Any other url becomes a 120x120
		// thumbnail, so "x/y.png" becomes "x/y.png_120x120.png".
		if (StringUtils.isNullOrEmpty(url)) {
			bitmapUtils.display(view, url);
		} else {
			String urlForBitmap = buildThumbnailUrl(url, 120);
			bitmapUtils.display(view, urlForBitmap);
		}
	}
	
	public void displayWithCallback(View view, String url, int defaultResId, BitmapLoadCallBack<View> callback) {
		applyDisplayConfig();
		bitmapUtils.configDefaultLoadFailedImage(defaultResId);
		bitmapUtils.configDefaultLoadingImage(defaultResId);		
		if (null != url) {
			File urlFile = new File(url);
			// Only existing regular files are shown. A missing file or null url leaves the view as
			// it is, and the callback is never called.
			if (urlFile.exists() && urlFile.isFile()) {
				bitmapUtils.display(view, urlFile.getAbsolutePath(), callback);
			}
		}
	}
	
	public void displayLocalOrUrl(View view, String localPath, String url) {
		applyDisplayConfig();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_pic_error);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_image);
		if (null != localPath) {
			File localFile = new File(localPath);
			// An existing local file wins. The url is used only when localPath is null, missing or
			// a directory.
			if (localFile.exists() && localFile.isFile()) {
				bitmapUtils.display(view, localFile.getAbsolutePath());
				return;
			}
		}
		bitmapUtils.display(view, url);
	}
	
	public void displayLocalOrThumbnail(View view, String localPath, String url, int size) {
		applyDisplayConfig();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_pic_error);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);
		if (null != localPath) {
			File localFile = new File(localPath);
			if (localFile.exists() && localFile.isFile()) {
				bitmapUtils.display(view, localFile.getAbsolutePath());
				return;
			}
		}
		if (!StringUtils.isNullOrEmpty(url)  ) {
			String urlForBitmap = buildThumbnailUrl(url, size);
			bitmapUtils.display(view, urlForBitmap);
		} else {
			bitmapUtils.display(view, url);
		}
	}
	
	public void displayLocalOrUrlWithCallback(View view, 
			String localPath, String url, int size,	BitmapLoadCallBack<View> callback) {
		applyDisplayConfig();
		// Gets the url's thumbnail first and, when one comes back, uses that bitmap as both the
		// loading and the failed image. Both branches overwrite the placeholders that loadBitmap
		// itself set.
		Bitmap bitmapFromCacheOrLocal = loadBitmap(url, size);
		if (bitmapFromCacheOrLocal != null) {
			bitmapUtils.configDefaultLoadFailedImage(bitmapFromCacheOrLocal);
			bitmapUtils.configDefaultLoadingImage(bitmapFromCacheOrLocal);
		} else {
			bitmapUtils.configDefaultLoadingImage(R.drawable.default_image);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_pic_error);
		}
		if (null != localPath) {
			File localFile = new File(localPath);
			if (localFile.exists() && localFile.isFile()) {
				bitmapUtils.display(view, localFile.getAbsolutePath(), callback);
				return;
			}
		}
		bitmapUtils.display(view, url, callback);
	}
	
	public void cacheLocalBitmap(String localPath, String url) {
		bitmapUtils.copyLocalBitmapToDiskCache(localPath, url);
	}
	
	public void displayHead(View view, String url) {
		// The head default image serves for both loading and failure.
		useHeadPlaceholder();
		bitmapUtils.display(view, url);
	}

	public void displayLocalOrUrlWithPlaceholder(View view, 
			String localPath, String url, int defaultResId) {
		applyDisplayConfig();
		bitmapUtils.configDefaultLoadFailedImage(defaultResId);
		bitmapUtils.configDefaultLoadingImage(defaultResId);
		if (null != localPath) {
			File localFile = new File(localPath);
			if (localFile.exists() && localFile.isFile()) {
				bitmapUtils.display(view, localFile.getAbsolutePath());
				return;
			}
		}
		bitmapUtils.display(view, url);
	}	
	
	public void displayHeadWithPlaceholder(View view, String url, int defaultResId) {
		useHeadPlaceholder();
		// These two calls overwrite the head image just set, so defaultResId is what actually
		// shows.
		bitmapUtils.configDefaultLoadFailedImage(defaultResId);
		bitmapUtils.configDefaultLoadingImage(defaultResId);
		bitmapUtils.display(view, url);
	}	
	
	public void displaySmall(View view, String url) {
		// The display config is not reset here, so the last one set stays in effect.
		setPlaceholder(R.drawable.default_image_small);
		bitmapUtils.display(view, url);
	}
	
	public void displayThumbnailSmall(View view, String url, int size) {
		applyDisplayConfig();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_pic_error);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);
		if (StringUtils.isNullOrEmpty(url)) {
			bitmapUtils.display(view, url);
		} else {
			// Requests a size-by-size thumbnail; a null or empty url takes the branch above
			// unchanged.
			String urlForBitmap = buildThumbnailUrl(url, size);
			bitmapUtils.display(view, urlForBitmap);		
		}
	}
	
	public void displayLocalOnly(View view, String localPath, int defaultResId) {
		applyDisplayConfig();
		bitmapUtils.configDefaultLoadFailedImage(defaultResId);
		bitmapUtils.configDefaultLoadingImage(defaultResId);
		if (null != localPath) {
			File localFile = new File(localPath);
			// Nothing is displayed when the file is missing; the view keeps its current content.
			if (localFile.exists() && localFile.isFile()) {
				bitmapUtils.display(view, localFile.getAbsolutePath());
			}
		}
	}
	
	/**
	 * Behaves like displayLocalOrUrlWithPlaceholder without a local path.
	 */
	public void displayUrlWithPlaceholder(View view, String url, int defaultResId) {
		applyDisplayConfig();
		bitmapUtils.configDefaultLoadFailedImage(defaultResId);
		bitmapUtils.configDefaultLoadingImage(defaultResId);
		bitmapUtils.display(view, url);
	}
}
