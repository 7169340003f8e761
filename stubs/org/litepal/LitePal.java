/*
 * LitePal reads its database name, version and mapped classes from assets/litepal.xml and alters
 * tables when the version rises. Here one fixed file is used and each table is made when its class
 * is first used, so a field added after that never gets a column.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

/**
 * Replacement for the LitePal ORM (not served): one SQLite file "litepal.db"; each LitePalSupport
 * class is a table named after the class, one column per field (int/long/short/boolean as INTEGER,
 * float/double as REAL, String as TEXT), and a field "id" is the row key.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<String> tables = new HashSet<>();

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** The database, with the table of the class created when missing. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> type) {
        if (db == null) {
            db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (tables.add(type.getSimpleName())) {
            StringBuilder sql = new StringBuilder("create table if not exists " + type.getSimpleName() + " (id integer primary key autoincrement");
            for (Field f : columns(type)) {
                if (f.getName().equals("id")) continue;
                Class<?> t = f.getType();
                sql.append(", ").append(f.getName()).append(t == String.class ? " text"
                        : t == float.class || t == double.class || t == Float.class || t == Double.class ? " real" : " integer");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** The stored fields of the class and its superclasses below LitePalSupport. */
    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                Class<?> t = f.getType();
                // Only primitives, boxed numbers, booleans and strings become columns here,
                // whereas LitePal also stores Date fields and byte arrays.
                if (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** The object's fields as column values. */
    public static ContentValues toValues(Object obj) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(obj.getClass())) {
            Object v = f.get(obj);
            if (v instanceof Boolean) v = ((Boolean) v) ? 1 : 0;
            if (f.getName().equals("id") || v == null) continue;
            if (v instanceof String) values.put(f.getName(), (String) v);
            else if (v instanceof Double || v instanceof Float) values.put(f.getName(), ((Number) v).doubleValue());
            else values.put(f.getName(), ((Number) v).longValue());
        }
        return values;
    }

    /** Sets the object's fields from the cursor's current row. */
    public static void fromCursor(Object obj, Cursor cursor) throws IllegalAccessException {
        for (Field f : columns(obj.getClass())) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == String.class) f.set(obj, cursor.getString(i));
            else if (t == int.class || t == Integer.class) f.set(obj, cursor.getInt(i));
            else if (t == long.class || t == Long.class) f.set(obj, cursor.getLong(i));
            else if (t == short.class || t == Short.class) f.set(obj, cursor.getShort(i));
            else if (t == boolean.class || t == Boolean.class) f.set(obj, cursor.getInt(i) != 0);
            else if (t == float.class || t == Float.class) f.set(obj, cursor.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(obj, cursor.getDouble(i));
        }
    }
}
