/*
 * Covers the growth weight screens against a local backend started inside each test and stopped
 * after it. The baby's birthday is set two months back, using BASIC_ISO_DATE to get an eight-digit
 * year-month-day integer. The first test copies the fx.db fixture into the app's database path and
 * clears the "fx_done" flag, then saves a weight. It hands the result back to the list screen by
 * hand, and finally reopens that screen to see the server's copy in the list and in the history
 * tab. The second test changes the date in the picker to one month earlier, then presses back and
 * expects a save prompt instead of leaving.
 */
package com.nornenix.pp.ui.found;

import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.ListView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.model.RecordWeightHeightInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Growth: a weight recorded on its ruler screen reaches the server and is listed and charted; its date picker
 * opens on the record's date and takes an earlier one.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthRecordTest {

	/**
	 * Each test starts its own server, so it is stopped after every test.
	 */
	@After
	public void stop() {
		UploadTestSupport.stopServer();
	}

	/**
	 * Opens the record screen with "flag" 1 and waits until its loading dialog is absent or
	 * hidden, so the records have been loaded.
	 */
	private static RecordWeightHeightActivity openWeights() throws Exception {
		RecordWeightHeightActivity page = Robolectric.buildActivity(RecordWeightHeightActivity.class,
				new Intent().putExtra("flag", 1)).setup().get();
		waitFor(() -> page.loadingDialog == null || !page.loadingDialog.isShowing());
		return page;
	}

	@Test
	public void aSavedWeightIsListed() throws Exception {
		UploadTestSupport.startServer();
		UploadTestSupport.loginWithBaby("13800000028");
		// a two-month-old baby (records are offered below six months); fx.db downloaded
		AppContext.currentBaby.setBirthday(Integer.parseInt(LocalDate.now().minusMonths(2).format(DateTimeFormatter.BASIC_ISO_DATE)));
		File db = new File("/data/data/com.nornenix.pp/databases/fx.db");
		db.getParentFile().mkdirs();
		// The database is copied over any earlier copy, into the path the app opens it from.
		Files.copy(new File("data/fx.db").toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
		AppContext.getPreferences().edit().putInt("fx_done", 0).commit();

		RecordWeightHeightActivity growth = openWeights();
		assertEquals(0, growth.weightRecords.size());
		// Clicking the value opens the weight ruler; its intent is taken and built into the next
		// activity.
		growth.valueText.performClick();
		Intent open = shadowOf(growth).getNextStartedActivity();
		RecordWeightActivity record = Robolectric.buildActivity(RecordWeightActivity.class, open).setup().get();
		float weight = record.weight;
		// The ruler starts on a positive weight, which is saved unchanged.
		assertTrue(weight > 0);
		// The next button inside the record_weight_top bar is driven by a single ACTION_UP event.
		record.findViewById(R.id.record_weight_top).findViewById(R.id.common_top_next)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(record::isFinishing);
		// The result is not delivered by itself, so the record's result intent is fed back to the
		// list screen by hand with result code 0.
		shadowOf(growth).receiveResult(open, 0, shadowOf(record).getResultIntent());
		// Weights are floats, compared within 0.01.
		assertEquals(weight, ((RecordWeightHeightInfo) growth.weightRecords.get(0)).getWeight(), 0.01);

		// opened again, the screen lists the record the server now holds, in its history tab
		RecordWeightHeightActivity again = openWeights();
		assertEquals(1, again.weightRecords.size());
		assertEquals(weight, ((RecordWeightHeightInfo) again.weightRecords.get(0)).getWeight(), 0.01);
		again.findViewById(R.id.record_weight_height_detail_menu_history).performClick();
		assertEquals(1, ((ListView) again.findViewById(R.id.record_weight_height_history)).getAdapter().getCount());
	}

	@Test
	public void anEarlierWeightDateIsTaken() throws Exception {
		UploadTestSupport.startServer();
		UploadTestSupport.loginWithBaby("13800000029");
		LocalDate today = LocalDate.now();
		AppContext.currentBaby.setBirthday(Integer.parseInt(today.minusMonths(2).format(DateTimeFormatter.BASIC_ISO_DATE)));
		RecordWeightActivity record = Robolectric.buildActivity(RecordWeightActivity.class).setup().get();

		record.findViewById(R.id.record_weight_date).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		DatePicker picker = dialog.getDatePicker();
		// DatePicker months are 0-based, so one is added before building a LocalDate; the picker
		// opens on today.
		assertEquals(today, LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
		LocalDate earlier = today.minusMonths(1);
		// updateDate takes the 0-based month, hence getMonthValue() - 1.
		dialog.updateDate(earlier.getYear(), earlier.getMonthValue() - 1, earlier.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the date-set callback posted by the positive button.
		shadowOf(Looper.getMainLooper()).idle();
		// recordTime holds the chosen date as the same eight-digit integer form.
		assertEquals(Integer.parseInt(earlier.format(DateTimeFormatter.BASIC_ISO_DATE)), record.recordTime);

		// the back key asks whether to save the change before leaving
		record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// After both back events the activity is still open, and the latest dialog is showing.
		assertFalse(record.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
