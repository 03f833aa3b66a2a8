/*
 * Keeps a SQLite vaccine database that is copied on first use from a raw resource into the app's
 * private databases directory. It joins a table of vaccine facts (t_vaccine_info) with per-baby
 * vaccination records (t_baby_vaccinate). Each public method gets a connection through
 * openDatabase, runs one query or write, and most of them close it and null the shared database
 * field in finally, so the field holds a connection only during a call. Rows travel in MediaItem
 * objects whose generic fields carry vaccine columns: bid in width, nickName in height, vaccineId
 * in count, isFinish in selected. initVaccineDb either copies the file or runs
 * upgradeVaccinateTable once, guarded by a preference flag.
 */
package com.nornenix.pp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.data.MediaItem;
import com.nornenix.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 疫苗数据库管理类。
 * <p>
 * vaccine.db:t_vaccine_info疫苗信息，t_baby_vaccinate宝宝接种情况
 *
 */
public class VaccineDbManager extends BaseDao {
    /*
     * 数据库
     */
    private SQLiteDatabase database;
    /**
     * Built once when the class loads, from the external storage root plus a fixed subdirectory;
     * openDatabase uses it only when called with sdcard set to true.
     */
    private static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/paipai";
    private Context context;

    /**
     * 构造函数.
     *
     * @param context 上下文
     */
    public VaccineDbManager(Context context) {
        super(context);
        // Kept for reading the raw database resource and for building the second manager in
        // initVaccineDb.
        this.context = context;
    }

    /**
     * 打开数据库，不存在时从资源中拷贝
     *
     * @param name       数据库名
     * @param resourceID 数据库的资源id
     * @param sdcard     是否将数据库放在外部存储
     * @return 打开的数据库，失败时为null
     */
    private SQLiteDatabase openDatabase(String name, int resourceID, boolean sdcard) {
        String dbDir;
        String dbPath;
        // Picks the folder and full file path. Every call in this class passes false, so the
        // private databases directory is used.
        if (sdcard) {
            dbDir = externalDir;
            dbPath = externalDir + "/" + name;
        } else {
            dbDir = "/data/data/com.nornenix.pp/databases/";
            dbPath = "/data/data/com.nornenix.pp/databases/" + "/" + name;
        }

        try {
            File dbFolder = new File(dbDir);
            // mkdir creates only the last directory level, so the parent directories must already
            // exist.
            if (!dbFolder.exists()) {
                dbFolder.mkdir();
            }
            File dbFile = new File(dbPath);
            // The resource is copied only when the file is missing, so an existing database,
            // including records users have added, is never overwritten by the bundled copy.
            if (!dbFile.exists()) {
                InputStream is = context.getResources().openRawResource(resourceID); // 欲导入的数据库
                FileOutputStream fos = new FileOutputStream(dbPath);
                byte[] buffer = new byte[1024];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop. The copy goes in
                // 1024-byte chunks; for example, a 2500-byte resource is written as 1024, 1024 and
                // 452 bytes.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
            // Closes any earlier connection before replacing it, so the field never holds two
            // connections at once.
            if (null != this.database) {
                this.database.close();
                this.database = null;
            }

            // By this point the file exists from the copy, so this opens the bundled schema and
            // data rather than creating an empty database.
            this.database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            return this.database;
        } catch (Exception ex) {
            // Any failure in folder creation, copy or open ends here, and the method returns null;
            // every caller checks for null before using the result.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获得某天某时的提醒疫苗
     *
     * @param date     日期和时间，以空格分隔
     * @param bid      宝宝id
     * @param nickName 宝宝昵称
     * @return 最后一条匹配的未完成疫苗记录，没有时为null
     */
    public MediaItem findRemindVaccine(String date, String bid, String nickName) {
        Cursor cursor = null;
        MediaItem item = null;
        try {
            // Reuses a connection already held in the field; otherwise it opens one, copying the
            // file if needed.
            if (null == database) {
                database = openDatabase("vaccine.db", R.raw.vaccine, false);
            }
            if (null != database) {
                // The input must hold a date and a time separated by a space. With no space, index
                // 1 throws, the catch prints it, and the method returns null.
                String dateStr = date.split(" ")[0];
                String timeStr = date.split(" ")[1];
                // The WHERE clause tests columns of b, so only vaccine rows that have a matching
                // baby record for this bid, nickname, date and time survive the outer join.
                // isFinish = 0 keeps only records that are not done.
                cursor = database.rawQuery("select a.*,b.* from t_vaccine_info as a " +
                                "left outer join t_baby_vaccinate as b " +
                                "on a._id = b.vaccineId " +
                                "where b.remindDate = ? and b.remindTime = ? and bid = ? and nickName = ? and isFinish = 0",
                        new String[]{dateStr, timeStr, bid, nickName});
                // Each row replaces item, so when several records match, the last row read is
                // returned; with no match, item stays null.
                while (cursor.moveToNext()) {
                    item = new MediaItem();
                    // These columns come from t_vaccine_info and are stored in MediaItem's
                    // general-purpose fields.
                    item.setTitle(cursor.getString(cursor.getColumnIndex("age")));
                    item.setUrl(cursor.getString(cursor.getColumnIndex("monthNum")));
                    item.setThumbUrl(cursor.getString(cursor.getColumnIndex("name")));
                    item.setDescription(cursor.getString(cursor.getColumnIndex("times")));
                    item.setAuthor(cursor.getString(cursor.getColumnIndex("introduction")));
                    item.setCreateTime(cursor.getString(cursor.getColumnIndex("prevention")));
                    item.setUpdateTime(cursor.getString(cursor.getColumnIndex("target_time")));
                    item.setSize(cursor.getString(cursor.getColumnIndex("attention")));
                    item.setDuration(cursor.getString(cursor.getColumnIndex("later_nurse")));

                    // From here on, the columns come from t_baby_vaccinate. The same mapping is
                    // used when writing in addVaccinate and the update methods.
                    item.setWidth(cursor.getString(cursor.getColumnIndex("bid")));
                    item.setHeight(cursor.getString(cursor.getColumnIndex("nickName")));
                    item.setLocation(cursor.getString(cursor.getColumnIndex("futureDate")));
                    item.setTag(cursor.getString(cursor.getColumnIndex("vaccinateDate")));
                    item.setPath(cursor.getString(cursor.getColumnIndex("remindDate")));
                    item.setMd5(cursor.getString(cursor.getColumnIndex("remindIllustration")));
                    item.setExtra(cursor.getString(cursor.getColumnIndex("remindTime")));
                    item.setRemark(cursor.getString(cursor.getColumnIndex("lastTime")));
                    // vaccineId is kept in count, which the update methods later use to find this
                    // record again.
                    item.setCount(cursor.getInt(cursor.getColumnIndex("vaccineId")));
                    // isFinish 1 maps to selected true and any other value to false; because of
                    // the query filter, rows here always give false.
                    if (1 == cursor.getInt(cursor.getColumnIndex("isFinish")))
                        item.setSelected(true);
                    else
                        item.setSelected(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            // Closing and nulling here makes the next call reopen the file through openDatabase.
            if (null != database) {
                database.close();
                database = null;
            }
        }
        return item;
    }

    /**
     * 初始化疫苗数据库
     */
    public void initVaccineDb() {
        // Works on the fixed path directly instead of through openDatabase, so the copy branch
        // never opens a connection.
        File dbFolder = new File("/data/data/com.nornenix.pp/databases/");
        if (!dbFolder.exists()) {
            dbFolder.mkdir();
        }
        InputStream is = null;
        FileOutputStream out = null;
        try {
            File dbFile = new File("/data/data/com.nornenix.pp/databases/" + "/" + "vaccine.db");
            // On first install the resource is copied. When the file already exists, the schema
            // upgrade may run instead.
            if (!dbFile.exists()) {
                is = context.getResources().openRawResource(R.raw.vaccine); // 欲导入的数据库
                out = new FileOutputStream("/data/data/com.nornenix.pp/databases/" + "/" + "vaccine.db");
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } else {
                // upgradeVaccinateTable sets this flag once it finishes without an exception, so
                // later calls skip the sqlite_master check. After a fresh copy the flag is still
                // unset, so the next call runs the check once.
                if (!AppContext.getPreferences().getBoolean("add_vacc_collum", false)) {
                    // A separate instance is used, so the upgrade opens and closes its own
                    // database field.
                    new VaccineDbManager(context).upgradeVaccinateTable();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Both streams are closed in finally even if the copy fails. Each close has its own
            // try, so a failure closing the input still lets the output close.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 宝宝添加疫苗项目
     *
     * @param item 疫苗记录
     */
    public void addVaccinate(MediaItem item) {
        try {
            if (null == database) {
                database = openDatabase("vaccine.db", R.raw.vaccine, false);
            }
            if (null != database) {
                // Builds the row from MediaItem's generic fields, mirroring how the read methods
                // map these columns back.
                ContentValues initialValues = new ContentValues();
                initialValues.put("bid", item.getWidth());
                initialValues.put("nickName", item.getHeight());//宝宝昵称
                initialValues.put("futureDate", item.getLocation());
                initialValues.put("vaccinateDate", item.getTag());//接种日期
                initialValues.put("remindDate", item.getPath());//提醒日期
                initialValues.put("remindIllustration", item.getMd5());//提醒说明
                initialValues.put("remindTime", item.getExtra());//提醒时间
                // New records always start unfinished. lastTime is not set, so it stays null until
                // updateVaccinate or updateVaccinateState writes it.
                initialValues.put("isFinish", 0);
                initialValues.put("vaccineId", item.getCount());
                database.insert("t_baby_vaccinate", null, initialValues);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != database) {
                database.close();
                database = null;
            }
        }
    }

    /**
     * 获取某宝宝的疫苗记录是否为空
     */
    public boolean isVaccinateEmpty(String bid) {
        Cursor cursor = null;
        boolean isEmpty = true;
        try {
            if (null == database) {
                database = openDatabase("vaccine.db", R.raw.vaccine, false);
            }
            if (null != database) {
                // In SQLite, "==" is the same as "=". This matches records by baby id only.
                cursor = database.rawQuery("select * From t_baby_vaccinate where bid == ?", new String[]{bid});
                // isEmpty stays true when no rows match, and also when the database could not be
                // opened or the query threw.
                if (cursor.getCount() > 0) {
                    isEmpty = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != database) {
                database.close();
                database = null;
            }
        }
        return isEmpty;
    }

    /**
     * 获得所有的疫苗项目
     */
    public ArrayList getAllVaccines() {
        // Stays null if the database cannot be opened; it becomes an empty list if the table has
        // no rows.
        ArrayList arrayList = null;
        Cursor cursor = null;
        try {
            // Opens without checking the field; openDatabase closes any connection the field
            // already holds before opening a new one.
            database = openDatabase("vaccine.db", R.raw.vaccine, false);
            if (null != database) {
                cursor = database.rawQuery("select * From t_vaccine_info order by _id asc", null);
                arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    MediaItem item = new MediaItem();
                    // The vaccine's _id goes into type so callers can match it against a record's
                    // vaccineId (kept in count).
                    item.setType(cursor.getInt(cursor.getColumnIndex("_id")));
                    item.setTitle(cursor.getString(cursor.getColumnIndex("age")));
                    item.setUrl(cursor.getString(cursor.getColumnIndex("monthNum")));
                    arrayList.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != database) {
                database.close();
                database = null;
            }
        }
        return arrayList;
    }

    /**
     * 查询某宝宝的所有疫苗记录
     */
    public ArrayList getVaccinesByBid(String bid) {
        Cursor cursor = null;
        MediaItem item = null;
        ArrayList arrayList = null;
        try {
            database = openDatabase("vaccine.db", R.raw.vaccine, false);
            if (null != database) {
                // Filtering on b.bid means only vaccines this baby has a record for are returned,
                // one MediaItem per record.
                cursor = database.rawQuery("select a.*,b.* from t_vaccine_info as a " +
                                "left outer join t_baby_vaccinate as b " +
                                "on a._id = b.vaccineId " +
                                "where b.bid=? order by a._id=b.vaccineId asc",
                        new String[]{bid});
                arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    // A new item for each row, filled with the same column mapping as
                    // findRemindVaccine.
                    item = new MediaItem();
                    item.setTitle(cursor.getString(cursor.getColumnIndex("age")));
                    item.setUrl(cursor.getString(cursor.getColumnIndex("monthNum")));
                    item.setThumbUrl(cursor.getString(cursor.getColumnIndex("name")));
                    item.setDescription(cursor.getString(cursor.getColumnIndex("times")));
                    item.setAuthor(cursor.getString(cursor.getColumnIndex("introduction")));
                    item.setCreateTime(cursor.getString(cursor.getColumnIndex("prevention")));
                    item.setUpdateTime(cursor.getString(cursor.getColumnIndex("target_time")));
                    item.setSize(cursor.getString(cursor.getColumnIndex("attention")));
                    item.setDuration(cursor.getString(cursor.getColumnIndex("later_nurse")));

                    item.setWidth(cursor.getString(cursor.getColumnIndex("bid")));
                    item.setHeight(cursor.getString(cursor.getColumnIndex("nickName")));
                    item.setLocation(cursor.getString(cursor.getColumnIndex("futureDate")));
                    item.setTag(cursor.getString(cursor.getColumnIndex("vaccinateDate")));
                    item.setPath(cursor.getString(cursor.getColumnIndex("remindDate")));
                    item.setMd5(cursor.getString(cursor.getColumnIndex("remindIllustration")));
                    item.setExtra(cursor.getString(cursor.getColumnIndex("remindTime")));
                    item.setRemark(cursor.getString(cursor.getColumnIndex("lastTime")));
                    item.setCount(cursor.getInt(cursor.getColumnIndex("vaccineId")));
                    if (1 == cursor.getInt(cursor.getColumnIndex("isFinish")))
                        item.setSelected(true);
                    else
                        item.setSelected(false);

                    arrayList.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != database) {
                database.close();
                database = null;
            }
        }
        return arrayList;
    }

    /**
     * 更新宝宝的疫苗记录.
     *
     * @param item 疫苗记录
     */
    public void updateVaccinate(MediaItem item) {
        try {
            if (null == database) {
                database = openDatabase("vaccine.db", R.raw.vaccine, false);
            }
            if (null != database) {
                // Unlike addVaccinate, isFinish is not written, so a record's finished state
                // survives this update.
                ContentValues initialValues = new ContentValues();
                initialValues.put("bid", item.getWidth());
                initialValues.put("nickName", item.getHeight());//宝宝昵称
                initialValues.put("futureDate", item.getLocation());
                initialValues.put("vaccinateDate", item.getTag());//接种日期
                initialValues.put("remindDate", item.getPath());//提醒日期
                initialValues.put("remindIllustration", item.getMd5());//提醒说明
                initialValues.put("remindTime", item.getExtra());//提醒时间
                // lastTime is the column that upgradeVaccinateTable adds when the table lacks it.
                initialValues.put("lastTime", item.getRemark());
                // bid and vaccineId are written with the same values used in the WHERE clause
                // below, so they stay unchanged.
                initialValues.put("vaccineId", item.getCount());
                // Rows are matched on baby id and vaccine id, so only this baby's record for this
                // vaccine gets these values.
                database.update("t_baby_vaccinate", initialValues, "bid = ? and vaccineId = ?", new String[]{item.getWidth(), item.getCount() + ""});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != database) {
                database.close();
                database = null;
            }
        }
    }

    /**
     * 获取按疫苗编号排序的第一条接种记录
     */
    public MediaItem getNextVaccinate() {
        Cursor cursor = null;
        MediaItem item = null;
        try {
            database = openDatabase("vaccine.db", R.raw.vaccine, false);
            if (null != database) {
                // Searches across all babies. Sorting by vaccineId and taking one row returns the
                // record with the lowest vaccine id, so the loop runs at most once.
                cursor = database.rawQuery("select * From t_baby_vaccinate " +
                                "order by vaccineId asc limit 1",
                        null);
                while (cursor.moveToNext()) {
                    item = new MediaItem();
                    // Only futureDate is filled in. When the table is empty, item stays null.
                    item.setLocation(cursor.getString(cursor.getColumnIndex("futureDate")));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != database) {
                database.close();
                database = null;
            }
        }
        return item;
    }

    /**
     * 更新宝宝的疫苗状态.
     *
     * @param item 疫苗记录
     */
    public void updateVaccinateState(MediaItem item) {
        try {
            if (null == database) {
                database = openDatabase("vaccine.db", R.raw.vaccine, false);
            }
            if (null != database) {
                // Only the date, reminder, lastTime and finish fields change; bid, nickName and
                // vaccineId only pick the row.
                ContentValues initialValues = new ContentValues();
                initialValues.put("vaccinateDate", item.getTag());
                initialValues.put("remindDate", item.getPath());
                initialValues.put("remindIllustration", item.getMd5());
                initialValues.put("remindTime", item.getExtra());
                initialValues.put("lastTime", item.getRemark());
                // selected true is stored as 1 and false as 0, the same encoding the read methods
                // decode.
                initialValues.put("isFinish", item.isSelected() ? 1 : 0);
                // The update runs inside the log call's argument, and the logged number is the
                // count of changed rows; deleting this log line would also delete the update.
                // There is no finally here, so the connection stays in the field and the next
                // method that checks for null reuses it.
                Logger.logVerbose("VaccineDbManager", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<更新疫苗表中的记录数：" +
                        database.update("t_baby_vaccinate", initialValues, "bid=? and nickName=? and vaccineId = ?",
                                new String[]{item.getWidth(), item.getHeight(), item.getCount() + ""})+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 升级表结构：t_baby_vaccinate缺少lastTime列时添加该列，并记录已升级
     */
    public void upgradeVaccinateTable() {
        Cursor cursor = null;
        try {
            if (null == database) {
                database = openDatabase("vaccine.db", R.raw.vaccine, false);
            }
            // sqlite_master stores each table's CREATE statement in its sql column. The LIKE
            // pattern matches when that text contains lastTime anywhere.
            cursor = database.rawQuery("select * from sqlite_master " +//sqlite_master这是一个存放表结构的表
                    "where name = ? and sql like ?", new String[]{
                    "t_baby_vaccinate",
                    "%lastTime%"
            });
            // moveToFirst is true when any row matches, which means the column is already
            // declared.
            boolean columnExist = cursor == null ? false : cursor.moveToFirst();

            if (!columnExist) {
                // The added column is nullable, so existing rows get NULL for lastTime.
                database.execSQL("ALTER TABLE t_baby_vaccinate ADD COLUMN lastTime varchar");
                // Both branches set the flag so initVaccineDb skips this check next time. If the
                // ALTER throws, the flag is not set and the check runs again on a later start.
                AppContext.getPreferences().edit().putBoolean("add_vacc_collum", true).commit();
            } else {
                AppContext.getPreferences().edit().putBoolean("add_vacc_collum", true).commit();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Checks isClosed so a cursor that is already closed is not closed again.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            if (null != database) {
                database.close();
                database = null;
            }
        }
    }
}
