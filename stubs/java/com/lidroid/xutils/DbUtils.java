// Small replacement of the xUtils 2 library, written for this app: a reflection mapper from model
// classes to SQLite tables over android.database.sqlite. Table name from @Table(name), else the
// simple class name; one column per non-static, non-transient field of a plain type (numbers,
// boolean, String) in the class and its superclasses; the field "id" (or "_id") is the primary
// key, autoincremented when it is an int or long (0 means not saved yet). Values are always bound.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * create keeps one shared instance per database file path. Each public call gets its table mapping
 * from tableOf, which builds a TableInfo by reflection once per class and then reuses it. A call
 * checks that the table exists, through existingTables or sqlite_master, then builds SQL with
 * quoted names and ? marks and runs it through exec, insert or query, where bind converts each
 * value by its type. Reads against a missing table give null or 0 instead of an error. Saves
 * create the table first, while update and delete do nothing without it.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private String dbDir;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        /** null keeps the database in the app's databases directory. */
        public void setDbDir(String dbDir) {
            this.dbDir = dbDir;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    /** One instance per database file. */
    private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    /** Tables known to exist in this database (tables are never dropped here). */
    private final Set<String> existingTables = ConcurrentHashMap.newKeySet();
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DaoConfig config = new DaoConfig(context);
        config.setDbName(dbName);
        config.setDbVersion(dbVersion);
        config.setDbUpgradeListener(listener);
        return create(config);
    }

    /**
     * Opens (or creates) the database. When the stored version differs from the configured one,
     * the listener is told (not for a new database) and the version is stored.
     */
    public static synchronized DbUtils create(DaoConfig config) {
        File file = config.dbDir == null ? config.context.getDatabasePath(config.dbName)
                : new File(config.dbDir, config.dbName);
        String key = file.getAbsolutePath();
        DbUtils db = instances.get(key);
        if (db == null || !db.database.isOpen()) {
            file.getParentFile().mkdirs();
            db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
            instances.put(key, db);
        }
        int oldVersion = db.database.getVersion();
        if (oldVersion != config.dbVersion) {
            // Given no listener, xUtils drops all tables of an existing database when its version
            // changes; this stub keeps them and only stores the new version.
            if (oldVersion != 0 && config.dbUpgradeListener != null) {
                config.dbUpgradeListener.onUpgrade(db, oldVersion, config.dbVersion);
            }
            db.database.setVersion(config.dbVersion);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** When true, saveAll and saveOrUpdateAll write their list in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        TableInfo table = tableOf(entityType);
        if (existingTables.contains(table.name)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        for (Field field : table.columns) {
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field == table.id) {
                sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            sql.append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        exec(sql.toString(), new ArrayList<Object>());
        existingTables.add(table.name);
    }

    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        insert(entity, false);
    }

    public void saveAll(List<?> entities) throws DbException {
        insertAll(entities, false);
    }

    /** Inserts an entity that has no id yet; otherwise writes the row of its id (replacing it). */
    public void saveOrUpdate(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        insert(entity, true);
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        insertAll(entities, true);
    }

    private void insertAll(List<?> entities, boolean replace) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        createTableIfNotExist(entities.get(0).getClass());
        beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, replace);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** Writes the named columns (all but the id when none are named) of the rows matching where. */
    public void update(Object entity, WhereBuilder where, String... columnNames) throws DbException {
        TableInfo table = tableOf(entity.getClass());
        if (!tableExists(table)) {
            return;
        }
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.name)).append(" SET ");
        List<String> names = Arrays.asList(columnNames);
        for (Field field : table.columns) {
            if (field != table.id && (names.isEmpty() || names.contains(field.getName()))) {
                sql.append(quote(field.getName())).append("=?,");
                args.add(get(field, entity));
            }
        }
        sql.setLength(sql.length() - 1);
        exec(sql.append(where(where, args)).toString(), args);
    }

    /** Deletes the row of the entity's id. */
    public void delete(Object entity) throws DbException {
        TableInfo table = tableOf(entity.getClass());
        if (table.id == null) {
            throw new DbException("no id field in " + entity.getClass().getName());
        }
        if (!tableExists(table)) {
            return;
        }
        List<Object> args = new ArrayList<Object>();
        args.add(get(table.id, entity));
        exec("DELETE FROM " + quote(table.name) + " WHERE " + quote(table.id.getName()) + "=?", args);
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo table = tableOf(entityType);
        if (!tableExists(table)) {
            return;
        }
        List<Object> args = new ArrayList<Object>();
        String sql = "DELETE FROM " + quote(table.name) + where(where, args);
        exec(sql, args);
    }

    /** The first matching entity, or null (also when the table does not exist). */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> found = findAll(selector.limit(1));
        return found == null || found.isEmpty() ? null : (T) found.get(0);
    }

    /** The matching entities; null when the table does not exist. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = tableOf(selector.getEntityType());
        if (!tableExists(table)) {
            return null;
        }
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name))
                .append(where(selector.getWhere(), args));
        if (selector.getOrderBy() != null) {
            sql.append(" ORDER BY ").append(quote(selector.getOrderBy())).append(selector.isDesc() ? " DESC" : "");
        }
        if (selector.getLimit() > 0) {
            sql.append(" LIMIT ?");
            args.add(selector.getLimit());
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = query(sql.toString(), args);
        try {
            while (cursor.moveToNext()) {
                result.add((T) toEntity(table, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public long count(Selector selector) throws DbException {
        TableInfo table = tableOf(selector.getEntityType());
        if (!tableExists(table)) {
            return 0;
        }
        List<Object> args = new ArrayList<Object>();
        Cursor cursor = query("SELECT COUNT(*) FROM " + quote(table.name) + where(selector.getWhere(), args), args);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Runs the given query; the caller closes the cursor. */
    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        Object[] bindArgs = sqlInfo.getBindArgs();
        return query(sqlInfo.getSql(), bindArgs == null ? new ArrayList<Object>() : Arrays.asList(bindArgs));
    }

    // ---- inside ----

    private void insert(Object entity, boolean replace) throws DbException {
        TableInfo table = tableOf(entity.getClass());
        Object idValue = table.id == null ? null : get(table.id, entity);
        boolean newId = table.autoIncrement && (idValue == null || ((Number) idValue).longValue() == 0);
        List<Object> args = new ArrayList<Object>();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : table.columns) {
            if (field == table.id && newId) {
                continue;
            }
            names.append(quote(field.getName())).append(',');
            marks.append("?,");
            args.add(get(field, entity));
        }
        names.setLength(names.length() - 1);
        marks.setLength(marks.length() - 1);
        String sql = (replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + quote(table.name)
                + " (" + names + ") VALUES (" + marks + ")";
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                bind(statement, args);
                long rowId = statement.executeInsert();
                // Unlike xUtils, whose plain save and saveAll leave the entity's id untouched and
                // only the saveBindingId methods set it, every insert here that has no id yet
                // writes the new row id back into the entity's id field.
                if (newId) {
                    if (table.id.getType() == int.class || table.id.getType() == Integer.class) {
                        table.id.set(entity, (int) rowId);
                    } else {
                        table.id.set(entity, rowId);
                    }
                }
            } finally {
                statement.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void exec(String sql, List<Object> args) throws DbException {
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                bind(statement, args);
                statement.execute();
            } finally {
                statement.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private Cursor query(String sql, final List<Object> args) throws DbException {
        try {
            return database.rawQueryWithFactory((db, driver, editTable, query) -> {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }, sql, null, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static void bind(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            if (value == null) {
                program.bindNull(i + 1);
            } else if (value instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                program.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) value);
            } else {
                program.bindString(i + 1, value.toString());
            }
        }
    }

    private static String where(WhereBuilder where, List<Object> args) {
        if (where == null) {
            return "";
        }
        args.addAll(where.getArgs());
        return " WHERE " + where.getSql();
    }

    private boolean tableExists(TableInfo table) throws DbException {
        if (!existingTables.contains(table.name)) {
            List<Object> args = new ArrayList<Object>();
            args.add(table.name);
            Cursor cursor = query("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", args);
            try {
                if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                    existingTables.add(table.name);
                }
            } finally {
                cursor.close();
            }
        }
        return existingTables.contains(table.name);
    }

    private void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static Object toEntity(TableInfo table, Cursor cursor) throws DbException {
        try {
            Constructor<?> constructor = table.type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (Field field : table.columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || (cursor.isNull(index) && !field.getType().isPrimitive())) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else {
                    field.set(entity, cursor.getDouble(index));
                }
            }
            return entity;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static boolean isColumnType(Class<?> type) {
        return type.isPrimitive() && type != char.class && type != void.class
                || type == String.class || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Boolean.class || type == Float.class || type == Double.class;
    }

    private static synchronized TableInfo tableOf(Class<?> type) {
        TableInfo table = tables.get(type);
        if (table == null) {
            table = new TableInfo(type);
            tables.put(type, table);
        }
        return table;
    }

    private static final class TableInfo {
        final Class<?> type;
        final String name;
        final List<Field> columns = new ArrayList<Field>();
        Field id;
        final boolean autoIncrement;

        TableInfo(Class<?> type) {
            this.type = type;
            Table annotation = type.getAnnotation(Table.class);
            name = annotation != null ? annotation.name() : type.getSimpleName();
            List<String> seen = new ArrayList<String>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // xUtils can also take the key from an @Id annotation and maps further types,
                    // such as Date, through its column converters; this stub knows only the field
                    // names id and _id and the plain types of isColumnType, and it skips every
                    // other field without error.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || !isColumnType(field.getType()) || seen.contains(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    seen.add(field.getName());
                    columns.add(field);
                    if (id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        id = field;
                    }
                }
            }
            Class<?> idType = id == null ? null : id.getType();
            autoIncrement = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        }
    }
}
