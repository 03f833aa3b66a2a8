package com.nornenix.pp.manager;

/**
 * Hands the progress of the fx.db download started at launch to the screen waiting for it: the
 * screen registers its callback here and the download reports each percent to the one registered.
 */
public class BackgroundTaskRunner {
	private static BackgroundTaskRunner instance;
	private ProgressCallback progressCallback;

	public static synchronized BackgroundTaskRunner getInstance() {
		// Created lazily under the class lock, so concurrent first calls share one instance.
		if (instance == null) {
			instance = new BackgroundTaskRunner();
		}
		return instance;
	}

	/**
	 * Replaces the callback registered before, so only the latest screen gets the progress.
	 */
	public void setListener(ProgressCallback callback) {
		// Passing null leaves no screen to report to.
		progressCallback = callback;
	}

	/**
	 * Null until a screen registers.
	 */
	public ProgressCallback getProgressCallback() {
		return progressCallback;
	}
}
