/*
 * Reads guide content from an SQLite file that the constructor opens by absolute path and that
 * every method then shares: task titles and done flags, monthly tips, day-indexed content by
 * category, body weight and height tables, and food plans with their materials and steps. Each
 * method builds a raw SQL query, reads the first row or all rows, and closes the cursor. Any
 * exception is printed and the method returns its default: an empty string, 0, or null for most
 * list methods. Food lookups chain: ids from getFoodIds feed the per-food getters and the index
 * lists, whose entries key the material and step getters together with the same food id.
 */
package com.nornenix.pp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornenix.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class GuideDao extends BaseDao {
	private Context context;
	private SQLiteDatabase database ;
	
	public GuideDao(Context context) {
		super(context);
		this.context = context;
		try {
			// If opening fails the exception is only printed and database stays null. Every later
			// query then throws inside its try and falls back to the method's default.
			database = SQLiteDatabase.openDatabase("/data/data/com.nornenix.pp/databases/fx.db", null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取任务的title
	 * @param taskId 任务id
	 */
	public String getTaskTitle(int taskId){
		// Returned unchanged when the task id has no row: moveToFirst fails, getString on the
		// empty cursor throws, and the catch keeps the empty string.
		String title = "";
		try {
			Cursor c = database.rawQuery("select title from task where id = "+taskId, null);
			c.moveToFirst();
			title = c.getString(c.getColumnIndex("title"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}
	
	public String getMonthTip(int progress, int stage) {
		String tip = "";
		try {
			// Months above 71 are capped at 71 and stage 0 is read as stage 1, so progress 80 with
			// stage 0 queries month 71, stage 1; negative values pass through unchanged.
			progress = (progress > 71 ) ? 71 : progress;
			stage = stage == 0  ?  1 : stage;
			Cursor cursor = database.rawQuery("select tip from task_tips where month="+progress+" and stage="+stage, null);
			cursor.moveToFirst();
			// Unlike the single-row getters, this count check keeps a missing tip from throwing,
			// so the empty string comes back without a stack trace.
			if (cursor.getCount() > 0){
				tip = cursor.getString(0);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tip;
	}
	/**
	 * 获取分类1的所有内容的day
	 * @return 出错时返回null
	 */
	public List getCategoryOneDays() {
		// Stays null until the query returns, so a failed query yields null while a query with no
		// matches yields an empty list.
		List dayList = null;
		try {
			Cursor c = database.rawQuery("select day from content where category = 1", null);
			//创建对象list，存放所有的日期。
			dayList = new ArrayList();
			while(c.moveToNext()){
				// Each day is stored as a boxed Integer in the raw List.
				dayList.add(c.getInt(c.getColumnIndex("day")));
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dayList = null;
		}
		return dayList;
	}
	
	/**
	 * 根据月份阶段获取taskId
	 * @return 出错时返回null
	 */
	public List getTaskIds(int month,int stage){
		// Clamped the same way as getMonthTip, so a month and stage give the same row set in both
		// lookups, e.g. month 90 with stage 0 becomes month 71, stage 1.
		stage = stage == 0 ? 1 :stage;
		month = month > 71 ? 71 : month;
		List taskIds = new ArrayList(); 
		try {
			Cursor c = database.rawQuery("select id from task where month = " + month + " and stage =" + stage , null);
			while(c.moveToNext()){
				taskIds.add(c.getInt(0));
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Replaces any partly filled list, so the caller gets either every id read or null.
			taskIds = null;
		}
		return taskIds;
	}
	
	/**
	 * 获取分类4的所有内容的day
	 * @return 出错时返回null
	 */
	public List getCategoryFourDays() {
		// Created before the query, unlike getCategoryOneDays, but the catch still turns any
		// failure into null.
		List dayList = new ArrayList();
		try {
			Cursor c = database.rawQuery("select day from content where category = 4 ", null);
			while(c.moveToNext()){
				dayList.add(c.getInt(c.getColumnIndex("day")));
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dayList = null;
		}
		return dayList;
	}
	
	/**
	 * 获取分类5的所有内容的day
	 * @return 出错时返回null
	 */
	public List getCategoryFiveDays() {
		List dayList = new ArrayList();
		try {
			Cursor c = database.rawQuery("select day from content where category = 5 ", null);
			while(c.moveToNext()){
				dayList.add(c.getInt(c.getColumnIndex("day")));
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dayList = null;
		}
		return dayList;
	}
	
	/**
	 * 是否完成
	 * @param isDone 是否完成
	 */
	public void setTaskDone(int taskId,int isDone){
		try {
			ContentValues values = new ContentValues();
			values.put("done", isDone);
			// The id is passed as a bound argument to the id=? clause; when no row has that id,
			// nothing changes and no exception is raised.
			database.update("task", values, "id=?", new String[]{taskId+""});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 获取任务是否完成
	 */
	public int getTaskDone(int taskId) {
		// 0 comes back both for a task whose flag is 0 and for a missing or unreadable row.
		int done = 0;
		try {
			Cursor c = database.rawQuery("select done from task where id = "+taskId, null);
			c.moveToFirst();
			done = c.getInt(c.getColumnIndex("done"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return done;
	}
	
	/**
	 * 获取body表中的所有月份
	 * @return 出错时返回null
	 */
	public List getMonths() {
		List months = new ArrayList();
		try {
			Cursor c = database.rawQuery("select month from body", null);
			while(c.moveToNext()){
				// Months are read as strings, matching getBodyWeight and getBodyHeight, which
				// compare month against a quoted literal.
				months.add(c.getString(c.getColumnIndex("month")));
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			months = null;
		}
		return months;
	}
	
	/**
	 * 获取分类4中指定day的title
	 * @param day
	 * @return
	 */
	public String getContentTitle(int day) {
		String title = "";
		// Days are capped at 360 and day 0 becomes 1, so 400 queries day 360; negative days are
		// passed through unchanged.
		day = (day > 360) ? 360 : day;
		try {
			day = day == 0 ? 1 : day;
			Cursor c = database.rawQuery("select title from content where day = "+day+" and category = "+4, null);
			c.moveToFirst();
			title = c.getString(c.getColumnIndex("title"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}
	
	/**
	 * 获取分类5中指定day的title
	 * @param day
	 * @return
	 */
	public String getCategoryFiveTitle(int day) {
		String title = "";
		// Category 5 uses a cap of 2099: 2500 becomes 2099, and 0 becomes 1.
		day = (day > 2099) ? 2099 : day;
		day = day == 0 ? 1 : day;
		// Logs the clamped day under the tag save before the query runs.
		Logger.logInfo("save", "=="+day);
		try {
			Cursor c = database.rawQuery("select title from content where day = "+day+" and category = "+5, null);
			c.moveToFirst();
			title = c.getString(c.getColumnIndex("title"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}
	
	/**
	 * 获取分类4中指定day的content
	 * @param day
	 * @return
	 */
	public String getCategoryFourContent(int day) {
		// Holds the content column despite its name; stays empty when the day has no category 4
		// row.
		String title = "";
		day = (day > 360) ? 360 : day;
		try {
			day = day == 0 ? 1 : day;
			Cursor c = database.rawQuery("select content from content where day = "+day+" and category = "+4, null);
			c.moveToFirst();
			title = c.getString(c.getColumnIndex("content"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}
	
	public String getCategoryFiveContent(int day) {
		String title = "";
		// Same clamping as getCategoryFiveTitle, without the log line.
		day = (day > 2099) ? 2099 : day;
		try {
			day = day == 0 ? 1 : day;
			Cursor c = database.rawQuery("select content from content where day = "+day+" and category = "+5, null);
			c.moveToFirst();
			title = c.getString(c.getColumnIndex("content"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}
	
	/**
	 * 获取分类1中指定day的content
	 * @param day
	 * @return
	 */
	public String getCategoryOneContent(int day) {
		String title = "";
		// Category 1 clamps in the other order: 0 becomes 1 first, then anything above 1825
		// becomes 1825.
		day = (day == 0) ? 1 : day;
		day = (day > 1825) ? 1825 : day;
		try {
			Cursor c = database.rawQuery("select content from content where category = 1 and day = "+day, null);
			c.moveToFirst();
			title = c.getString(c.getColumnIndex("content"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}

	public String getBodyWeight(int month, int sex) {
		String weight = "";
		try {
			// Declared outside the branch so the single close below covers whichever column was
			// queried.
			Cursor c;
			if (sex == 0){//sex=0为女，其他为男
				// The month is quoted as a text literal in the where clause, in line with
				// getMonths reading that column as strings.
				c = database.rawQuery("select girl_w from body "+" where month ="+" '"+month+"'", null);
				c.moveToFirst();
				weight = c.getString(c.getColumnIndex("girl_w"));
			} else {
				c = database.rawQuery("select boy_w from body "+" where month ="+" '"+month+"'", null);
				c.moveToFirst();
				weight = c.getString(c.getColumnIndex("boy_w"));
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weight;
	}
	
	/**
	 * Mirrors getBodyWeight with the girl_h and boy_h columns; a month with no row returns the
	 * empty string.
	 */
	public String getBodyHeight(int month, int sex) {
		String height = "";
		try {
			Cursor c;
			if (sex == 0){
				c = database.rawQuery("select girl_h from body "+" where month ="+" '"+month+"'", null);
				c.moveToFirst();
				height = c.getString(c.getColumnIndex("girl_h"));
			} else {
				c = database.rawQuery("select boy_h from body "+" where month ="+" '"+month+"'", null);
				c.moveToFirst();
				height = c.getString(c.getColumnIndex("boy_h"));
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return height;
	}

	public String getPlanTips(int month) {
		String tips = "";
		try {
			// Months above 15 share the month 15 plan; values at or below 15, including 0 and
			// negatives, are used as given.
			month = (month > 15) ? 15 : month;
			Cursor c = database.rawQuery("select tips from food_plan where month_id = "+month , null);
			c.moveToFirst();
			tips = c.getString(c.getColumnIndex("tips"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tips;
	}
	
	public List getFoodIds(int month) {
		// Null until the query runs, so errors yield null and a month with no food yields an empty
		// list.
		List foodids = null;
		try {
			// Same cap of 15 as getPlanTips, so food ids and plan tips line up for any month above
			// 15.
			month = (month > 15) ? 15 : month;
			Cursor c = database.rawQuery("select food_id from food where month_id = "+month , null);
			foodids = new ArrayList();
			while(c.moveToNext()){
				foodids.add(c.getInt(c.getColumnIndex("food_id")));
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			foodids = null;
		}
		return foodids;
	}
	
	public String getFoodName(int foodId) {
		String name = "";
		try {
			// Ids from getFoodIds key this and the next three getters, each a separate query for a
			// single column.
			Cursor c = database.rawQuery("select name from food where food_id = "+foodId , null);
			c.moveToFirst();
			name = c.getString(c.getColumnIndex("name"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	
	public String getFoodTips(int foodId) {
		String tips = "";
		try {
			Cursor c = database.rawQuery("select tips from food where food_id = "+foodId , null);
			c.moveToFirst();
			tips = c.getString(c.getColumnIndex("tips"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tips;
	}
	
	public String getFoodPicUrl(int foodId) {
		String picUrl = "";
		try {
			Cursor c = database.rawQuery("select picurl from food where food_id = "+foodId , null);
			c.moveToFirst();
			picUrl = c.getString(c.getColumnIndex("picurl"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return picUrl;
	}
	
	public String getFoodTime(int foodId) {
		String time = "";
		try {
			Cursor c = database.rawQuery("select time from food where food_id = "+foodId , null);
			c.moveToFirst();
			time = c.getString(c.getColumnIndex("time"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	public List getStepIndexes(int foodId) { 
		List indexes = null;
		try {
			// Collects the inde value of every step row for this food, in the order the query
			// returns them; each value pairs with the same food id in getStepText and
			// getStepPicUrl.
			Cursor c = database.rawQuery("select inde from food_step where food_id = "+foodId , null);
			indexes = new ArrayList();
			while(c.moveToNext()){
				indexes.add(c.getInt(c.getColumnIndex("inde")));
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			indexes = null;
		}
		return indexes;
	}

	public List getMaterialIndexes(int foodId) {
		List indexes = null;
		try {
			// Same as getStepIndexes but over food_material; the values pair with foodId in
			// getMaterialName.
			Cursor c = database.rawQuery("select inde from food_material where food_id = "+foodId , null);
			indexes = new ArrayList();
			while(c.moveToNext()){
				indexes.add(c.getInt(c.getColumnIndex("inde")));
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			indexes = null;
		}
		return indexes;
	}

	public String getMaterialName(int indexes, int foodId) { 
		String material = "";
		try {
			// Matches on both index and food id, so the same index under another food is not
			// picked up.
			Cursor c = database.rawQuery("select material from food_material where inde = "+indexes + " and food_id = "+foodId , null);
			c.moveToFirst();
			material = c.getString(c.getColumnIndex("material"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return material;
	}
	
	public String getStepText(int indexes, int foodId) { 
		String step = "";
		try {
			// Both keys come from getStepIndexes and its food id; an unmatched pair returns the
			// empty string.
			Cursor c = database.rawQuery("select step from food_step where inde = "+indexes + " and food_id = "+foodId , null);
			c.moveToFirst();
			step = c.getString(c.getColumnIndex("step"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return step;
	}
	
	public String getStepPicUrl(int indexes, int foodId) { 
		String picUrl = "";
		try {
			// Shares the step row key with getStepText, so one index gives both the text and the
			// picture address.
			Cursor c = database.rawQuery("select picurl from food_step where inde = "+indexes + " and food_id = "+foodId , null);
			c.moveToFirst();
			picUrl = c.getString(c.getColumnIndex("picurl"));
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return picUrl;
	}
}
