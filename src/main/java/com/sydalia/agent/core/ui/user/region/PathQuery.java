package com.sydalia.agent.core.ui.user.region;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The file behind a content Uri, from its provider's "_data" column.
 */
public final class PathQuery {

    private PathQuery() {
    }

    /** The path of the first row the query gives, or null (no row, no such column, no access). */
    public static String query(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {"_data"}, selection,
                    selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (RuntimeException e) {
            // A provider without a file column, or one this app may not read.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
