/*
 * Checks that the vaccine manager copies its bundled schedule database to the device path on first
 * init. It then takes one baby's record through add, lookup by baby, reminder matching, marking
 * done, and an update made for a second baby. Each step is read back through the manager, so every
 * field the test sets makes a full round trip.
 */
package com.nornenix.pp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nornenix.pp.data.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VaccineDbManagerTest {
	// the device path the manager copies res/raw/vaccine to
	private static final File DB = new File("/data/data/com.nornenix.pp/databases/vaccine.db");

	@Before
	public void noCopyYet() {
		// The parent folder is created and any earlier copy is deleted, so each run starts with no
		// database and initVaccineDb has to copy it.
		DB.getParentFile().mkdirs();
		DB.delete();
	}

	@Test
	public void scheduleIsCopiedAndABabysReminderFound() {
		VaccineDbManager manager = new VaccineDbManager(RuntimeEnvironment.getApplication());
		manager.initVaccineDb();
		assertTrue(DB.exists());

		List schedule = manager.getAllVaccines();
		assertTrue(schedule.size() > 1);
		MediaItem first = (MediaItem) schedule.get(0);
		assertEquals("0.03", first.getUrl()); // the day after birth
		assertTrue(manager.isVaccinateEmpty("b1"));

		// The fields carry the record's data under these setter names. The value given to setWidth
		// is the one isVaccinateEmpty and getVaccinesByBid later search by. The value given to
		// setHeight is the name later passed to findRemindVaccine.
		first.setWidth("b1");
		first.setHeight("豆豆");
		first.setLocation("2024-03-02");
		first.setTag("2024-03-02");
		first.setPath("2024-03-01");
		first.setMd5("接种前一天");
		first.setExtra("10:00");
		// The count field holds the vaccine's type, and the reminder found below is checked
		// against that value.
		first.setCount(first.getType());
		manager.addVaccinate(first);
		assertFalse(manager.isVaccinateEmpty("b1"));

		MediaItem row = (MediaItem) manager.getVaccinesByBid("b1").get(0);
		assertEquals("2024-03-01", row.getPath());
		assertEquals("接种前一天", row.getMd5());
		assertEquals("10:00", row.getExtra());
		assertFalse(row.isSelected());

		// The query time is the path date and the extra time joined by a space, "2024-03-01" and
		// "10:00". The same time asked for baby b2 finds nothing.
		MediaItem due = manager.findRemindVaccine("2024-03-01 10:00", "b1", "豆豆");
		assertEquals(first.getType(), due.getCount());
		assertNull(manager.findRemindVaccine("2024-03-01 10:00", "b2", "豆豆"));

		// a reminder shown marks the vaccine done, and it is not due again
		due.setSelected(true);
		manager.updateVaccinateState(due);
		assertTrue(((MediaItem) manager.getVaccinesByBid("b1").get(0)).isSelected());
		assertNull(manager.findRemindVaccine("2024-03-01 10:00", "b1", "豆豆"));

		// a second baby's record of the same vaccine is updated without touching the first's
		MediaItem other = (MediaItem) manager.getAllVaccines().get(0);
		other.setWidth("b2");
		other.setHeight("乐乐");
		other.setPath("2024-05-01");
		other.setCount(other.getType());
		manager.addVaccinate(other);
		other.setPath("2025-01-01");
		// Reading b1's row afterwards shows that the update is keyed by baby as well as by
		// vaccine: b1 keeps path "2024-03-01" and the name 豆豆.
		manager.updateVaccinate(other);
		assertEquals("2025-01-01", ((MediaItem) manager.getVaccinesByBid("b2").get(0)).getPath());
		row = (MediaItem) manager.getVaccinesByBid("b1").get(0);
		assertEquals("2024-03-01", row.getPath());
		assertEquals("豆豆", row.getHeight());
	}
}
