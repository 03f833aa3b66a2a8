/*
 * Shared single instance that records into one fixed file in the download directory and plays that
 * file back through a MediaPlayer. The file is named record plus getExtension, so it ends in .mp3.
 * playState is one of NOPLAY, RECORD or PLAY. startRecord sets RECORD, and stopRecord and stopPlay
 * set NOPLAY. Each startRecord deletes and recreates the same file, so a new recording replaces
 * the previous one. startPlay needs an earlier startRecord on this instance, because it returns
 * early while recordFile is null.
 */
package com.nornenix.pp.manager;

import android.media.MediaPlayer;
import android.os.Environment;

import com.nornenix.util.FileUtil;
import com.nornenix.util.Logger;

import java.io.File;
import java.io.IOException;

public class RecordManager {

	private static RecordManager instance;

	private static Object lock = new Object();
	private static String fileNamePrefix = "record";

	private MediaPlayer player;
	private com.buihha.audiorecorder.c recorder;
	private File recordFile;

	private String recordName = "";

	PlaybackListener listener;

	/**
	 * The instance is created lazily. The second null check inside the lock stops two threads that
	 * both saw null from each creating an instance.
	 */
	public static RecordManager getInstance() {
		if (instance == null) {
			synchronized (RecordManager.class) {
				if (instance == null) {
					instance = new RecordManager();
				}
			}
		}
		return instance;
	}

	private RecordManager() {
		playState = NOPLAY;
	}

	public void setListener(PlaybackListener l) {
		listener = l;
	}

	public boolean isSdcardMounted() {
		boolean result = false;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Logger.logInfo("RecordManager", "find sdcard");
			result = true;
		} else {
			Logger.logInfo("RecordManager", "do not find sdcard");
		}
		return result;
	}

	public File getRecordFile() {
		return recordFile;
	}

	public String getExtension() {
		return "mp3";
	}

	/**
	 * Without mounted external storage this returns before the try, so playState stays unchanged.
	 */
	public void startRecord() {
		if (!isSdcardMounted()) {
			return;
		}

		try {
			// The recorder is reused until stopRecord nulls it, after which the next call builds a
			// new one.
			if (recorder == null) {
				recorder = new com.buihha.audiorecorder.c();
			}

			// The old file is deleted before the same path is built again, so each session starts
			// from an empty file.
			if (recordFile != null && recordFile.exists()) {
				recordFile.delete();
			}

			File dir = FileUtil.getDownloadDir();
			recordName = fileNamePrefix;
			recordFile = new File(dir.getAbsolutePath(), recordName + "." + getExtension());
			if (!recordFile.exists()) {
				try {
					Logger.logInfo("RecordManager", "create file : " + recordFile.getAbsolutePath());
					recordFile.createNewFile();
				} catch (IOException e) {
					// A failure to create the file is only printed, and the recorder is still
					// given the path.
					e.printStackTrace();

				}
			}

			recorder.a(recordFile);
			recorder.a();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// playState becomes RECORD even when creating or starting the recorder throws.
			playState = RECORD;
		}
	}

	/**
	 * playState goes back to NOPLAY only when a recorder existed. Nulling it afterwards forces a
	 * fresh recorder on the next startRecord.
	 */
	public void stopRecord() {
		if (recorder != null) {
			try {
				recorder.b();
				Logger.logInfo("RecordManager", "stop record");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				playState = NOPLAY;
			}
		}
		recorder = null;
	}

	public final static int NOPLAY = 0;
	public final static int RECORD = 1;
	public final static int PLAY = 2;

	int playState = NOPLAY;


	public void startPlay() {

		// The player is created before the recordFile and storage checks, so it can exist even
		// when nothing plays. stopPlay releases it.
		if(player == null) {
			synchronized (lock) {
				if(player == null) {
					Logger.logInfo("RecordManager","create mPlayer");
					player = new MediaPlayer();
				}
			}
		}

		if (recordFile == null) {
			return;
		}

		if (!isSdcardMounted()) {
			return;
		}

		try {

			// reset returns a reused player to its idle state so setDataSource can be called
			// again.
			player.reset();
			// Each listener receives this manager, so playback events can reach its state and
			// listener.
			player.setOnCompletionListener(new RecordCompletionListener(this));
			player.setOnPreparedListener(new RecordPreparedListener(this));
			player.setOnErrorListener(new RecordErrorListener(this));

			Logger.logInfo("RecordManager","begin play : " + recordFile.getAbsolutePath());
			player.setDataSource(recordFile.getAbsolutePath());
			// prepare is the blocking form, so start can follow directly on the same thread.
			player.prepare();
			player.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports whole seconds, and only while playState is PLAY; otherwise it reports 0. For
	 * example, 12345 ms becomes 12 through integer division.
	 */
	public int getPlayPosition() {
		int pos = 0;
		if(playState == PLAY) {
			try {
				pos = player.getCurrentPosition() / 1000;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Logger.logInfo("RecordManager","get play position : " + pos);
		return pos;
	}

	public void stopPlay() {
		if(player != null) {
			if(player.isPlaying()) {
				Logger.logInfo("RecordManager","stop play");
				player.stop();
			}
			// Release happens whether or not the player is playing.
			player.release();
		}
		// Nulling the player makes the next startPlay create a new MediaPlayer rather than reuse a
		// released one.
		player = null;
		playState = NOPLAY;
	}

	public int getPlayState() {
		return playState;
	}

}
