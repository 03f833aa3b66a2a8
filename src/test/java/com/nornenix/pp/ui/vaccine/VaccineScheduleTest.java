/*
 * Drives the vaccine list and detail screens under Robolectric against the shared static
 * AppContext baby and the on-disk vaccine.db. The first test seeds both by hand, marks the first
 * vaccine done and checks the list and the database. The second logs in against the test server
 * from UploadTestSupport, sets a reminder through the detail dialogs and waits for the server's
 * reply to reach the database. The two screens pass data only through the started intent and the
 * result intent, which each test carries across by hand.
 */
package com.nornenix.pp.ui.vaccine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.data.MediaItem;
import com.nornenix.pp.db.VaccineDbManager;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.UserInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The vaccine schedule of the current baby, and a vaccine marked done on its detail page; a reminder set there
 * syncs with the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class VaccineScheduleTest {

	@Test
	public void listsTheScheduleAndKeepsAVaccineDone() throws Exception {
		// a fresh install: the start copies res/raw/vaccine to vaccine.db
		new File("/data/data/com.nornenix.pp/databases/vaccine.db").delete();
		VaccineDbManager db = new VaccineDbManager(RuntimeEnvironment.getApplication());
		db.initVaccineDb();
		// The birthday 20240131 fixes every date asserted below, and the bid keys the database
		// rows checked at the end.
		AppContext.currentUser = new UserInfo();
		AppContext.currentBaby = new BabyInfo();
		AppContext.currentBaby.setBid("vac27");
		AppContext.currentBaby.setNickName("豆豆");
		AppContext.currentBaby.setBirthday(20240131);

		VaccineMainActivity main = Robolectric.buildActivity(VaccineMainActivity.class).setup().get();
		// Polls for up to 10 s for main.adapter, running the paused main looper every 20 ms so
		// that posted work runs; if the adapter never appears, the checks below fail.
		long end = System.currentTimeMillis() + 10000;
		while (main.adapter == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Every row of the seeded database is listed; none is filtered out.
		assertEquals(db.getAllVaccines().size(), main.listView.getAdapter().getCount());
		// Here a MediaItem carries the schedule: tag holds the vaccination date and path holds the
		// reminder date.
		MediaItem first = (MediaItem) main.listView.getAdapter().getItem(0);
		assertEquals("2024-02-01", first.getTag()); // the day after birth
		assertEquals("2024-01-31", first.getPath()); // reminded the day before

		// A click with a null view still reaches the item listener, whose started intent
		// Robolectric records instead of launching, so the detail activity is built from it.
		main.listView.performItemClick(null, 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		VaccineDetailActivity detail = Robolectric.buildActivity(VaccineDetailActivity.class, open).setup().get();
		TextView status = (TextView) detail.findViewById(R.id.vaccine_detail_status_tv);
		assertEquals(detail.getString(R.string.str_unfinish), status.getText().toString());
		// A click on the status toggles it from unfinished to finished.
		status.performClick();
		assertEquals(detail.getString(R.string.str_already_finish), status.getText().toString());
		detail.saveAndExit();
		assertTrue(detail.isFinishing());

		// Robolectric does not pass results between activities built apart, so the detail's result
		// is handed to main; after that, both the list item and the stored row read as selected.
		shadowOf(main).receiveResult(open, 7, shadowOf(detail).getResultIntent());
		assertTrue(((MediaItem) main.listView.getAdapter().getItem(0)).isSelected());
		assertTrue(((MediaItem) db.getVaccinesByBid("vac27").get(0)).isSelected());
	}

	@Test
	public void aTwoDayReminderSyncs() throws Exception {
		UploadTestSupport.startServer();
		try {
			UploadTestSupport.loginWithBaby("13800002702");
			// The birthday is set after login, so the first vaccine again falls on 2024-02-01.
			AppContext.currentBaby.setBirthday(20240131);
			new File("/data/data/com.nornenix.pp/databases/vaccine.db").delete();
			final VaccineDbManager db = new VaccineDbManager(RuntimeEnvironment.getApplication());
			db.initVaccineDb();
			final String bid = AppContext.currentBaby.getBid();

			final VaccineMainActivity main = Robolectric.buildActivity(VaccineMainActivity.class).setup().get();
			waitFor(() -> main.adapter != null);
			main.listView.performItemClick(null, 0, 0);
			Intent open = shadowOf(main).getNextStartedActivity();
			VaccineDetailActivity detail = Robolectric.buildActivity(VaccineDetailActivity.class, open).setup().get();

			// the date picker opens on the vaccination day, 2024-02-01
			detail.findViewById(R.id.vaccine_detail_vaccinate_date_iv).performClick();
			DatePicker date = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
			// DatePicker months count from zero, so 2024-02-01 reads as 2024-1-1.
			assertEquals("2024-1-1", date.getYear() + "-" + date.getMonth() + "-" + date.getDayOfMonth());
			ShadowDialog.getLatestDialog().dismiss();

			// remind two days before, then leave both screens by their back arrows: the list syncs
			detail.findViewById(R.id.vaccine_detail_vaccinate_time_iv).performClick();
			AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
			NumberPicker days = (NumberPicker) remind.findViewById(R.id.vaccine_pre_daynum_np);
			// setValue does not notify the change listener, so the test calls detail.onValueChange
			// itself with the old value 0 and the new value 1.
			days.setValue(1);
			detail.onValueChange(days, 0, 1);
			remind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs the work that the confirm click posted before the screens are left.
			shadowOf(Looper.getMainLooper()).idle();
			detail.findViewById(R.id.common_top_back).performClick();
			shadowOf(main).receiveResult(open, 7, shadowOf(detail).getResultIntent());
			main.findViewById(R.id.common_top_back).performClick();

			// the backend's answer updates every vaccine of the baby
			waitFor(() -> db.getVaccinesByBid(bid).stream().allMatch(v -> ((MediaItem) v).getRemark() != null));
			// The md5 field holds the reminder's text.
			assertEquals("接种前两天", ((MediaItem) db.getVaccinesByBid(bid).get(0)).getMd5());
		} finally {
			// Runs in finally so that a failed assertion still frees the server for other tests.
			UploadTestSupport.stopServer();
		}
	}
}
