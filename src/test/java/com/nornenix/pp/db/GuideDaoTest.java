/*
 * Reads the bundled guide database through GuideDao. It checks that weekly tasks, monthly tips,
 * growth ranges, daily content and recipes are found. It also checks that ages past each table's
 * end read that table's last entry. Before each test, data/fx.db is copied to the path GuideDao
 * opens.
 */
package com.nornenix.pp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideDaoTest {

	/**
	 * REPLACE_EXISTING puts a fresh copy in place before each test, so a task marked done in one
	 * run does not carry over.
	 */
	@Before
	public void downloaded() throws Exception {
		// where the app downloads fx.db to
		File target = new File("/data/data/com.nornenix.pp/databases/fx.db");
		target.getParentFile().mkdirs();
		Files.copy(new File("data/fx.db").toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	public void readsTasksCurvesAndRecipesWithTheirAgeCaps() {
		GuideDao dao = new GuideDao(RuntimeEnvironment.getApplication());

		List tasks = dao.getTaskIds(3, 0); // week 0 reads week 1
		assertEquals(dao.getTaskIds(3, 1), tasks);
		int task = (Integer) tasks.get(0);
		assertFalse(dao.getTaskTitle(task).isEmpty());
		// Marking a task done writes to the copied database and is read back at once.
		dao.setTaskDone(task, 1);
		assertEquals(1, dao.getTaskDone(task));
		assertEquals(dao.getMonthTip(71, 2), dao.getMonthTip(90, 2)); // months past 71 read 71

		assertTrue(dao.getMonths().contains("0"));
		// A height range comes back as "low~high", with low below high.
		String[] range = dao.getBodyHeight(0, 0).split("~");
		assertTrue(Double.parseDouble(range[0]) < Double.parseDouble(range[1]));
		// A month past the table's end gives "" for weight.
		assertEquals("", dao.getBodyWeight(5000, 1));

		assertEquals(396, dao.getCategoryFiveDays().size()); // 12 months of 30 days and 36 more
		// Day 400 reads the same title as day 360, as asserted.
		assertEquals(dao.getContentTitle(360), dao.getContentTitle(400));

		int food = (Integer) dao.getFoodIds(20).get(0); // months past 15 read 15
		assertEquals(dao.getFoodIds(15).get(0), food);
		// A recipe's first step and first material both have non-empty text.
		int step = (Integer) dao.getStepIndexes(food).get(0);
		assertFalse(dao.getStepText(step, food).isEmpty());
		assertFalse(dao.getMaterialName((Integer) dao.getMaterialIndexes(food).get(0), food).isEmpty());
	}
}
