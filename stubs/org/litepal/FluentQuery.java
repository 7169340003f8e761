/*
 * Only findFirst is offered, while LitePal's query also has select, order, limit, find and count.
 */
package org.litepal;

import android.database.Cursor;

import java.util.Arrays;

/**
 * Replacement for LitePal's query (not served): conditions[0] is the where clause, the rest its
 * values.
 */
public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The first matching row (lowest id), or null. */
    public <T> T findFirst(Class<T> type) {
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        try (Cursor cursor = LitePal.getDatabase(type).query(type.getSimpleName(), null, conditions[0], args, null, null, "id", "1")) {
            if (!cursor.moveToFirst()) return null;
            T obj = type.getDeclaredConstructor().newInstance();
            LitePal.fromCursor(obj, cursor);
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
