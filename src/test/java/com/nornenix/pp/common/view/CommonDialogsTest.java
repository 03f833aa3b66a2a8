/*
 * Drives two of the shared dialogs under Robolectric. The loading dialog is shown, dismissed and
 * closed in turn. Two BirthdayPickerDialogs are confirmed, and the value each passes to its
 * listener is checked.
 */
package com.nornenix.pp.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void loadingDialogShowsUntilDismissedOrClosed() {
		LoadingDialog loading = new LoadingDialog();
		assertFalse(loading.isShowing());
		loading.show(activity, "正在提交...");
		assertTrue(loading.isShowing());
		loading.dismiss();
		assertFalse(loading.isShowing());
		// A dismissed loading dialog can be shown again, and close hides it as dismiss does.
		loading.show(activity, "正在删除");
		loading.close();
		assertFalse(loading.isShowing());
	}

	@Test
	public void birthdayPickerConfirmReachesItsListener() {
		final int[] birthday = new int[1];
		BirthdayPickerDialog.OnBirthdaySelectedListener selected = new BirthdayPickerDialog.OnBirthdaySelectedListener() {
			@Override
			public void onSelected(int value) {
				birthday[0] = value;
			}
		};
		// opened on 2015-03-07: the month counts from 1, as in yyyyMMdd
		BirthdayPickerDialog dialog = new BirthdayPickerDialog(activity, 3, selected, 2015, 3, 7, true, true);
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Draining the main looper runs any work the click posted before the listener's value is
		// read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Year, month and day are packed as yyyyMMdd: 2015*10000 + 3*100 + 7 = 20150307.
		assertEquals(20150307, birthday[0]);
		// Birthdays cannot lie in the future.
		assertTrue(dialog.getDatePicker().getMaxDate() <= System.currentTimeMillis());

		final int[] date = new int[3];
		DateChangeListener changed = new DateChangeListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				date[0] = year;
				date[1] = monthOfYear;
				date[2] = dayOfMonth;
			}
		};
		// This picker opens in the future, on 2030-12-31, with its last flag false, and reports
		// through a DateChangeListener instead of a single int.
		BirthdayPickerDialog vaccine = new BirthdayPickerDialog(activity, 3, changed, 2030, 12, 31, true, false);
		vaccine.show();
		vaccine.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2030, date[0]);
		// The DateChangeListener receives DatePicker's zero-based month, so month 12 comes back as
		// 11.
		assertEquals(11, date[1]);
		assertEquals(31, date[2]);
	}
}
