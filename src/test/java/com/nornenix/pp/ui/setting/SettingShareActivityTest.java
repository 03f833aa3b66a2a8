/*
 * Checks that recommending the app needs the target app installed. With no matching package
 * installed, the WeChat option shows an install-first toast. After a QQ package is registered with
 * the shadow package manager, the QQ option must raise no toast at all.
 */
package com.nornenix.pp.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Recommending the app: each way needs its app installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingShareActivityTest {

	@Test
	public void shareNeedsTheAppInstalled() {
		SettingShareActivity activity = Robolectric.buildActivity(SettingShareActivity.class).setup().get();
		activity.findViewById(R.id.setting_share_refer_way_wechat).performClick();
		// The toast joins a fixed prefix with WeChat's name from resources.
		assertEquals("请先安装" + activity.getString(R.string.wechat), ShadowToast.getTextOfLatestToast());

		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(activity.getPackageManager()).installPackage(qq);
		// Clears the earlier toast so that assertNull sees only what the QQ tap shows.
		ShadowToast.reset();
		activity.findViewById(R.id.setting_share_refer_way_qq).performClick();
		// the share goes to QQ (its SDK's stand-in) without a complaint
		assertNull(ShadowToast.getLatestToast());
	}
}
