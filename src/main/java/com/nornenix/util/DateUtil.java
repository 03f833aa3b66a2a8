/*
 * Formats and compares dates, most of them packed as yyyyMMdd ints or strings. parseDateToMillis
 * is the shared base for the day and month differences. diffYmd, with getDaysInMonth, feeds
 * getBabyAge. Most methods catch parse errors, print them and return 0 or "".
 */
package com.nornenix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @description 格式化时间
 */
public class DateUtil {

	static String yearTimeFormat = "yyyy-M-d HH:mm";
	static String monthDayFormat = "M-d HH:mm";
	static String todayTimeFormat = "今天 HH:mm";
	static String yesterdayTimeFormat = "昨天 HH:mm";
	/**
	 * Reassigned by each formatMillis call; no other shown method reads it.
	 */
	private static Calendar calendar = null;
	
	static Date now = new Date();
	
	public static float getMonthDiff(int dateLeft, int dateRight) {
		long left = DateUtil.parseDateToMillis(dateLeft);
		long right = DateUtil.parseDateToMillis(dateRight);
		// Whole days between the two dates; a bad input parses to 0 millis. A right date later
		// than the left one gives -1.
		float diff = (left - right) / (24 * 60 * 60 * 1000);
		if (diff < 0) {
			return -1;
		}
		// Counts 30-day months, e.g. 45 days gives 1.5.
		diff = diff / 30;
		return diff;
	}

	public static int getToday() {
		int result = 0;
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			// Gives 0 if parsing the formatted text fails.
			result = Integer.valueOf(df.format(new Date(System
					.currentTimeMillis())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int getDayDiff(long millis, int dateRight) {
		long right = DateUtil.parseDateToMillis(dateRight);
		// Days from local midnight of dateRight to millis, truncated toward zero.
		int diff = (int) ((millis - right) / (24 * 60 * 60 * 1000));
		return diff;
	}

	

	public static long parseDateToMillis(int date) {
		long millis = 0;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			// Parses to local midnight in the default time zone. The default lenient parser rolls
			// out-of-range fields over.
			Date d = simpleDateFormat.parse(String.valueOf(date));
			millis = d.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}

	public static String reformatDate(int date,String fromPattern,String toPattern){
		String result = "";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fromPattern);
			Date d = simpleDateFormat.parse(String.valueOf(date));
			simpleDateFormat = new SimpleDateFormat(toPattern);
			result = simpleDateFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String formatYmd(int date, String separator, boolean highlighCurrent) {
		String ymd = "";
		try {
			String digits = date + "";
			// Ints that are not 8 digits long give "".
			if (digits.length() == 8) {
				String year = digits.substring(0, 4);
				String month = digits.substring(4, 6);
				String day = digits.substring(6, 8);
				ymd = year + separator + month + separator + day;
				if (highlighCurrent) {
					int today = Integer.valueOf(day);
					int curMonth = Integer.valueOf(month);
					int curYear = Integer.valueOf(year);
					// Calendar.MONTH counts from 0, hence the +1.
					if (today == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
							&& curMonth == Calendar.getInstance().get(Calendar.MONTH) + 1
							&& curYear == Calendar.getInstance().get(Calendar.YEAR)) {
						ymd = "今天";
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ymd;
	}
	
	
	
	/**
	 * 时间戳转化为 自定义格式的时间 <br>
	 * 例如 yyyy-MM-dd HH:mm:ss
	 * @param dateFormat 日期的格式
	 */
	public static String formatMillis(long timeInMillis, String dateFormat) {
		SimpleDateFormat sdf;
		// Whichever branch runs, the formatter uses dateFormat with the default locale.
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		Locale aLocale = Locale.getDefault();
		if (calendar.get(Calendar.YEAR) != Calendar.getInstance().get(
				Calendar.YEAR)) {
			if (aLocale.equals(Locale.CHINA)) {
				sdf = new SimpleDateFormat(dateFormat, aLocale);
			} else {
				sdf = new SimpleDateFormat(dateFormat, aLocale);
			}

		} else {
			int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			if (aLocale.equals(Locale.CHINA)) {
				sdf = new SimpleDateFormat(dateFormat, aLocale);
			} else {
				sdf = new SimpleDateFormat(dateFormat, aLocale);
			}
		}

		return sdf.format(calendar.getTime());
	}
	
	public static String formatCompactDate(String ymd){
		// Throws StringIndexOutOfBoundsException for strings shorter than 8 characters; it is not
		// caught here.
		String year = ymd.substring(0, 4);
		String month = ymd.substring(4, 6);
		String day = ymd.substring(6, 8);
		ymd = year + "-" + month + "-" + day;
		return ymd;
	}
	
	/**
	 * Returns {years, months, days, total days} from first to last.
	 */
	public static long[] diffYmd(Calendar first,Calendar last){
		long[] diff = new long[4];
		try{
			diff[0] = last.get(Calendar.YEAR) - first.get(Calendar.YEAR);
			diff[1] = last.get(Calendar.MONTH) - first.get(Calendar.MONTH);
			diff[2] = last.get(Calendar.DAY_OF_MONTH) - first.get(Calendar.DAY_OF_MONTH);
			// Long division already gives whole days, negative when last precedes first.
			diff[3] = (long)Math.ceil((last.getTimeInMillis() - first.getTimeInMillis()) / (24 * 60 * 60 * 1000));
			
			// Borrows a month, e.g. a day difference of -5 with 30 days in first's month becomes
			// 25, and the month count drops by 1.
			if(diff[2] < 0){
				diff[1] = diff[1] -1;
				diff[2] = getDaysInMonth(first.get(Calendar.YEAR),first.get(Calendar.MONTH)) - Math.abs(diff[2]);
			}
			
			// Borrows a year, e.g. -2 months becomes 10 and the year count drops by 1.
			if(diff[1] < 0){
				diff[0] = diff[0] -1;
				diff[1] = 12 - Math.abs(diff[1]);
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return diff;
	}
	
	/**
	 * month is 0-based, like Calendar.MONTH; any value outside 0..11 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getDaysInMonth(int year,int month){
		int[] withLeapYear = new int[]{31,29,31,30,31,30,31,31,30,31,30,31};
		int[] withoutLeapYear = new int[]{31,28,31,30,31,30,31,31,30,31,30,31};
		if((year%4 == 0 && year%100 != 0) || year%400 == 0){
			return withLeapYear[month];
		}
		return withoutLeapYear[month];
	}
	
	public static String getNowString(){
		// Two spaces separate the date and the time.
		return formatNow("yyyy-MM-dd  HH:mm:ss");
	}
	
	public static String formatChineseDate(int ymd){
		String age = "";
		try{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			Date d = simpleDateFormat.parse(String.valueOf(ymd));
			simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			age = simpleDateFormat.format(d);
		}catch(Exception e){
			e.printStackTrace();
		}
		return age;
	}
	
	public static String getBabyAge(long now,String brithYmd){
		
		// Only year, month and day are set later, so the birth calendar keeps the current time of
		// day.
		Calendar brith = Calendar.getInstance(Locale.CHINA);
		Calendar iNow = Calendar.getInstance(Locale.CHINA);
		
		String age="";
		try{
			brith.set(Calendar.YEAR,Integer.parseInt(brithYmd.substring(0,4)));
			brith.set(Calendar.MONTH,(Integer.parseInt(brithYmd.substring(4,6))-1));
			brith.set(Calendar.DAY_OF_MONTH,Integer.parseInt(brithYmd.substring(6,8)));
			
			iNow.setTimeInMillis(now);
			
			long[] diff = diffYmd(brith, iNow);
			
			long[] diffArray = new long[5];//{year,month,day,dayDiff,week}
			diffArray[0] = diff[0];//year
			diffArray[1] = diff[1];//month
			diffArray[2] = diff[2];//day
			diffArray[3] = diff[3];//daydiff
			
			// Counts the pregnancy back from 280 days, e.g. 30 days before birth leaves 250 days,
			// which is 35 weeks and 5 days, giving "孕35周5天".
			if(diffArray[3]<0){//还未出生
				diffArray[2] = (long)Math.ceil(Math.abs(diffArray[3]));
				if(diffArray[2] <= 280){
					diffArray[2] = 280-diffArray[2];
					diffArray[4] = (long)Math.floor(diffArray[2]/7);
					diffArray[2] = diffArray[2] - (diffArray[4]*7);
					if(diffArray[4]>0){
						age += "孕"+diffArray[4]+"周";
					}
					if(diffArray[2] >0){
						age += diffArray[2]+"天";
					}
				}else{
					// More than 280 days before birth shows the date of now instead.
					age = iNow.get(Calendar.YEAR)+"年"+(iNow.get(Calendar.MONTH)+1)+"月"+iNow.get(Calendar.DAY_OF_MONTH)+"日";
				}
				// 孕期结果直接返回，不替换为"新生"
				return age;
				
			}else{
				// Zero parts are skipped, e.g. 1 year, 2 months and 0 days gives "1岁2月".
				if(diffArray[0] > 0){
					age += diffArray[0]+"岁";
				}
				if(diffArray[1] >0){
					age += diffArray[1]+"月";
				}
				
				if(diffArray[2] >0){
					age += diffArray[2]+"天";
				}
			}
			
		}catch(Exception e){
			// Catches bad input such as a short or non-numeric brithYmd; age keeps whatever was
			// built so far.
			Logger.logVerbose("DateUtil", "计算宝宝年龄时发生异常："+e.getMessage());
			e.printStackTrace();
		}
		
		// An empty age is reached when all parts are zero or when an exception came before
		// anything was added.
		if("".equals(age)){
			age = "新生";
		}
		
		
		return age;
	}
	
	public static String formatNow(String fmtStr){
		Date now = new Date();
		// Uses the default locale, so names such as months follow the device language.
		SimpleDateFormat dateFmt = new SimpleDateFormat(fmtStr,Locale.getDefault());
		return dateFmt.format(now);
	}
	
	public static int getYear(int ymd){
		int result = 0;
		try{
			String strYmd = String.valueOf(ymd);
			// getYear, getMonth and getDay return 0 for any int that is not 8 digits long.
			if(strYmd.length() == 8){
				result = Integer.parseInt(strYmd.substring(0,4));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
			
		return result;
	}
	
	public static int getMonth(int ymd){
		int result = 0;
		try{
			String strYmd = String.valueOf(ymd);
			if(strYmd.length() == 8){
				result = Integer.parseInt(strYmd.substring(4,6));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static int getDay(int ymd){
		int result = 0;
		try{
			String strYmd = String.valueOf(ymd);
			if(strYmd.length() == 8){
				result = Integer.parseInt(strYmd.substring(6,8));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
}
