/*
 * Reads and writes video watch-history rows in the db_history SQLite table, using a helper
 * supplied by the caller. Write methods open the writable database and report a row id, a row
 * count, or 1 for success. Finders open the readable database and map each row into a HistoryEntry
 * by column name. Every method catches and logs its own exceptions, returning -1 for writes and
 * null or partial results for reads, so callers must check return values instead of expecting a
 * throw. Cursors are closed in finally blocks.
 */
package com.cyledex.itube.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyledex.itube.model.HistoryEntry;
import com.cyledex.itube.model.PagedList;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class HistoryDao {

    /** database helper for managing sqlite. */
    public SQLiteOpenHelper dbHelper;

    /**
     * Column names shared by the ContentValues writes and the cursor lookups below; the raw SQL
     * strings spell out the same names.
     */
    public static final String COLUMN_VIDEO_ID = "CL_VIDEOID";
    public static final String COLUMN_TIME = "CL_TIME";
    public static final String COLUMN_EXTEND = "CL_EXTEND";
    public static final String COLUMN_RECORD_PLAY_TIME = "CL_RECORD_PLAY_TIME";

    /**
     * constructor.
     * @param dbHelper data base helper.
     */
    public HistoryDao(final SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * insert or replace the entry in the db.
     * @param history the entry to insert.
     * */
    public long insert(final HistoryEntry history) {
        // replace() inserts the row, first deleting any row it conflicts with on a unique
        // constraint, and yields the new row id; -1 remains when it fails or an exception is
        // caught.
        long result = -1;
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_VIDEO_ID, history.getVideoId());
            values.put(COLUMN_TIME, history.getTime());
            values.put(COLUMN_EXTEND, history.getExtend());
            values.put(COLUMN_RECORD_PLAY_TIME, history.getRecordPlayTime());
            result = db.replace("db_history", null, values);
        }
        catch (Exception ex) {
            logger().error("insert", ex);
        }
        return result;
    }

    /**
     * Deletes, in one statement, every row whose video id matches an entry in the list. Returns 1
     * on success and -1 for a null or empty list or any failure; the number of deleted rows is not
     * reported.
     */
    public long removeAll(final List<HistoryEntry> list) {
        if (list == null || list.isEmpty()) {
            return -1;
        }
        long result = 1;
        StringBuffer buff = new StringBuffer();
        List<Object> args = new ArrayList<Object>();
        buff.append("delete from ").append("db_history");
        buff.append(" where ").append(COLUMN_VIDEO_ID).append(" in(");
        // One placeholder per entry keeps the ids as bound arguments. With three entries the text
        // ends in "in(?,?,?," until deleteCharAt cuts the trailing comma, which is there because
        // the list is known to be non-empty.
        for (HistoryEntry id : list) {
            buff.append("?").append(",");
            args.add(id.getVideoId());
        }
        buff.deleteCharAt(buff.length() - 1);
        buff.append(")");
        String sql = buff.toString();
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.execSQL(sql, args.toArray());
        }
        catch (Exception ex) {
            logger().error("remove", ex);
            result = -1;
        }
        return result;
    }

    /**
     * Returns the number of rows deleted for that video id, 0 when none matched, or -1 on an
     * exception.
     */
    public long removeById(final String videoId) {
        long result = -1;
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            result = db.delete("db_history", "CL_VIDEOID = ?", new String[] {videoId});
        }
        catch (Exception ex) {
            logger().error("remove", ex);
        }
        return result;
    }

    /**
     * remove items before given timestamp.
     * @param timestamp timestamp
     * @return long
     */
    public long deleteBefore(final long timestamp) {
        long result = -1;
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // The comparison is strict: with timestamp 1000, a row at 999 is removed and a row at
            // exactly 1000 stays. The result is the deleted-row count, or -1 on an exception.
            result = db.delete("db_history", "CL_TIME < ? ", new String[] {
                String.valueOf(timestamp) });
        }
        catch (Exception ex) {
            logger().error("delete", ex);
        }
        return result;
    }

    /**
     * clean all.
     * @return long.
     */
    public long clearAll() {
        long result = -1;
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            result = db.delete("db_history", null, null);
        }
        catch (Exception ex) {
            logger().error("clean", ex);
        }
        return result;
    }

    /**
     * find all.
     * @return List<HistoryEntry>
     */
    public List<HistoryEntry> findAll() {
        // Stays null if the database or the query throws before the list is created; an empty
        // table yields an empty list.
        List<HistoryEntry> result = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
            cursor = db.rawQuery("select * from db_history", null);
            if (cursor != null) {
                result = new ArrayList<HistoryEntry>();

                // Column indexes are looked up by name for each row, so the mapping does not
                // depend on the table's column order.
                while (cursor.moveToNext()) {

                    HistoryEntry tagItem = new HistoryEntry();
                    tagItem.setVideoId(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_ID)));
                    tagItem.setExtend(cursor.getString(cursor.getColumnIndex(COLUMN_EXTEND)));
                    tagItem.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
                    tagItem.setRecordPlayTime(cursor.getInt(cursor.getColumnIndex(COLUMN_RECORD_PLAY_TIME)));
                    result.add(tagItem);
                }
            }
        }
        catch (Exception ex) {
            logger().error("findAll", ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public HistoryEntry findById(final String id) {
        HistoryEntry result = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // Only the first matching row is read, and null comes back both when the id has no row
            // and when the query fails.
            cursor = db.rawQuery("select * from db_history where CL_VIDEOID = ?", new String[] { id });
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = new HistoryEntry();
                    result.setVideoId(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_ID)));
                    result.setExtend(cursor.getString(cursor.getColumnIndex(COLUMN_EXTEND)));
                    result.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
                    result.setRecordPlayTime(cursor.getLong(cursor.getColumnIndex(COLUMN_RECORD_PLAY_TIME)));
                }
            }
        }
        catch (Exception ex) {
            logger().error("findAll", ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * find one page of history, newest first.
     * @param page page
     * @param perPage page size
     * @return PagedList<HistoryEntry>
     */
    public PagedList<HistoryEntry> findPage(final int page, final int perPage) {
        // Null is returned only when opening the database throws; a later failure returns the
        // object with whatever total and items were set so far.
        PagedList<HistoryEntry> result = null;

        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            result = new PagedList<HistoryEntry>();
            // Counts rows first so the page query can be skipped for an empty table. The count
            // cursor is closed and cleared before the variable is reused, so the finally block
            // closes only the second cursor.
            cursor = db.rawQuery("select count(*) from db_history", null);
            if (cursor.moveToNext()) {
                result.setTotal(cursor.getLong(0));
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (result.getTotal() > 0) {
                // Pages are zero-based: page 2 with perPage 20 binds offset 40 and limit 20,
                // giving the 41st to 60th newest rows by CL_TIME.
                cursor = db.rawQuery("select * from db_history order by CL_TIME desc limit ?,?",
                        new String[] {String.valueOf(page * perPage), String.valueOf(perPage) });
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        HistoryEntry tagItem = new HistoryEntry();
                        tagItem.setVideoId(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_ID)));
                        tagItem.setExtend(cursor.getString(cursor.getColumnIndex(COLUMN_EXTEND)));
                        tagItem.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
                        tagItem.setRecordPlayTime(cursor.getLong(cursor.getColumnIndex(COLUMN_RECORD_PLAY_TIME)));
                        result.getItems().add(tagItem);
                    }
                }
            }
        }
        catch (Exception ex) {
            logger().error("findOneDay", ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Records a view of the video at the current time, returning 1 on success or -1 on an
     * exception.
     */
    public long upsert(final String videoId) {
        long result = -1;
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // keeps the stored extend and play time of an existing row
            String sql = "INSERT OR REPLACE INTO db_history (CL_VIDEOID, CL_TIME, CL_EXTEND, CL_RECORD_PLAY_TIME) " +
                    "VALUES (?, ?" +
                    ", (SELECT CL_EXTEND FROM db_history WHERE CL_VIDEOID = ?)" +
                    ", (SELECT CL_RECORD_PLAY_TIME FROM db_history WHERE CL_VIDEOID = ?)" +
                    ")";
            // The id is bound three times, matching the three id placeholders in order. For a
            // video with no earlier row, both subqueries yield NULL, so extend and play time are
            // stored as NULL.
            db.execSQL(sql, new Object[] {videoId, System.currentTimeMillis(), videoId, videoId});
            result = 1;
        }
        catch (Exception ex) {
            logger().error("insert", ex);
        }
        return result;
    }


    /**
     * update the recorded play time of the entry.
     * @param item the entry to update.
     * */
    public long updatePlayTime(final HistoryEntry item) {
        long result = -1;
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_RECORD_PLAY_TIME, item.getRecordPlayTime());
            result = db.update("db_history", values, "CL_VIDEOID=?", new String[]{item.getVideoId()});
        }
        catch (Exception ex) {
            logger().error("insert", ex);
        }
        return result;
    }

    /**
     * Overwrites all four columns of the row that matches the entry's video id. Like
     * updatePlayTime it never inserts: it returns 0 when no row matches and -1 on an exception.
     */
    public long update(HistoryEntry historyItem) {
        long result = -1;
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_VIDEO_ID, historyItem.getVideoId());
            values.put(COLUMN_TIME, historyItem.getTime());
            values.put(COLUMN_EXTEND, historyItem.getExtend());
            values.put(COLUMN_RECORD_PLAY_TIME, historyItem.getRecordPlayTime());
            result = db.update("db_history", values, "CL_VIDEOID=?", new String[]{historyItem.getVideoId()});
        }
        catch (Exception ex) {
            logger().error("insert", ex);
        }
        return result;
    }

    /**
     * The logger is looked up by name on each call instead of being held in a field; log4j returns
     * the same logger for the same name.
     */
    private static Logger logger() {
        return Logger.getLogger("HistoryDao");
    }
}
