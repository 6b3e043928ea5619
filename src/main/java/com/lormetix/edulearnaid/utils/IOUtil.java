package com.lormetix.edulearnaid.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File helpers.
 */
public class IOUtil {

    /**
     * The file path of a gallery content:// URI (MediaStore DATA column), null when not found.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        String path = null;
        // query may return null, e.g. for an unknown provider; the path then stays null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Throws IllegalArgumentException when the provider has no DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
