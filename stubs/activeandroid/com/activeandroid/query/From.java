/*
 * Stand-in for ActiveAndroid's From: an optional where clause with its values as parameters,
 * run by execute() or executeSingle(). Rows come back in the order they were inserted.
 */
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.ActiveAndroid;

import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] whereArgs;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        whereArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            whereArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    /** The matching rows; a delete removes them and returns an empty list. */
    public <T extends Model> List<T> execute() {
        return ActiveAndroid.run(type, delete, where, whereArgs);
    }

    /** The first matching row, or null when there is none. */
    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
