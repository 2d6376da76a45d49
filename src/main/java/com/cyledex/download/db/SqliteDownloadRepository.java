/*
 * Stores DownloadItem records as rows of the TB_DOWNLOADS table through an SQLiteOpenHelper, keyed
 * by the CL_UUID column. Every method opens a database from the helper, runs one statement, and
 * closes the cursor and database in a finally block, so no handle outlives a call. Exceptions are
 * caught and printed, and the caller sees only a sentinel result: null, -1 or 0. Each column maps
 * to one DownloadItem field, with booleans kept as 0 or 1. lastUpdated has no column, so it is not
 * persisted. Adding a column means changing findById, findAll, insert and update together.
 */
package com.cyledex.download.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyledex.model.DownloadItem;
import com.cyledex.service.dao.DownloadRepository;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SqliteDownloadRepository implements DownloadRepository {

	/**
	 * Set by the constructor; each method asks it for a fresh database.
	 */
	public SQLiteOpenHelper helper;
	private Logger log = Logger.getLogger("NPPlayerFragment");

	public SqliteDownloadRepository(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	/**
	 * Looks the row up by CL_UUID using id.toString(), so a null id throws inside the try and
	 * the method returns null. It also returns null when no row matches.
	 */
	@Override
	public DownloadItem findById(final Object id) {
		DownloadItem results = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// A readable handle is enough for a query; it is closed in finally whether or not the
			// query succeeds.
			db = helper.getReadableDatabase();
			String sql = "select * from TB_DOWNLOADS where CL_UUID=?";
			cursor = db.rawQuery(sql, new String[] { id.toString() });
			// moveToFirst returns false on an empty result, which leaves results null; if several
			// rows shared a uuid, only the first would be read.
			if (cursor != null && cursor.moveToFirst()) {
				// The URL goes through the constructor and every other column through a setter,
				// each column located by name with getColumnIndex.
				results = new DownloadItem(cursor.getString(cursor
						.getColumnIndex("CL_URL")));
				results.setUuid(cursor.getString(cursor
						.getColumnIndex("CL_UUID")));
				results.setTargetFolder(cursor.getString(cursor
						.getColumnIndex("CL_TARGET_FOLDER")));
				results.setTargetFileName(cursor.getString(cursor
						.getColumnIndex("CL_TARGET_FILENAME")));
				results.setMimeType(cursor.getString(cursor
						.getColumnIndex("CL_MIME_TYPE")));
				results.setFileName(cursor.getString(cursor
						.getColumnIndex("CL_FILE_NAME")));
				results.setFileSize(cursor.getLong(cursor
						.getColumnIndex("CL_FILE_SIZE")));
				results.setCachedSize(cursor.getLong(cursor
						.getColumnIndex("CL_CACHED_SIZE")));
				results.setStatus(cursor.getInt(cursor
						.getColumnIndex("CL_STATUS")));
				results.setProgress(cursor.getInt(cursor
						.getColumnIndex("CL_PROGRESS")));
				results.setErrorCode(cursor.getInt(cursor
						.getColumnIndex("CL_ERROR_CODE")));
				// Booleans are stored as integers, so any nonzero value reads as true, matching
				// the 1 or 0 that insert and update write.
				results.setNeedVerify(cursor.getInt(cursor
						.getColumnIndex("CL_NEEDVERIFY")) != 0);
				results.setToReplace(cursor.getInt(cursor
						.getColumnIndex("CL_TOREPLACE")) != 0);
				results.setHttpMethod(cursor.getInt(cursor
						.getColumnIndex("CL_HTTPMETHOD")));
				results.setContent(cursor.getString(cursor
						.getColumnIndex("CL_CONTENT")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null){
				cursor.close();
			}
			
			if (db != null){
				db.close();
			}
		}
		return results;
	}

	@Override
	public List<DownloadItem> findAll() {
		// Stays null only if an exception occurs before the list is made; a table with no rows
		// yields an empty list.
		List<DownloadItem> itemList = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			String sql = "select * from TB_DOWNLOADS";
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				itemList = new ArrayList<DownloadItem>();
				// A fresh cursor sits before the first row, so the first moveToNext lands on row 0
				// and the loop ends after the last row.
				while (cursor.moveToNext()) {
					DownloadItem result = new DownloadItem(
							cursor.getString(cursor
									.getColumnIndex("CL_URL")));
					result.setUuid(cursor.getString(cursor
							.getColumnIndex("CL_UUID")));
					result.setTargetFolder(cursor.getString(cursor
							.getColumnIndex("CL_TARGET_FOLDER")));
					result.setTargetFileName(cursor.getString(cursor
							.getColumnIndex("CL_TARGET_FILENAME")));
					result.setMimeType(cursor.getString(cursor
							.getColumnIndex("CL_MIME_TYPE")));
					result.setFileName(cursor.getString(cursor
							.getColumnIndex("CL_FILE_NAME")));
					result.setFileSize(cursor.getLong(cursor
							.getColumnIndex("CL_FILE_SIZE")));
					result.setCachedSize(cursor.getLong(cursor
							.getColumnIndex("CL_CACHED_SIZE")));
					result.setStatus(cursor.getInt(cursor
							.getColumnIndex("CL_STATUS")));
					result.setProgress(cursor.getInt(cursor
							.getColumnIndex("CL_PROGRESS")));
					result.setErrorCode(cursor.getInt(cursor
							.getColumnIndex("CL_ERROR_CODE")));
					result.setNeedVerify(cursor.getInt(cursor
							.getColumnIndex("CL_NEEDVERIFY")) != 0);
					result.setToReplace(cursor.getInt(cursor
							.getColumnIndex("CL_TOREPLACE")) != 0);
					result.setHttpMethod(cursor.getInt(cursor
							.getColumnIndex("CL_HTTPMETHOD")));
					result.setContent(cursor.getString(cursor
							.getColumnIndex("CL_CONTENT")));
					itemList.add(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null){
				cursor.close();
			}
			
			if (db != null){
				db.close();
			}
		}
		return itemList;
	}

	@Override
	public long insert(final DownloadItem item) {
		// -1 is also what SQLiteDatabase.insert returns on failure, so callers test one value for
		// both cases.
		long results = -1;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("CL_URL", item.getUrl());
			// The uuid is written here but not in update, where it serves as the WHERE key.
			values.put("CL_UUID", item.getUuid());
			values.put("CL_TARGET_FOLDER", item.getTargetFolder());
			values.put("CL_TARGET_FILENAME",
					item.getTargetFileName());
			values.put("CL_MIME_TYPE", item.getMimeType());
			values.put("CL_FILE_NAME", item.getFileName());
			values.put("CL_FILE_SIZE", item.getFileSize());
			values.put("CL_CACHED_SIZE", item.getCachedSize());
			values.put("CL_STATUS", item.getStatus());
			values.put("CL_PROGRESS", item.getProgress());
			values.put("CL_ERROR_CODE", item.getErrorCode());
			values.put("CL_NEEDVERIFY",
					item.getNeedVerify() ? 1 : 0);
			values.put("CL_TOREPLACE",
					item.getToReplace() ? 1 : 0);
			values.put("CL_HTTPMETHOD", item.getHttpMethod());
			values.put("CL_CONTENT", item.getContent());
			// On success this is the new row id.
			results = db.insert("TB_DOWNLOADS", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null){
				db.close();
			}
		}
		return results;
	}

	@Override
	public long update(final DownloadItem item) {
		long results = -1;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("CL_URL", item.getUrl());
			values.put("CL_TARGET_FOLDER", item.getTargetFolder());
			values.put("CL_TARGET_FILENAME",
					item.getTargetFileName());
			values.put("CL_MIME_TYPE", item.getMimeType());
			values.put("CL_FILE_NAME", item.getFileName());
			values.put("CL_FILE_SIZE", item.getFileSize());
			values.put("CL_CACHED_SIZE", item.getCachedSize());
			values.put("CL_STATUS", item.getStatus());
			values.put("CL_PROGRESS", item.getProgress());
			values.put("CL_ERROR_CODE", item.getErrorCode());
			values.put("CL_NEEDVERIFY",
					item.getNeedVerify() ? 1 : 0);
			values.put("CL_TOREPLACE",
					item.getToReplace() ? 1 : 0);
			values.put("CL_HTTPMETHOD", item.getHttpMethod());
			values.put("CL_CONTENT", item.getContent());

			// Returns the number of rows changed, which is 0 when no row has the item's uuid; -1
			// comes only from an exception.
			results = db.update("TB_DOWNLOADS", values,
					"CL_UUID = ?",
					new String[] { item.getUuid() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null){
				db.close();
			}
		}
		return results;
	}

	@Override
	public long deleteAll(final List<DownloadItem> itemList) {
		// Returns -1 before any SQL is built. The trailing-comma removal below assumes at least
		// one placeholder, and with none it would strip the opening parenthesis instead.
		if (itemList == null || itemList.isEmpty()) {
			return -1;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("delete from ").append("TB_DOWNLOADS");
		sb.append(" where ").append("CL_UUID").append(" in(");
		// one bound placeholder per uuid
		String[] uuids = new String[itemList.size()];
		int index = 0;
		// For three items this loop leaves "delete from TB_DOWNLOADS where CL_UUID in(?,?,?," and
		// fills uuids in the same order as the placeholders.
		for (DownloadItem item : itemList) {
			sb.append("?").append(",");
			uuids[index++] = item.getUuid();
		}
		// Drops the last comma so the list closes as in(?,?,?).
		sb.deleteCharAt(sb.length() - 1);
		sb.append(")");

		long results = -1;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.execSQL(sb.toString(), uuids);
			// execSQL reports no row count, so 1 means the statement ran, not that any row was
			// removed.
			results = 1;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null){
				db.close();
			}
		}
		return results;
	}

	@Override
	public long delete(final DownloadItem item) {
		// Deletes by the item's uuid only; the other fields are ignored.
		return deleteByUuid(item.getUuid());
	}
	
	@Override
	public long deleteByUuid(final String uuid) {
		long results = -1;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();

			// SQLiteDatabase.delete returns the number of rows removed, 0 when none matched.
			results = db.delete("TB_DOWNLOADS",
					"CL_UUID = ?",
					new String[] { uuid });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null){
				db.close();
			}
		}
		return results;
	}

	@Override
	public int count() {
		// 0 is returned both when no unfinished rows exist and when the query fails.
		int results = 0;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			// Counts rows whose status is anything but STATE_COMPLETED (4): rows with statuses 1,
			// 4 and 5 give 2.
			String sql = "select count(*) from TB_DOWNLOADS where CL_STATUS != ?";
			cursor = db.rawQuery(sql, new String[] { String
					.valueOf(DownloadItem.STATE_COMPLETED) });
			if (cursor != null && cursor.moveToFirst()) {
				results = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null){
				cursor.close();
			}
			
			if (db != null){
				db.close();
			}
		}
		return results;
	}
}
