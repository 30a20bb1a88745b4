package com.smart.core.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.jinzhong.app.MyApplication;

/**
 * The app's local SQLite database. Its table "click" records the posts liked on this device (id
 * of the post, time of the like), so a post can be liked only once and shows as liked later.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "smart_core.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_CLICK = "click";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TIME = "time";

    private static volatile DBHelper instance;

    private final Context mContext;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * The helper on the running application's database (made again if the application was
     * replaced).
     */
    public static DBHelper getInstance() {
        Context app = MyApplication.getInstance();
        DBHelper helper = instance;
        // Compared by identity with the current application, so a helper bound to an old one is
        // replaced. Volatile and the second check inside the lock keep two threads from each
        // creating one.
        if (helper == null || helper.mContext != app) {
            synchronized (DBHelper.class) {
                helper = instance;
                if (helper == null || helper.mContext != app) {
                    helper = new DBHelper(app);
                    instance = helper;
                }
            }
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CLICK + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_TIME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version bump drops every recorded like and starts empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLICK);
        onCreate(db);
    }

    /**
     * Whether the post with this id was liked on this device.
     */
    public boolean isClick(int id) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE_CLICK, new String[]{COLUMN_ID},
                    COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
            // True when at least one row matches; the cursor is closed even if the query throws.
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Records a like of the post with this id at time; true if it was stored, false if it was
     * already recorded or could not be written.
     */
    public boolean addClick(int id, String time) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(COLUMN_TIME, time);
        // id is the primary key, so a second like of the same post is ignored and the insert
        // returns -1.
        long row = getWritableDatabase().insertWithOnConflict(TABLE_CLICK, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        return row != -1;
    }
}
