/*
 * Declares one callback that writes an object's values into a prepared SQLite statement.
 */
package com.rensavex.brazilseriea.database.binder;

import android.database.sqlite.SQLiteStatement;

public interface ParameterBinder
{
    void bind( SQLiteStatement sqLiteStatement, Object object );
}
