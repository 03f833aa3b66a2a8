/*
 * Keeps a per-bid cache of JSON snapshots keyed by post time in the inherited dbUtils, printing
 * and dropping any DbException. saveData replaces overlapping entries and trims old ones, and
 * getLatestJsonData reads back the newest snapshot, optionally limited to one older than a given
 * time.
 */
package com.nornenix.pp.db;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.nornenix.pp.model.LocalDataFileInfo;

import java.util.List;

public class LocalDataDao extends BaseDao {

	protected LocalDataDao(Context context) {
		super(context);
	}

	@Override
	public void save(Object o) {
		super.save(o);
	}

	public void saveData(LocalDataFileInfo localDataFileInfo, long postTime) {
		if (dbUtils != null) {
			try {
				// Clears rows of this bid whose postTime lies between postTime and the new
				// record's postTime, both inclusive: with 300 and a record at 500, rows at 300
				// through 500 go before the insert. If postTime exceeds the record's time, nothing
				// is deleted.
				dbUtils.delete(
						LocalDataFileInfo.class,
						WhereBuilder
								.b("postTime", "<=",
										localDataFileInfo.getPostTime())
								.and("postTime", ">=", postTime)
								.and("bid", "=", localDataFileInfo.getBid()));
				dbUtils.save(localDataFileInfo);

				// 超过20条时删除最早的10条
				if (dbUtils.count(Selector.from(LocalDataFileInfo.class)
						.where("bid", "=", localDataFileInfo.getBid())) > 20) {

					List<LocalDataFileInfo> localDataFileInfos = dbUtils
							.findAll(Selector
									.from(LocalDataFileInfo.class)
									.where("bid", "=", localDataFileInfo.getBid())
									.orderBy("postTime", false).limit(10));
					// With 21 rows for the bid, the 10 with the smallest postTime are deleted,
					// leaving 11.
					for (int i = 0; i < localDataFileInfos.size(); i++) {
						dbUtils.delete(localDataFileInfos.get(i));
					}
				}

			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public String getLatestJsonData(String bid, long postTime) {
		if (dbUtils != null) {
			try {
				LocalDataFileInfo localDataFileInfo;
				// orderBy with true sorts by postTime descending, so findFirst returns the newest
				// row. A nonzero postTime limits it to rows strictly older than that time, 0 means
				// no limit, and no match returns null.
				if (postTime != 0) {
					localDataFileInfo = dbUtils.findFirst(Selector
							.from(LocalDataFileInfo.class).where("bid", "=", bid)
							.and(WhereBuilder.b("postTime", "<", postTime))
							.orderBy("postTime", true));
				} else {
					localDataFileInfo = dbUtils
							.findFirst(Selector.from(LocalDataFileInfo.class)
									.where("bid", "=", bid).orderBy("postTime", true));
				}
				if (localDataFileInfo != null) {
					return localDataFileInfo.getJsonData();
				}

			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
