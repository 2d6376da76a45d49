/*
 * Opens the SQLite database that holds download records. It creates the single table when the file
 * is first made and rebuilds the table when the version changes. The create statement reuses the
 * column names from Columns, so the schema and any queries share one spelling.
 */
package com.cyledex.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "DOWNLOAD_SERVICE.db";
	/**
	 * Raising this number makes the framework call onUpgrade on the next open, and that wipes all
	 * stored downloads.
	 */
	private static final int DATABASE_VERSION = 1;
	
	public DownloadDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	final static class TableNames {
		public static final String TABLE_NAME = "TB_DOWNLOADS";
	}
	
	final static class Columns {
		public static final String UUID = "CL_UUID";
		public static final String URL = "CL_URL";
		public static final String TARGET_FOLDER = "CL_TARGET_FOLDER";
		public static final String TARGET_FILENAME = "CL_TARGET_FILENAME";
		public static final String MIME_TYPE = "CL_MIME_TYPE";
		public static final String FILE_NAME = "CL_FILE_NAME";
		public static final String FILE_SIZE = "CL_FILE_SIZE";
		public static final String CACHED_SIZE = "CL_CACHED_SIZE";
		public static final String STATUS = "CL_STATUS";
		public static final String PROGRESS = "CL_PROGRESS";
		public static final String ERROR_CODE = "CL_ERROR_CODE";
		public static final String NEED_VERIFY = "CL_NEEDVERIFY";
		public static final String TO_REPLACE = "CL_TOREPLACE";
		public static final String HTTP_METHOD = "CL_HTTPMETHOD";
		public static final String CONTENT = "CL_CONTENT";
	}
	
	final static class Schema {
		/**
		 * Statements run in array order. The UUID column is the primary key, so a second row with
		 * the same UUID is rejected.
		 */
		public static final String[] CREATE_STATEMENTS = new String[] {
			"create table " + TableNames.TABLE_NAME + "(" +
			Columns.UUID + " text PRIMARY KEY," +
			Columns.URL + " text," +
			Columns.TARGET_FOLDER + " text," +
			Columns.TARGET_FILENAME + " text," +
			Columns.MIME_TYPE + " text," +
			Columns.STATUS + " integer," +
			Columns.PROGRESS + " integer," +
			Columns.FILE_NAME + " text," +
			Columns.FILE_SIZE + " integer," +
			Columns.CACHED_SIZE + " integer," +
			Columns.NEED_VERIFY + " integer," +
			Columns.TO_REPLACE + " integer," +
			Columns.HTTP_METHOD + " integer," +
			Columns.CONTENT + " text," +
			Columns.ERROR_CODE + " integer" +
			")"
		};
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet.
		for (String stmt : Schema.CREATE_STATEMENTS ) {
			db.execSQL(stmt);
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Existing rows are discarded, not migrated: the table is dropped and then recreated empty
		// from the same statements that onCreate uses.
		db.execSQL("drop table if exists " + TableNames.TABLE_NAME);
		for (String stmt : Schema.CREATE_STATEMENTS ) {
			db.execSQL(stmt);
		}
	}

}
