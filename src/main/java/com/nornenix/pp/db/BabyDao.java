/*
 * Reads and writes BabyInfo rows through the dbUtils handle inherited from BaseDao. Each user's
 * rows are keyed by dbUid and split by the isFriendsBaby flag into the user's own babies and
 * friends' babies. The replace methods clear one half and save the new list inside a single SQLite
 * transaction, while the delete and find methods work on one half or on one bid. Every method
 * returns quietly when dbUtils is null and prints any DbException instead of throwing, so a
 * failure shows up as null results or unchanged rows.
 */
package com.nornenix.pp.db;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.nornenix.pp.model.BabyInfo;

import java.util.List;

public class BabyDao extends BaseDao {
	protected BabyDao(Context context) {
		super(context);
	}

	@Override
	public void save(Object info) {
		super.save(info);
	}

	/**
	 * 删除用户的所有自己的宝贝
	 * 
	 * @param muid
	 */
	public void deleteBabies(String muid) {
		// With no database handle the call does nothing.
		if (dbUtils == null)
			return;
		try {
			// Only the user's own rows are removed; rows flagged as friends' babies stay.
			dbUtils.delete(BabyInfo.class, WhereBuilder.b("dbUid", "=", muid)
					.and("isFriendsBaby", "=", false));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除用户的一个宝贝
	 * 
	 * @param muid
	 * @param bid
	 */
	public void deleteBaby(String muid, String bid) {
		if (dbUtils == null)
			return;
		try {
			// Matches on user and bid only, so the row goes whichever side of the friend flag it
			// is on.
			dbUtils.delete(BabyInfo.class, WhereBuilder.b("dbUid", "=", muid)
					.and("bid", "=", bid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新用户的所有自己的宝贝
	 * 
	 * @param muid
	 * @param babies
	 */
	public void replaceBabies(String muid, List babies) {
		if (dbUtils == null)
			return;
		dbUtils.getDatabase().beginTransaction();
		try {
			if (babies != null && babies.size() > 0) {
				// Stamping each item with muid makes the saved rows match the delete filter and
				// later findBabies queries. An element that is not a BabyInfo throws
				// ClassCastException, which is not caught here, but the finally block still ends
				// the transaction unmarked, so nothing is committed.
				for (int i = 0; i < babies.size(); i++) {
					((BabyInfo) babies.get(i)).setDbUid(muid);
				}
				// The delete and the save share one transaction; if saveAll fails, the old rows
				// stay.
				dbUtils.delete(BabyInfo.class,
						WhereBuilder.b("dbUid", "=", muid).and(
								"isFriendsBaby", "=", false));
				dbUtils.configAllowTransaction(true);
				dbUtils.saveAll(babies);
			} else {
				// A null or empty list just clears the user's own babies, meaning the user now has
				// none.
				dbUtils.delete(BabyInfo.class, WhereBuilder.b("dbUid", "=",
						muid).and("isFriendsBaby", "=", false));
			}
			// Reached only if no exception was thrown. Without this mark, endTransaction rolls
			// back both the delete and the save.
			dbUtils.getDatabase().setTransactionSuccessful();
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so the transaction is always closed, even after a caught
			// DbException or an uncaught runtime error.
			dbUtils.getDatabase().endTransaction();
		}
	}

	/**
	 * 删除用户的好友宝贝
	 * 
	 * @param muid
	 */
	public void deleteFriendsBabies(String muid) {
		if (dbUtils == null)
			return;
		try {
			dbUtils.delete(BabyInfo.class, WhereBuilder.b("dbUid", "=", muid)
					.and("isFriendsBaby", "=", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新用户的好友的宝贝
	 * 
	 * @param muid
	 * @param babies
	 */
	public void replaceFriendsBabies(String muid, List babies) {
		if (dbUtils == null)
			return;
		dbUtils.getDatabase().beginTransaction();
		try {
			if (babies != null && babies.size() > 0) {
				// Besides setting the owner, each item is forced onto the friends side, so the
				// delete and later findFriendsBabies both match it.
				for (int i = 0; i < babies.size(); i++) {
					((BabyInfo) babies.get(i)).setDbUid(muid);
					((BabyInfo) babies.get(i)).setFriendsBaby(true);
				}
				dbUtils.delete(BabyInfo.class,
						WhereBuilder.b("dbUid", "=", muid).and(
								"isFriendsBaby", "=", true));
				dbUtils.configAllowTransaction(true);
				dbUtils.saveAll(babies);
			} else {
				dbUtils.delete(BabyInfo.class,
						WhereBuilder.b("dbUid", "=", muid).and(
								"isFriendsBaby", "=", true));
			}
			dbUtils.getDatabase().setTransactionSuccessful();
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			dbUtils.getDatabase().endTransaction();
		}
	}

	/**
	 * 获取用户自己的宝贝
	 * 
	 * @param muid
	 * @return
	 */
	public List findBabies(String muid) {
		// Null is returned both when there is no database and when the query throws.
		List result = null;
		if (dbUtils == null)
			return result;
		try {
			result = dbUtils.findAll(Selector.from(BabyInfo.class).where(
					"dbUid", "=", muid).and("isFriendsBaby", "=", false));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取用户好友的宝贝
	 * 
	 * @param muid
	 * @return
	 */
	public List findFriendsBabies(String muid) {
		List result = null;
		if (dbUtils == null)
			return result;
		try {
			result = dbUtils.findAll(Selector.from(BabyInfo.class).where(
					"dbUid", "=", muid).and("isFriendsBaby", "=", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

}
