/*
 * Creates the crash, app, image, cache, audio and video directories at their FileStorage paths and
 * logs each path, but only when FileUtil reports the SD card mounted. Construction runs this at
 * once, and init can run it again later. With no mounted card nothing is created.
 */
package com.nornenix.pp.manager;

import com.nornenix.config.FileStorage;
import com.nornenix.util.FileUtil;
import com.nornenix.util.Logger;

import java.io.File;

public class ProjectDirInitializer {
	
	private static final String TAG = ProjectDirInitializer.class.getCanonicalName();
	
	/**
	 * The work happens in the constructor, so creating an AppManager also creates the directories.
	 */
	public ProjectDirInitializer(){
		init();
	}
	
	public void init(){
		createProjectDirs();
	}
	
	private void createProjectDirs() {
		Logger.logError(TAG, "createProjectDir:" + FileUtil.isSdCardMounted());
		if(FileUtil.isSdCardMounted()){
			File crashPathFile = new File(FileStorage.crashPath);
			File appPathFile   = new File(FileStorage.appPath);
			File imgPathFile   = new File(FileStorage.imagePath);
			File cacahePathFile = new File(FileStorage.cachePath);
			File audioPathFile = new File(FileStorage.audioPath);
			File videoPathFile = new File(FileStorage.videoPath);
			
			FileUtil.ensureDir(crashPathFile);
			FileUtil.ensureDir(appPathFile);
			FileUtil.ensureDir(imgPathFile);
			FileUtil.ensureDir(cacahePathFile);
			FileUtil.ensureDir(audioPathFile);
			FileUtil.ensureDir(videoPathFile);
			
			Logger.logError(TAG, "createProjectDir:" + FileStorage.crashPath);
			Logger.logError(TAG, "createProjectDir:" + FileStorage.appPath);
			Logger.logError(TAG, "createProjectDir:" + FileStorage.imagePath);
			Logger.logError(TAG, "createProjectDir:" + FileStorage.cachePath);
			Logger.logError(TAG, "createProjectDir:" + FileStorage.audioPath);
			Logger.logError(TAG, "createProjectDir:" + FileStorage.videoPath);
			
		}
	}
	
}
