/*
 * Receives the outcome of each single-file upload and starts the next one. Progress reports are
 * posted to uploadHandler. A result copies the server id, name and URL into the matching MediaInfo
 * and marks the image row in the media store. Each outcome raises uploadedCount, then either calls
 * uploadMediaItems or sends the final message. The progress, result and error callbacks do nothing
 * once exitRequested is set.
 */
package com.nornenix.pp.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.manager.StringCallback;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserFileResult;
import com.nornenix.pp.model.ParserResult;

class UploadCallback2 implements StringCallback {

	final MakePhotoListActivity activity;

	UploadCallback2(MakePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String url) {
	}

	@Override
	public void onProgress(String path, long fileSize, long currentSize,
			boolean success) {
		if (!activity.exitRequested)
			activity.uploadHandler.post(new UploadProgressRunnable(this,
					currentSize, fileSize));
	}

	@Override
	public void onResult(String localPath, ParserResult result) {
		if (!activity.exitRequested) {
			ParserFileResult fileResult = (ParserFileResult) result;
			// Every entry whose local path matches is updated, so duplicate paths in mediaList all
			// receive the server data.
			for (int i = 0; i < activity.mediaList.size(); i++) {
				if (((MediaInfo) activity.mediaList.get(i)).getLocalPath().equals(localPath)) {
					((MediaInfo) activity.mediaList.get(i)).setResourceId(
							fileResult.getResourceid());
					((MediaInfo) activity.mediaList.get(i)).setResourceName(
							fileResult.getResourcename());
					((MediaInfo) activity.mediaList.get(i)).setResourceUrl(
							fileResult.getResourceurl());
				}
			}

			try {
				ContentResolver cr = activity.context.getContentResolver();
				Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentValues values = new ContentValues();
				// The image row whose DATA path matches gets its DESCRIPTION set. Exceptions here
				// are only printed and do not stop the counting below.
				values.put(MediaStore.Images.Media.DESCRIPTION, "uploaded");
				cr.update(uri, values, MediaStore.Images.ImageColumns.DATA
						+ "=?", new String[] { localPath });
				// The image cache is seeded for the remote URL from the local file, but only when
				// no disk entry exists yet.
				if (ImageLoader.getInstance(activity.context).getDiskCacheFile(
						fileResult.getResourceurl()) == null)
					ImageLoader.getInstance(activity.context)
							.cacheLocalBitmap(fileResult.getResourceurl(),
									localPath);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// With totalCount 3, the third outcome makes uploadedCount 3. Message 1 is then sent
			// if any file failed, otherwise message 2 loads the preview. Earlier outcomes send 0
			// and upload the next file.
			activity.uploadedCount++;
			if (activity.uploadedCount >= activity.totalCount)
				if (activity.progressIndex > 0)
					activity.uploadHandler.sendEmptyMessage(1);
				else
					activity.uploadHandler.sendEmptyMessage(2);
			else {
				activity.uploadHandler.sendEmptyMessage(0);
				activity.uploadMediaItems();
			}
		}
	}

	@Override
	public void onError(String path, String errorInfo) {
		if (!activity.exitRequested) {
			// A failure counts as both failed and processed, so the batch still ends after
			// totalCount outcomes.
			activity.progressIndex++;
			activity.uploadedCount++;
			if (activity.uploadedCount >= activity.totalCount) {
				activity.uploadHandler.sendEmptyMessage(1);
			} else {
				activity.uploadHandler.sendEmptyMessage(0);
				activity.uploadMediaItems();
			}
		}
	}
}
