/*
 * Starts a SoftUpdateDownloadThread when created; the activity sets no layout of its own.
 */
package com.nornenix.pp.ui.setting;

import android.app.Activity;
import android.os.Bundle;

public class SettingSoftUpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		new SoftUpdateDownloadThread(this).start();
	}

}
