/*
 * Converts the cursor's current row into one entity, given that row's position.
 */
package com.rensavex.brazilseriea.database.mapper;

import android.database.Cursor;

public interface RowMapper<E>
{
    E mapRow( Cursor cursor, int row );
}
