/*
 * Serves as the image source that a picker hands back to the app under test. Any query answers one
 * row whose DATA column holds the uri's decoded last path segment, so a uri ending in
 * %2Fsdcard%2Fa.jpg yields /sdcard/a.jpg. Writes change nothing and report zero rows.
 */
package com.by.yuquan.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/** A gallery app's provider: each image uri's last segment is the file path, given in the DATA column. */
public class Gallery extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Projection, selection, arguments and order are ignored; the cursor has this single
        // column and one row.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports JPEG, whatever file its last segment names.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
