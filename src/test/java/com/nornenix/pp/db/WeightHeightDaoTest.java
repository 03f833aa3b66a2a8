/*
 * Checks three things about the weight/height store: a height and a weight saved for one baby at
 * the same record time merge into one row, rows are kept apart by baby id, and clearing a weight
 * removes only the weight.
 */
package com.nornenix.pp.db;

import static org.junit.Assert.assertEquals;

import com.nornenix.pp.model.RecordWeightHeightInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeightHeightDaoTest {

	@Test
	public void heightAndWeightOfOneDayShareARow() {
		WeightHeightDao dao = new WeightHeightDao(RuntimeEnvironment.getApplication());
		// The reads below show the argument order: the third argument is the height, the fourth
		// the weight and the fifth the record time. The entry at time 200 has no height, so it is
		// left out of the height list.
		dao.saveHeight(new RecordWeightHeightInfo(0, "b1", 50f, 0f, 100, null, 0));
		dao.saveWeight(new RecordWeightHeightInfo(0, "b1", 0f, 3.5f, 100, null, 0));
		dao.saveWeight(new RecordWeightHeightInfo(0, "b1", 0f, 4f, 200, null, 0));
		dao.saveHeight(new RecordWeightHeightInfo(0, "b2", 60f, 0f, 100, null, 0));

		List heights = dao.findHeightRecords("b1");
		assertEquals(1, heights.size());
		RecordWeightHeightInfo day = (RecordWeightHeightInfo) heights.get(0);
		assertEquals(50f, day.getHeight(), 0f);
		assertEquals(3.5f, day.getWeight(), 0f);

		// Oldest first, the order the growth chart appends its points in.
		List weights = dao.findWeightRecords("b1");
		assertEquals(2, weights.size());
		assertEquals(100, ((RecordWeightHeightInfo) weights.get(0)).getRecordtime());
		assertEquals(200, ((RecordWeightHeightInfo) weights.get(1)).getRecordtime());

		// A cleared weight drops out of the weight list; the day's height stays.
		dao.clearWeight(day);
		assertEquals(1, dao.findWeightRecords("b1").size());
		assertEquals(1, dao.findHeightRecords("b1").size());
	}
}
