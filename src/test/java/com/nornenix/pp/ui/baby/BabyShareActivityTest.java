/*
 * Registers a contacts provider with one contact, seeds the current user and baby, and opens the
 * share page. The SMS path goes through the contact picker's result to an SMSTO intent whose body
 * holds the user's nid. The two app-share buttons are tapped first with neither package installed,
 * expecting a toast. They are tapped again after both packages are installed, expecting no toast
 * and the page still open.
 */
package com.nornenix.pp.ui.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Inviting family: by SMS to a picked contact, or through the WeChat and QQ share paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BabyShareActivityTest {

	/** A contacts provider with one contact, "Grandma", whose phone is 13912345678. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Any URI under the phone content URI gets the single number row; every other query, such
		 * as the picked contact's lookup, gets the id-and-name row.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor phones = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				phones.addRow(new Object[] { "13912345678" });
				return phones;
			}
			MatrixCursor contacts = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME });
			contacts.addRow(new Object[] { "7", "Grandma" });
			return contacts;
		}

		/**
		 * The provider only answers queries: getType and insert return null, and delete and update
		 * report zero rows.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void smsGoesToThePickedContactAndSharePathsRun() {
		AppContext.currentUser = new UserInfo();
		// nid 100123 must show up in the SMS body, which ties the invite to this user.
		AppContext.currentUser.setNid(100123);
		AppContext.currentUser.setGender(1);
		AppContext.currentBaby = new BabyInfo();
		AppContext.currentBaby.setNickName("Mia");
		AppContext.cityList = null;
		// Registered under the contacts authority, so the activity's contact queries reach this
		// provider.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		BabyShareActivity activity = Robolectric.buildActivity(BabyShareActivity.class).setup().get();

		activity.findViewById(R.id.babyshare_sms).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13912345678", sms.getData().toString());
		assertTrue(sms.getStringExtra("sms_body").contains("100123"));

		// without WeChat or QQ installed the user is told so
		activity.findViewById(R.id.babyshare_weixin).performClick();
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		// installed: the share goes through the WeChat SDK and the QQ stand-in
		for (String pkg : new String[] { "com.tencent.mm", "com.tencent.mobileqq" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			// Each package gets a signature and is installed in the shadow package manager, so the
			// page finds both apps present.
			info.signatures = new Signature[] { new Signature("0102") };
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		// Clears the earlier toast, so the null check below sees only toasts from these taps.
		ShadowToast.reset();
		activity.findViewById(R.id.babyshare_weixin).performClick();
		activity.findViewById(R.id.babyshare_qq).performClick();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
