// The phone's media store (authority "media"), which Robolectric lacks: the images put in through
// MediaStore.Images.Media (insertImage) are kept as files in the external pictures folder, read and
// written through their content Uri, queried for _id, _data (the file's path) and _display_name,
// and deleted with their file. The resolver hands out the files' streams itself: Robolectric's
// ParcelFileDescriptor needs java.io opened to it.
package com.lormetix.edulearnaid.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;


public class MediaStoreProvider extends ContentProvider {

    private final Map<Long, String> names = new HashMap<>();
    private long nextId = 1;

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        names.put(id, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        File file = file(id);
        file.getParentFile().mkdirs();
        Uri item = ContentUris.withAppendedId(uri, id);
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(item, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return item;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Selection and sort order are ignored and only the id at the end of the Uri picks a row,
        // whereas the real media store filters by selection.
        long id = ContentUris.parseId(uri);
        if (names.containsKey(id)) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = MediaStore.MediaColumns._ID.equals(columns[i]) ? (Object) id
                        : MediaStore.MediaColumns.DATA.equals(columns[i]) ? file(id).getPath()
                        : MediaStore.MediaColumns.DISPLAY_NAME.equals(columns[i]) ? names.get(id) : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Ignores the values, selection and arguments, and only reports 1 for a known id without
        // changing anything, unlike the real media store, which writes the given columns.
        return names.containsKey(ContentUris.parseId(uri)) ? 1 : 0;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        if (names.remove(id) == null) {
            return 0;
        }
        file(id).delete();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri gets this type here, where the real media store answers per item.
        return "image/jpeg";
    }

    private File file(long id) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), id + ".jpg");
    }
}
