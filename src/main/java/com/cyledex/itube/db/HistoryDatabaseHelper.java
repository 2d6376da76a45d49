package com.cyledex.itube.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The watch history database: one row per video, replaced when the video is watched again.
 */
public class HistoryDatabaseHelper extends SQLiteOpenHelper {

	public HistoryDatabaseHelper(Context context) {
		super(context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table db_history (CL_VIDEOID text unique, CL_TIME integer, CL_EXTEND text, CL_RECORD_PLAY_TIME integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
