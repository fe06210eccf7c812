// Stand-in for afinal's FinalDb (not served): keeps entities in Android's SQLite, one table per class, one column per plain field.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

    private static final String TAG = "FinalDb";
    private static final Map<String, FinalDb> instances = new HashMap<>();

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final Context context;
    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private FinalDb(Context context, String dbName, boolean debug, int dbVersion, final DbUpdateListener listener) {
        this.context = context;
        this.debug = debug;
        db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                } else {
                    // no listener: the tables are dropped and made again on their next use
                    List<String> tables = new ArrayList<>();
                    try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                            new String[]{"table", "sqlite_%"})) {
                        while (c.moveToNext()) tables.add(c.getString(0));
                    }
                    for (String table : tables) {
                        if (!"android_metadata".equals(table)) db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
                    }
                }
            }
        }.getWritableDatabase();
    }

    /** One instance per database name and application. */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                              DbUpdateListener dbUpdateListener) {
        Context app = context.getApplicationContext();
        FinalDb finalDb = instances.get(dbName);
        // afinal hands back the cached instance for a name whatever the context passed, while here
        // a different application context builds a new one.
        if (finalDb == null || finalDb.context != app) {
            finalDb = new FinalDb(app, dbName, isDebug, dbVersion, dbUpdateListener);
            instances.put(dbName, finalDb);
        }
        return finalDb;
    }

    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        ContentValues values = new ContentValues();
        Field idField = idField(clazz);
        try {
            for (Field field : columns(clazz)) {
                Object value = field.get(entity);
                if (field.equals(idField) && isAutoIncrement(field)) continue;
                if (value == null) {
                    values.putNull(columnName(field));
                } else if (value instanceof Boolean) {
                    values.put(columnName(field), (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(columnName(field), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(columnName(field), ((Number) value).longValue());
                } else {
                    values.put(columnName(field), value.toString());
                }
            }
            log("insert into " + tableName(clazz) + " " + values);
            // Unlike afinal's save, which leaves the entity's id alone (its saveBindId sets it),
            // this stub writes the new row id back into an int or long id field.
            long rowId = db.insertOrThrow(tableName(clazz), null, values);
            if (idField != null && isAutoIncrement(idField)) {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(entity, (int) rowId);
                } else {
                    idField.set(entity, rowId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        checkTable(clazz);
        List<T> list = new ArrayList<>();
        String sql = "SELECT * FROM " + tableName(clazz);
        log(sql);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : columns(clazz)) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index < 0 || cursor.isNull(index)) continue;
                    Class<?> type = field.getType();
                    if (type == String.class) field.set(entity, cursor.getString(index));
                    else if (type == int.class || type == Integer.class) field.set(entity, cursor.getInt(index));
                    else if (type == long.class || type == Long.class) field.set(entity, cursor.getLong(index));
                    else if (type == boolean.class || type == Boolean.class) field.set(entity, cursor.getInt(index) != 0);
                    else if (type == float.class || type == Float.class) field.set(entity, cursor.getFloat(index));
                    else if (type == double.class || type == Double.class) field.set(entity, cursor.getDouble(index));
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public void deleteAll(Class<?> clazz) {
        checkTable(clazz);
        String sql = "DELETE FROM " + tableName(clazz);
        log(sql);
        db.execSQL(sql);
    }

    private synchronized void checkTable(Class<?> clazz) {
        if (checkedTables.contains(clazz)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
        Field idField = idField(clazz);
        if (idField == null) {
            // A class with no id field gets a hidden _rowid key here; afinal refuses such a class
            // with an exception.
            sql.append("_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        boolean first = idField != null;
        for (Field field : columns(clazz)) {
            if (!first) sql.append(", ");
            first = false;
            sql.append('"').append(columnName(field)).append("\" ").append(sqlType(field.getType()));
            if (field.equals(idField)) {
                sql.append(isAutoIncrement(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        log(sql.toString());
        db.execSQL(sql.toString());
        checkedTables.add(clazz);
    }

    private void log(String sql) {
        if (debug) Log.d(TAG, sql);
    }

    private static String tableName(Class<?> clazz) {
        // Names come only from the class name, with '$' turned into '_' as well; afinal's @Table
        // name is not read.
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    /** The fields of plain types that are neither static nor transient. */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The field marked @Id, else the one named id or _id. */
    private static Field idField(Class<?> clazz) {
        Field byName = null;
        for (Field field : columns(clazz)) {
            if (field.isAnnotationPresent(Id.class)) return field;
            if (byName == null && (field.getName().equals("id") || field.getName().equals("_id"))) byName = field;
        }
        return byName;
    }

    private static boolean isAutoIncrement(Field field) {
        Class<?> type = field.getType();
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static String columnName(Field field) {
        Id id = field.getAnnotation(Id.class);
        return id != null && !id.column().isEmpty() ? id.column() : field.getName();
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return null;
    }
}
