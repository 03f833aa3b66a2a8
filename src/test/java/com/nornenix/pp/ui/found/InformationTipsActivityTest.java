/*
 * Checks the parenting-tips page against a copy of data/fx.db: the age label, tip and task list
 * for a baby ten days old, stepping one week forward, and ticking a task on and off. The database
 * is copied to the path the app opens before the activity is built. A GuideDao on that same file
 * supplies the expected values, so the page is compared with the database rather than with fixed
 * text. Task clicks write to that file, and the dao reads the done flag back.
 */
package com.nornenix.pp.ui.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.db.GuideDao;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.UserInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Parenting tips: the week's tip and tasks from fx.db for the baby's age, stepping weeks, ticking a task. */
@RunWith(RobolectricTestRunner.class)
public class InformationTipsActivityTest {

	@Test
	public void showsTheWeeksTipsAndTicksATask() throws Exception {
		// fx.db where the app downloads it to
		File db = new File("/data/data/com.nornenix.pp/databases/fx.db");
		db.getParentFile().mkdirs();
		// REPLACE_EXISTING makes every run start from the repository copy, whatever an earlier run
		// wrote.
		Files.copy(new File("data/fx.db").toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// A bare user and a baby with only an id and a birthday are enough for this page.
		AppContext.currentUser = new UserInfo();
		AppContext.currentBaby = new BabyInfo();
		AppContext.currentBaby.setBid("tips1");
		// ten days old: week 2 of month 0
		AppContext.currentBaby.setBirthday(Integer.parseInt(LocalDate.now().minusDays(10).format(DateTimeFormatter.BASIC_ISO_DATE)));

		InformationTipsActivity page = Robolectric.buildActivity(InformationTipsActivity.class).setup().get();
		GuideDao dao = new GuideDao(page);
		TextView age = (TextView) page.findViewById(R.id.textView_age);
		TextView tip = (TextView) page.findViewById(R.id.textView_tips);
		ListView tasks = (ListView) page.findViewById(R.id.listView_things);
		// The label shows week 2, matching the ten-day age.
		assertEquals("2周", age.getText().toString());
		assertEquals(dao.getMonthTip(0, 2), tip.getText().toString());
		assertFalse(tip.getText().toString().isEmpty());
		// One row per task id the dao returns for month 0, week 2.
		assertEquals(dao.getTaskIds(0, 2).size(), tasks.getAdapter().getCount());

		page.findViewById(R.id.imageView_next).performClick();
		assertEquals("3周", age.getText().toString());
		assertEquals(dao.getMonthTip(0, 3), tip.getText().toString());
		// After stepping forward, tipList must hold week 3's task ids in the dao's order.
		assertEquals(dao.getTaskIds(0, 3), page.tipList);

		// tapping a task marks it done in fx.db, tapping again undoes it
		int task = (Integer) page.tipList.get(0);
		// The list is not attached to a real window, so it is measured and laid out by hand.
		// Without this, getChildAt(0) returns no row to pass to the click.
		tasks.measure(0, 0);
		tasks.layout(0, 0, 480, 2000);
		tasks.performItemClick(tasks.getChildAt(0), 0, 0);
		// The dao reports 1 for a done task and 0 for an undone one.
		assertEquals(1, dao.getTaskDone(task));
		tasks.performItemClick(tasks.getChildAt(0), 0, 0);
		assertEquals(0, dao.getTaskDone(task));
	}
}
