/*
 * Reads typed values by column name from the current row of a database cursor. Each getter first
 * checks that the cursor is not null, that the name is neither null nor empty, and that the column
 * exists. If any check fails, it logs the name through SmartLog and returns a default: an empty
 * string, false or 0.
 */
package com.rensavex.brazilseriea.database.mapper;

import android.database.Cursor;

import com.rensavex.brazilseriea.utilities.SmartLog;

public class CursorParseUtility
{
    private static String TAG = "CursorParseUtility";

    /**
     * Get Data from Column, This function will check if the column name exists
     */
    public static String getString(Cursor row, String columName)
    {
        String result = "";
        if (row != null && columName != null && !columName.equalsIgnoreCase("") && row.getColumnIndex(columName) != -1)
        {
            // A SQL NULL text value becomes an empty string, so this method never returns null.
            result = (row.getString(row.getColumnIndex(columName)) != null) ? row.getString(row.getColumnIndex(columName)) : "";
        } else
        {
            SmartLog.logDB(TAG, "No ColumnName found :" + columName);
        }
        return result;
    }

    public static boolean getBoolean(Cursor row, String columName)
    {
        boolean result = false;
        if (row != null && columName != null && !columName.equalsIgnoreCase("") && row.getColumnIndex(columName) != -1)
        {
            // True only when the column's text equals "1", ignoring case; "true", "0", NULL or any
            // other text gives false.
            result = (row.getString(row.getColumnIndex(columName)) != null) && row.getString(row.getColumnIndex(columName)).equalsIgnoreCase("1") ? true : false;
        } else
        {
            SmartLog.logDB(TAG, "No ColumnName found :" + columName);
        }
        return result;
    }

    /**
     * Unlike getString, this makes no NULL check; the cursor's own conversion decides the value of
     * a NULL cell.
     */
    public static double getDouble(Cursor row, String columName)
    {
        double returnResult = 0;
        if (row != null && columName != null && !columName.equalsIgnoreCase("") && row.getColumnIndex(columName) != -1)
        {
            returnResult = (row.getColumnIndex(columName) != -1) ? row.getDouble(row.getColumnIndex(columName)) : 0;
        } else
        {
            SmartLog.logDB(TAG, "No ColumnName found :" + columName);
        }
        return returnResult;
    }

    public static int getInt(Cursor row, String columName)
    {
        int result = 0;
        if (row != null && columName != null && !columName.equalsIgnoreCase("") && row.getColumnIndex(columName) != -1)
        {
            result = (row.getColumnIndex(columName) != -1) ? row.getInt(row.getColumnIndex(columName)) : 0;
        } else
        {
            SmartLog.logDB(TAG, "No ColumnName found :" + columName);
        }
        return result;
    }
}
