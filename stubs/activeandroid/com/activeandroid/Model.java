/*
 * Stand-in for ActiveAndroid's Model: a row of the table its subclass declares, saved with save().
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mId;

    /** Inserts the row the first time, and updates the same row after that. */
    public final Long save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : ActiveAndroid.getColumns(getClass())) {
                Object value = field.get(this);
                values.put(field.getAnnotation(Column.class).name(), value == null ? null : value.toString());
            }
            String table = ActiveAndroid.getTableName(getClass());
            if (mId == null) {
                mId = ActiveAndroid.getDatabase(getClass()).insert(table, null, values);
            } else {
                ActiveAndroid.getDatabase(getClass()).update(table, values, "Id = ?", new String[]{mId.toString()});
            }
            return mId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Model> T load(Class<T> type, Cursor cursor) throws ReflectiveOperationException {
        T model = type.getDeclaredConstructor().newInstance();
        ((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : ActiveAndroid.getColumns(type)) {
            // Every column is filled with getString, so in this stub only String fields load;
            // ActiveAndroid converts each column by the field's type.
            field.set(model, cursor.getString(cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name())));
        }
        return model;
    }
}
