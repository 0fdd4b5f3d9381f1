package com.ixsalia.devicetest;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.ixsalia.data.UserNameLookup;

/**
 * 一个处理自定义URI请求的ContentProvider，返回用户表信息。
 */
public class ExampleUserProvider extends ContentProvider {
    private static final int MATCH_USER = 1;
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The wildcard matches one path segment, which query reads back with getLastPathSegment.
        uriMatcher.addURI("com.ixsalia.ExampleUserProvider", "/users/*", MATCH_USER);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded; the database is opened in each query
        // instead.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case MATCH_USER:
                Log.i("tag", getContext().getPackageName());
                UserNameLookup lookup = new UserNameLookup(getContext());
                Cursor tableList = lookup.getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
                while (tableList.moveToNext()) {
                    Log.i("tag", tableList.getString(tableList.getColumnIndex("name")));
                }
                tableList.close();
                // The user name is bound as a selection argument rather than placed in the SQL
                // text; the cursor is returned open for the caller to close.
                return lookup.getDatabase().rawQuery("SELECT * from T_USER where sUserName = ?", new String[]{uri.getLastPathSegment()});
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
