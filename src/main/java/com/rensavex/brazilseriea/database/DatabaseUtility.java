/*
 * Caches API responses in league.db, in a table keyed by the request string. Every method opens a
 * new writable database through DatabaseHelper, runs one statement and closes it, so no connection
 * is held between calls. The table does not enforce one row per key. Callers keep that rule by
 * calling checkExistsApi before insertApi, and updateResult_Api after that; getResultFromApi
 * returns the first matching row.
 */
package com.rensavex.brazilseriea.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.rensavex.brazilseriea.database.binder.ParameterBinder;
import com.rensavex.brazilseriea.database.mapper.CursorParseUtility;
import com.rensavex.brazilseriea.database.mapper.RowMapper;
import com.rensavex.brazilseriea.objects.APIObj;
import com.rensavex.brazilseriea.utilities.SmartLog;

/**
 * The offline cache: one row of the Api table per request key, holding the last response.
 */
public class DatabaseUtility {
	private static final String TAG = "DatabaseUtility";
	private static final String DATABASE_NAME = "league.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Reads the three columns by name. The row argument is not used, so any value may be passed.
	 */
	private static final RowMapper<APIObj> API_MAPPER = new RowMapper<APIObj>() {
		@Override
		public APIObj mapRow(Cursor cursor, int row) {
			APIObj apiObj = new APIObj();
			apiObj.setmId(CursorParseUtility.getInt(cursor, DBKeyConfig.KEY_API_ID));
			apiObj.setmApi(CursorParseUtility.getString(cursor, DBKeyConfig.KEY_API_API));
			apiObj.setmResult(CursorParseUtility.getString(cursor, DBKeyConfig.KEY_API_RESULT));
			return apiObj;
		}
	};

	private static final ParameterBinder API_BINDER = new ParameterBinder() {
		@Override
		public void bind(SQLiteStatement sqLiteStatement, Object object) {
			APIObj apiObj = (APIObj) object;
			sqLiteStatement.bindString(1, apiObj.getmApi());
			// bindString does not accept null, so a missing result is stored as SQL NULL.
			// getResultFromApi then skips that row.
			if (apiObj.getmResult() == null) {
				sqLiteStatement.bindNull(2);
			} else {
				sqLiteStatement.bindString(2, apiObj.getmResult());
			}
		}
	};

	private static SQLiteDatabase getDatabase(Context context) {
		return new DatabaseHelper(context).getWritableDatabase();
	}

	/**
	 * Counts a row whether or not its result is NULL. So a key inserted with a null result exists
	 * here, while getResultFromApi still returns null for it.
	 */
	public boolean checkExistsApi(Context context, String api) {
		SQLiteDatabase db = getDatabase(context);
		Cursor cursor = db.rawQuery("SELECT " + DBKeyConfig.KEY_API_ID + " FROM " + DBKeyConfig.TABLE_API + " WHERE " + DBKeyConfig.KEY_API_API + " = ?", new String[] { api });
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		db.close();
		return exists;
	}

	public boolean insertApi(Context context, APIObj apiObj) {
		SQLiteDatabase db = getDatabase(context);
		SQLiteStatement statement = db.compileStatement("INSERT INTO " + DBKeyConfig.TABLE_API + " (" + DBKeyConfig.KEY_API_API + ", " + DBKeyConfig.KEY_API_RESULT + ") VALUES (?, ?)");
		API_BINDER.bind(statement, apiObj);
		// executeInsert gives -1 when no row was inserted, which becomes the false return.
		long rowId = statement.executeInsert();
		statement.close();
		db.close();
		SmartLog.logDB(TAG, "insert " + apiObj.getmApi() + " -> " + rowId);
		return rowId != -1;
	}

	/**
	 * result must not be null, because bindString is used. Returns true when at least one row
	 * changed; false means no row has that key yet, so insertApi is needed instead.
	 */
	public static boolean updateResult_Api(Context context, String result, String api) {
		SQLiteDatabase db = getDatabase(context);
		SQLiteStatement statement = db.compileStatement("UPDATE " + DBKeyConfig.TABLE_API + " SET " + DBKeyConfig.KEY_API_RESULT + " = ? WHERE " + DBKeyConfig.KEY_API_API + " = ?");
		statement.bindString(1, result);
		statement.bindString(2, api);
		int rows = statement.executeUpdateDelete();
		statement.close();
		db.close();
		return rows > 0;
	}

	/**
	 * The row stored under api, or null when no response is stored under it yet.
	 */
	public static APIObj getResultFromApi(Context context, String api) {
		APIObj apiObj = null;
		SQLiteDatabase db = getDatabase(context);
		Cursor cursor = db.rawQuery("SELECT * FROM " + DBKeyConfig.TABLE_API + " WHERE " + DBKeyConfig.KEY_API_API + " = ? AND " + DBKeyConfig.KEY_API_RESULT + " IS NOT NULL", new String[] { api });
		if (cursor.moveToFirst()) {
			apiObj = API_MAPPER.mapRow(cursor, 0);
		}
		cursor.close();
		db.close();
		return apiObj;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// DATABASE_VERSION must be raised for onUpgrade to run on existing installs.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + DBKeyConfig.TABLE_API + " (" + DBKeyConfig.KEY_API_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DBKeyConfig.KEY_API_API + " TEXT, " + DBKeyConfig.KEY_API_RESULT
					+ " TEXT)");
		}

		/**
		 * Any version raise drops every cached response and recreates the table empty.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + DBKeyConfig.TABLE_API);
			onCreate(db);
		}
	}
}
