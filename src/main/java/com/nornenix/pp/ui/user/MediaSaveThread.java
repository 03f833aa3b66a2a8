package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.nornenix.config.FileStorage;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.util.FileUtil;
import com.nornenix.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves a media into the camera folder (DCIM/paipai): its local file when there is one, else its
 * download; the media scanner is told about the copy. Message 11 (obj = path) or 12.
 */
class MediaSaveThread extends Thread {
	final MediaViewActivity activity;
	private final MediaInfo media;

	MediaSaveThread(MediaViewActivity activity, MediaInfo media) {
		this.activity = activity;
		this.media = media;
	}

	@Override
	public void run() {
		String source = media.getLocalPath();
		// A stored local path whose file is gone falls back to the resource URL.
		boolean local = !StringUtils.isEmpty(source) && new File(source).isFile();
		if (!local) {
			source = media.getResourceUrl();
		}
		Message msg = new Message();
		// Starts as failure and turns into 11 only after a full copy, so an empty source or any
		// exception reports 12.
		msg.what = 12;
		if (!StringUtils.isEmpty(source)) {
			// Without mounted storage the camera folder is the app's photo folder, which may not exist yet.
			File dir = new File(FileStorage.getCameraDir());
			FileUtil.ensureDir(dir);
			// The copy is named after the source's file name, so saving the same media twice
			// writes over the earlier copy.
			File target = new File(dir, FileUtil.getFileName(source));
			InputStream in = null;
			OutputStream out = null;
			try {
				in = local ? new FileInputStream(source) : new URL(source).openStream();
				out = new FileOutputStream(target);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				// The scanner hears of the file only after every byte is written, so the copy
				// shows up in the gallery.
				activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
				msg.what = 11;
				msg.obj = target.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) in.close();
					if (out != null) out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Read once, so a viewer destroyed meanwhile drops the message.
		Handler handler = activity.handler;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
}
