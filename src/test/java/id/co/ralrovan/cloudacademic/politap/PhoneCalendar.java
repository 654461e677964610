/*
 * A ContentProvider backed by an in-memory SQLite database: each URI's first path segment names a
 * table, and an id segment narrows the call to that row. install registers it under the calendar
 * authority and runs onCreate, which must happen before any other method. event, count and rows
 * let a test seed and read the tables directly, without going through URIs.
 */
package id.co.ralrovan.cloudacademic.politap;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

/**
 * Stands in for the phone's calendar provider (CalendarContract.AUTHORITY): its calendars,
 * events and reminders tables in an in-memory database; an event's reminders go with it.
 */
public class PhoneCalendar extends ContentProvider {
    /**
     * Created in onCreate, so every install starts empty apart from calendar 3.
     */
    private SQLiteDatabase db;

    /** Registers a new, empty calendar provider with one calendar (id 3) in it. */
    public static PhoneCalendar install() {
        return Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null);
        // SQLite leaves foreign keys off by default; without this the ON DELETE CASCADE would not
        // remove an event's reminders.
        db.execSQL("PRAGMA foreign_keys = ON");
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT)");
        // Id 3 is the calendar that event writes to.
        db.execSQL("INSERT INTO calendars VALUES (3, 'Kalender saya')");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                + " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, customAppUri TEXT,"
                + " eventStatus INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER"
                + " REFERENCES events(_id) ON DELETE CASCADE, minutes INTEGER, method INTEGER)");
        return true;
    }

    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() > 1 ? "_id = " + ContentUris.parseId(uri) : selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The first path segment names the table, so events, reminders and calendars URIs all
        // work; a URI with no segment throws IndexOutOfBoundsException.
        return db.query(uri.getPathSegments().get(0), projection, where(uri, selection), args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow raises on a failed insert instead of returning -1, and the new row id is
        // appended to the caller's URI: .../events with id 5 gives .../events/5.
        return ContentUris.withAppendedId(uri, db.insertOrThrow(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(uri.getPathSegments().get(0), values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(uri.getPathSegments().get(0), where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** An event of the user's own (or, with a code, one the app wrote earlier) in calendar 3. */
    public void event(String title, String code) {
        ContentValues values = new ContentValues();
        values.put("calendar_id", 3);
        values.put("title", title);
        // A null code marks an event the user made.
        values.put("customAppUri", code);
        db.insertOrThrow("events", null, values);
    }

    /** How many events match {@code selection} (all with null). */
    public int count(String selection) {
        // Reads the table directly, so selection is raw SQL with no arguments.
        try (Cursor c = db.query("events", null, selection, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** The rows of {@code table} as "column=value" lines, ordered by id. */
    public String rows(String table) {
        StringBuilder out = new StringBuilder();
        // Ordered by _id so the text is the same on every run; a NULL column comes back from
        // getString as null and is appended as "null", giving e.g. "_id=1 calendar_id=3 title=T
        // description=null ...".
        try (Cursor c = db.query(table, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                for (int k = 0; k < c.getColumnCount(); k++) {
                    // A space separates columns, and a newline ends the last one.
                    out.append(c.getColumnName(k)).append('=').append(c.getString(k))
                            .append(k + 1 < c.getColumnCount() ? " " : "\n");
                }
            }
        }
        return out.toString();
    }
}
