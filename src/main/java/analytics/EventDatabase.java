/*
 * Wraps a SQLite database holding three tables of cached events and offers query, insert and
 * batch-delete helpers over them. A single shared helper is created lazily with double-checked
 * locking, and every helper method first calls openDatabase, which reuses a cached writable
 * handle. Report and behavior rows carry an auto-increment _id, an event name, a timestamp and
 * optional extras stored as a JSON object string, which queryEvents turns back into a map inside
 * CachedEvent. Insert and delete run inside a transaction that is ended in finally, so a failure
 * leaves no partial change.
 */
package analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class EventDatabase extends SQLiteOpenHelper {
    /**
     * volatile is needed so the double-checked lock in getInstance publishes a fully built helper.
     */
    public static volatile EventDatabase instance;
    /**
     * Counts openDatabase calls; only openDatabase changes it, by incrementing.
     */
    public final AtomicInteger pendingOpens = new AtomicInteger(0);
    public SQLiteDatabase database;

    public EventDatabase(Context context) {
        // Version 1 pairs with the schema in onCreate; onUpgrade does nothing, so raising the
        // version would leave the existing tables unchanged.
        super(context, "fun_report_sdk_v4.db", null, 1);
    }

    /**
     * Only the Context from the first call is used; later arguments are ignored once the instance
     * exists.
     */
    public static EventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase(context);
                }
            }
        }
        return instance;
    }

    @Nullable
    public final SQLiteDatabase openDatabase() {
        try {
            int count = pendingOpens.incrementAndGet();
            // getWritableDatabase runs on the first open or after an earlier failure left database
            // null; otherwise the cached handle is returned.
            if (count == 1 || database == null) {
                database = getWritableDatabase();
            }
        } catch (Exception e) {
            database = null;
            e.printStackTrace();
        }
        return database;
    }

    /**
     * limit is passed to SQLite's LIMIT, so "20" returns at most twenty rows in default order, and
     * null returns all rows.
     */
    public final ArrayList queryEvents(@NonNull String tableName, String limit) {
        ArrayList events = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return events;
        }
        String[] columns = null;
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        try {
            // Selects all columns with no filter, grouping or ordering; try-with-resources closes
            // the cursor.
            try (Cursor cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Reads the columns shared by the report_event and behavior_event
                            // tables.
                            long id = cursor.getLong(cursor.getColumnIndex("_id"));
                            String eventName = cursor.getString(cursor.getColumnIndex("event_key"));
                            long timestamp = cursor.getLong(cursor.getColumnIndex("event_timestamp"));
                            String extras = cursor.getString(cursor.getColumnIndex("event_extra_events"));
                            CachedEvent event;
                            // Null or empty extras give a CachedEvent with null params.
                            if (TextUtils.isEmpty(extras)) {
                                event = new CachedEvent(timestamp, eventName, id, null);
                            } else {
                                event = new CachedEvent(timestamp, eventName, id, AppInfoUtils.jsonToMap(new JSONObject(extras)));
                            }
                            events.add(event);
                        } while (cursor.moveToNext());
                    }
                }
            }
            // Any failure, including malformed extras JSON, falls through to return the rows
            // collected before it.
            return events;
        } catch (Exception ignored) {
        }
        return events;
    }

    /**
     * The callback receives 0 when no database is available or the insert throws; this method does
     * not call it after a successful insert.
     */
    public final void insertEvent(@NonNull String tableName, @NonNull String eventName, long timestamp, Map<String, Object> extras, @NonNull ResultCallback<Integer> callback) {
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            callback.send(0);
            return;
        }
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("event_key", eventName);
            values.put("event_timestamp", timestamp);
            if (extras != null) {
                // Null extras leave the event_extra_events column NULL.
                values.put("event_extra_events", new JSONObject(extras).toString());
            }
            db.insert(tableName, null, values);
            // Only this mark commits the transaction; an exception skips it, so endTransaction
            // rolls the insert back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            callback.send(0);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes each id with its own statement inside one transaction, so the deletions commit
     * together or not at all.
     */
    public final void deleteEvents(@NonNull String tableName, @NonNull List<Long> ids) {
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return;
        }
        try {
            db.beginTransaction();
            for (Long id : ids) {
                db.delete(tableName, "_id = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE report_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_key TEXT NOT NULL ,event_extra_events TEXT ,event_timestamp LONG)");
        db.execSQL("CREATE TABLE behavior_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_key TEXT NOT NULL ,event_extra_events TEXT ,event_timestamp LONG)");
        // applog_event has only an id and a JSON payload column.
        db.execSQL("CREATE TABLE applog_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_extra_events TEXT )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
