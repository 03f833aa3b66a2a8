package com.nornenix.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class DateUtilTest {

	/** Midnight of the day: the birth date takes the current time of day, so whole days stay whole whenever this runs. */
	private static long at(int year, int month, int day) {
		Calendar c = Calendar.getInstance(Locale.CHINA);
		// Calendar months count from 0, hence month - 1.
		c.set(year, month - 1, day, 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void babyAgeCountsYearsMonthsAndDays() {
		// From 2023-03-15 to 2024-05-18: one year to 2024-03-15, two months to 2024-05-15, then
		// three days.
		assertEquals("1岁2月3天", DateUtil.getBabyAge(at(2024, 5, 18), "20230315"));
		// On the birth date itself the age is the newborn label.
		assertEquals("新生", DateUtil.getBabyAge(at(2023, 3, 15), "20230315"));
	}

	@Test
	public void babyAgeBeforeBirthIsPregnancyWeeks() {
		// 70 days before the birth date: 280 - 70 = 210 days, 30 weeks
		assertEquals("孕30周", DateUtil.getBabyAge(at(2024, 1, 1), "20240311"));
	}

	@Test
	public void ymdPartsNeedEightDigits() {
		assertEquals("2024-03-05", DateUtil.formatYmd(20240305, "-", false));
		// Seven digits: nothing is formatted and the result is empty.
		assertEquals("", DateUtil.formatYmd(2024035, "-", false));
		assertEquals(3, DateUtil.getMonth(20240305));
		// Six digits: no day is read, giving 0.
		assertEquals(0, DateUtil.getDay(240305));
	}
}
