// Stand-in for the device's contacts provider, which Robolectric lacks: the people and their
// phones of android.provider.Contacts, in an in-memory SQLite database.
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY, name TEXT, number TEXT, type INTEGER, label TEXT)");
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, person INTEGER, type INTEGER, number TEXT)");
        return true;
    }

    /** people makes a person; people/ID/phones adds a phone to person ID. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 1) {
            return ContentUris.withAppendedId(uri, db.insertOrThrow("people", null, values));
        }
        values.put("person", Long.parseLong(path.get(1)));
        return ContentUris.withAppendedId(uri, db.insertOrThrow("phones", null, values));
    }

    /** people or phones, the table that the path ends in. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        db.delete("phones", "person IN (SELECT _id FROM people WHERE " + selection + ")", args);
        return db.delete("people", selection, args);
    }

    /**
     * This stub always returns 0 and changes nothing, unlike the device's contacts provider, which
     * updates the matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
