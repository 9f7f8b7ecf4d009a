/*
 * Stand-in for ActiveAndroid's Select: new Select().from(type) reads rows of that table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
