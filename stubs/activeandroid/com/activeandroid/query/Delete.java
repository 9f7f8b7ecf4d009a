/*
 * Stand-in for ActiveAndroid's Delete: new Delete().from(type) removes rows of that table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
