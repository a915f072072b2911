package org.litepal.crud;

import android.content.ContentValues;

import java.lang.reflect.Field;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's model base class (see org.litepal.LitePal): save inserts the model, or
 * updates its row once it has one, and sets the model's id field to the row id.
 */
public class LitePalSupport {

    public boolean save() {
        try {
            Field idField = getClass().getField("id");
            long id = idField.getLong(this);
            ContentValues values = LitePal.values(this);
            if (id > 0 && update(id) > 0) {
                return true;
            }
            id = LitePal.database(getClass()).insert(LitePal.table(getClass()), null, values);
            if (id == -1) {
                return false;
            }
            idField.setLong(this, id);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes every column of this model to the row with that id; returns the rows changed.
     */
    public int update(long id) {
        return LitePal.database(getClass()).update(LitePal.table(getClass()), LitePal.values(this),
                "id = ?", new String[]{String.valueOf(id)});
    }
}
