/*
 * Exposes one key/value "settings" table through a ContentProvider. onCreate builds a URI matcher
 * for the authority derived from the package name and creates the table if it is missing. Each
 * operation first checks the URI against that matcher and reopens the writable database from the
 * UpgradeOpenHelper singleton when its weak reference is gone or closed. Every read and write
 * targets the settings table, successful writes notify observers of the given URI, and failures
 * come back as -1 or null.
 */
package pu.pdf.doc.share.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import java.lang.ref.WeakReference;

import app.pdf.doc.share.util.ObjectUtil;

public final class PDFContentProvider extends ContentProvider implements BaseColumns {

    /**
     * Built once per process from the first context seen and shared by all provider instances.
     */
    private static Uri authorityUri;
    private static Uri settingsUri;

    /**
     * Created in onCreate with the single pattern authority/settings, which matches as
     * Integer.MAX_VALUE; any other URI gives NO_MATCH (-1).
     */
    private UriMatcher uriMatcher;

    /**
     * Held weakly, so getDatabase may have to reopen it after it is collected or closed.
     */
    private WeakReference<SQLiteDatabase> dbRef;

    /**
     * Every public operation starts here, so an unknown URI throws before the table is touched.
     */
    private void checkUri(final Uri uri) {
        if (uriMatcher.match(uri) < 0) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Reopens through the UpgradeOpenHelper singleton only while the provider has a context.
     * Without one, the stale or null value is returned and callers treat it as failure.
     */
    private SQLiteDatabase getDatabase() {
        SQLiteDatabase base = ObjectUtil.getReferent(dbRef);
        final boolean reopen = (base == null || !base.isOpen());
        final Context context = getContext();
        if (reopen && context != null) {
            final UpgradeOpenHelper openHelper = UpgradeOpenHelper.instance();
            dbRef = new WeakReference<>(base = openHelper.getWritableDatabase());
        }
        return base;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        checkUri(uri);

        final SQLiteDatabase database = getDatabase();
        if (database == null || !database.isOpen()) {
            return -1;
        }

        if (getContext() == null) {
            return -1;
        }

        // SQLiteDatabase.delete returns the deleted row count, never negative, so observers are
        // notified for every completed delete, even when no row matched.
        final int result = database.delete("settings", selection, selectionArgs);
        if (result >= 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            return result;
        }
        return -1;
    }

    @Override
    public String getType(final Uri uri) {
        // The same empty string for every URI, so no MIME type is reported.
        return "";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        checkUri(uri);

        if (values == null) {
            return null;
        }

        final SQLiteDatabase database = getDatabase();
        if (database == null || !database.isOpen()) {
            return null;
        }

        // Only the __k and __v entries are copied; any other key in values is ignored, and a
        // missing one is stored as null.
        ContentValues newValues = new ContentValues();

        newValues.put("__k", values.getAsString("__k"));
        newValues.put("__v", values.getAsString("__v"));

        // SQLiteDatabase.insert returns -1 on failure, and then nothing is notified; either way
        // the incoming uri is returned rather than a row URI.
        if (database.insert("settings", null, newValues) >= 0
                && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        // Fills both static URIs before the matcher is built from the authority.
        getAuthorityUri(getContext());
        getSettingsUri(getContext());

        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(getAuthorityUri(getContext()).toString(), "settings", Integer.MAX_VALUE);
        }

        final SQLiteDatabase database = getDatabase();
        if (database != null && database.isOpen()) {
            // Creates the key/value table the other operations use; IF NOT EXISTS makes it
            // harmless on every start.
            final String settingsTable = "CREATE TABLE IF NOT EXISTS settings( _id INTEGER PRIMARY KEY AUTOINCREMENT, __k TEXT, __v TEXT )";
            database.execSQL(settingsTable);
        }
        // Reports success whenever a database object was obtained, even one that was closed so the
        // table was not created.
        return database != null;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String s, final String[] strings, final String sortOrder) {
        checkUri(uri);

        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        final SQLiteDatabase database = getDatabase();
        if (database == null || !database.isOpen()) {
            return null;
        }

        // Queries go only to the settings table, with the caller's projection, selection,
        // arguments and order, and no grouping.
        builder.setTables("settings");
        return builder.query(database, projection, s, strings, null, null, sortOrder);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String s, final String[] strings) {
        checkUri(uri);

        final SQLiteDatabase database = getDatabase();
        if (database == null || !database.isOpen()) {
            return -1;
        }

        // Null or empty values are refused, since an UPDATE needs at least one column; unlike
        // insert, every key is passed through.
        if (values == null || values.size() <= 0) {
            return -1;
        }

        if (getContext() == null) {
            return -1;
        }

        final int result = database.update("settings", values, s, strings);
        if (result >= 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            return result;
        }
        return -1;
    }

    /**
     * Example: package a.b gives a URI whose string is a.b:database, which also serves as the
     * matcher's authority.
     */
    protected static Uri getAuthorityUri(final Context context) {
        if (authorityUri == null) {
            authorityUri = Uri.parse(ObjectUtil.requireNonNull(context
                     .getApplicationInfo().packageName + ":database"));
        }
        return authorityUri;
    }

    protected static Uri getSettingsUri(final Context context) {
        if (settingsUri == null) {
            settingsUri = Uri.parse(String.format("content://%s/%s", getAuthorityUri(context).toString(), "settings"));
        }
        return settingsUri;
    }
}
