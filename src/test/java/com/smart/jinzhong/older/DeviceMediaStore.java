/*
 * Test fixtures for media files, with a content provider that stands in for the media store.
 * addPicture and addVideo write a file to the emulated public storage, insert a row into this
 * provider through the app's ContentResolver, and register the returned uri so that opening it
 * streams that file. install() must run before either of them, because the insert and any later
 * queries reach this provider only once it is registered under the media authority. onCreate
 * builds an in-memory SQLite database with an images table and a video table that have the same
 * columns, and every query, insert, update and delete picks its table from the uri's path.
 */
package com.smart.jinzhong.older;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's media store ("media" authority) for tests: pictures and videos are files on the
 * emulated external storage, listed in an in-memory table by _id, _data, mime_type,
 * date_modified and duration, queried as Android's MediaProvider answers them; an entry's uri
 * opens its file.
 */
public class DeviceMediaStore extends ContentProvider {

    /**
     * Created in onCreate; a provider instance set up by install starts with empty tables.
     */
    private SQLiteDatabase db;

    /** Registers the media store for the running test. */
    static void install() {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A picture of the given colour saved to Pictures/ and added to the media store. */
    static Uri addPicture(String name, int color) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored because the directory may already exist from an earlier
        // call.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        // A 40 by 40 picture filled with one colour and written as PNG; PNG is lossless, so the
        // quality argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write ends the test at once, so no row is ever inserted for a file that was
            // not written.
            throw new AssertionError(e);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The time is stored in seconds: 5,250 ms of epoch time becomes 5, because the long
        // division drops the remainder.
        v.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        // The insert passes through the ContentResolver to this provider's insert, which returns
        // the collection uri with the new row id appended; opensAs then ties that uri to the file.
        return opensAs(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v), file);
    }

    /** A short video file saved to Movies/ and added to the media store. */
    static Uri addVideo(String name, byte[] content, long durationMs) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File file = new File(dir, name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        v.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        v.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        // Stored as given, in milliseconds; picture rows leave this column null.
        v.put(MediaStore.Video.Media.DURATION, durationMs);
        return opensAs(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v), file);
    }

    /** Opening the entry's uri reads its file (ContentResolver.openInputStream). */
    private static Uri opensAs(Uri uri, File file) {
        // The supplier runs on every open, so each openInputStream call gets a new stream from the
        // start of the file; if the file has been deleted, the open throws IllegalStateException.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    @Override
    public boolean onCreate() {
        // A null path makes the database live only in memory.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, "
                    + "mime_type TEXT, date_modified INTEGER, duration INTEGER)");
        }
        return true;
    }

    /** content://media/external/images/media[/id] or .../video/media[/id]. */
    private static String table(Uri uri) {
        // Whole path segments are compared, not substrings, and images is tested first; a uri with
        // neither segment throws.
        if (uri.getPathSegments().contains("images")) {
            return "images";
        }
        if (uri.getPathSegments().contains("video")) {
            return "video";
        }
        throw new IllegalArgumentException("unknown media uri " + uri);
    }

    private static boolean isItem(Uri uri) {
        return "media".equals(uri.getPathSegments().get(uri.getPathSegments().size() - 2));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (isItem(uri)) {
            // On an item uri the caller's selection and args are replaced by a match on the id
            // that parseId reads from the last segment.
            selection = "_id=" + ContentUris.parseId(uri);
            args = null;
        }
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            // An empty result gives null; on a collection uri, the type of the first row is
            // returned.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The selection is used as given and the uri's id is not read, unlike in query.
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }
}
