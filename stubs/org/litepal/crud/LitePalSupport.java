/*
 * Only save and saveOrUpdate exist, while LitePal's base class also offers delete and update.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.litepal.LitePal;

/**
 * Replacement for LitePal's base of stored classes (not served): save and saveOrUpdate write the
 * object's fields as a row of its class's table (see org.litepal.LitePal).
 */
public class LitePalSupport {

    /** Updates the row of the object's "id" when it has one, else inserts a row. */
    public boolean save() {
        Field id = idField();
        try {
            // Update is chosen by the id field here, but LitePal decides by its own saved-state
            // id.
            if (id != null && ((Number) id.get(this)).longValue() > 0) {
                return saveOrUpdate("id=?", id.get(this).toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return insert();
    }

    /** Updates the rows matching the conditions (clause, then values), or inserts a row when none matches. */
    public boolean saveOrUpdate(String... conditions) {
        try {
            ContentValues values = LitePal.toValues(this);
            SQLiteDatabase db = LitePal.getDatabase(getClass());
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            if (conditions.length > 0 && db.update(getClass().getSimpleName(), values, conditions[0], args) > 0) {
                return true;
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return insert();
    }

    private boolean insert() {
        try {
            long rowId = LitePal.getDatabase(getClass()).insert(getClass().getSimpleName(), null, LitePal.toValues(this));
            Field id = idField();
            if (rowId > 0 && id != null) {
                if (id.getType() == int.class || id.getType() == Integer.class) id.set(this, (int) rowId);
                else id.set(this, rowId);
            }
            return rowId > 0;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private Field idField() {
        for (Field f : LitePal.columns(getClass())) {
            if (f.getName().equals("id")) return f;
        }
        return null;
    }
}
