/*
 * Keeps weight and height readings for each bid, one row per bid and recordtime, through the
 * xUtils DbUtils object inherited from BaseDao. saveWeight and saveHeight insert a row or update
 * only their own column on an existing one, so both readings can share a row. clearWeight and
 * clearHeight set one column to zero instead of deleting, and the find methods skip zero values.
 * replaceByBid swaps a bid's whole list inside one transaction. Each method does nothing when
 * dbUtils is null and prints a DbException instead of throwing it.
 */
package com.nornenix.pp.db;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.nornenix.pp.model.RecordWeightHeightInfo;

import java.util.List;

public class WeightHeightDao extends BaseDao {


	protected WeightHeightDao(Context context) {
		super(context);
	}

	/**
	 * For example, saveWeight then saveHeight with the same bid and recordtime leave a single row
	 * holding both values.
	 */
	public void saveHeight(final RecordWeightHeightInfo record) {
		if (dbUtils != null) {
			try {
			    // The pair of bid and recordtime serves as the row key for this lookup and for the
			    // update below.
			    RecordWeightHeightInfo item =  dbUtils.findFirst(Selector.from(RecordWeightHeightInfo.class).where("bid", "=", record.getBid()).and("recordtime","=",record.getRecordtime()));

                if(item == null) {
                    dbUtils.save(record);
                }else {
                    item.setHeight(record.getHeight());
                    // Only the height column is written, so a weight stored earlier at the same
                    // recordtime stays.
                    dbUtils.update(item,
                            WhereBuilder.b("bid", "=", record.getBid()).and("recordtime","=",record.getRecordtime()),
                            "height");
                }
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void save(Object object) {
		super.save(object);
	}


	
	public void deleteByBid(String bid) {
		if(dbUtils != null){
			try {
				dbUtils.delete(RecordWeightHeightInfo.class, WhereBuilder.b("bid", "=", bid));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void replaceByBid(String bid, List e) { 
		if (dbUtils != null) {
			// Old rows are removed before the new list is saved, in the same transaction as the save.
			dbUtils.configAllowTransaction(true);
			dbUtils.getDatabase().beginTransaction();
			try {
				// This runs inside the open transaction, so if saveOrUpdateAll throws, the delete
				// is rolled back as well.
				deleteByBid(bid);
				dbUtils.saveOrUpdateAll(e);
				// Without this mark, endTransaction rolls back every change made since
				// beginTransaction.
				dbUtils.getDatabase().setTransactionSuccessful();
			} catch (DbException s) {
				s.printStackTrace();
			} finally {
				dbUtils.getDatabase().endTransaction();
			}
		}
	}


	public List findWeightRecords(String bid) {
		if (dbUtils != null) {
			try {
				// Rows with weight 0 are skipped, so a cleared weight drops out while its height
				// row can remain; oldest recordtime comes first.
				return dbUtils.findAll(Selector.from(RecordWeightHeightInfo.class)
								.where("bid", "=", bid)
								.and("weight",">",0)
								.orderBy("recordtime",false)
				);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		// A null result, not an empty list, means dbUtils was missing or the query failed, so
		// callers must check for it.
		return null;
	}

	public void saveWeight(final RecordWeightHeightInfo record) {
		if (dbUtils != null) {
			try {
                RecordWeightHeightInfo item =  dbUtils.findFirst(Selector.from(RecordWeightHeightInfo.class).where("bid","=",record.getBid()).and("recordtime","=",record.getRecordtime()));
                if(item == null) {
                    dbUtils.save(record);
                } else {
                    item.setWeight(record.getWeight());
                    dbUtils.update(item,WhereBuilder.b("bid","=",record.getBid()).and("recordtime","=",record.getRecordtime()),"weight");
                }
            } catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Works like findWeightRecords but filters on height, so rows that hold only a weight are left
	 * out.
	 */
	public List findHeightRecords(String bid) {
        if (dbUtils != null) {
			try {
				return dbUtils.findAll(Selector.from(RecordWeightHeightInfo.class)
								.where("bid", "=", bid)
								.and("height",">",0)
								.orderBy("recordtime",false)
				);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return null;
    }

	public void clearWeight(final RecordWeightHeightInfo record) {
		if (dbUtils != null) {
			try {
                // The caller's object is changed in place, so it reads weight 0 after this call.
                record.setWeight(0.0f);
                // The row is matched by the record's bid and recordtime, and only the weight
                // column is written, so the height stays.
                dbUtils.update(record,WhereBuilder.b("bid","=",record.getBid()).and("recordtime","=",record.getRecordtime()),"weight");
            } catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

    public void clearHeight(final RecordWeightHeightInfo record) {
        if (dbUtils != null) {
            try {
                record.setHeight(0.0f);
                dbUtils.update(record,WhereBuilder.b("bid","=",record.getBid()).and("recordtime","=",record.getRecordtime()),"height");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
