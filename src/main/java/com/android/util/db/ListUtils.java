package com.android.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.util.ContextHolder;
import com.android.util.cache.Cacheable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps DbModel records in SQLite, one row per (type key, record key), and sorts cached lists.
 * Every method is synchronized, as parsers call in from worker threads.
 */
public final class ListUtils {

    private static final String TABLE = "records";

    private static SQLiteOpenHelper helper;

    private static Context helperContext;

    private ListUtils() {
    }

    private static synchronized SQLiteDatabase db() {
        // One store per Context the library is given.
        if (helper == null || helperContext != ContextHolder.get()) {
            helperContext = ContextHolder.get();
            helper = new SQLiteOpenHelper(helperContext, "records.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (model TEXT NOT NULL, key TEXT NOT NULL,"
                            + " uid INTEGER, value TEXT, PRIMARY KEY (model, key))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static ContentValues values(DbModel model) {
        ContentValues values = new ContentValues();
        values.put("model", model.getTypeKey());
        values.put("key", model.getRecordKey());
        values.put("uid", model.getUid());
        values.put("value", model.toDbValue());
        return values;
    }

    /** Stores the record, replacing one with the same keys. */
    public static synchronized boolean insert(DbModel model) {
        return db().insertWithOnConflict(TABLE, null, values(model),
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** False when no record with these keys is stored. */
    public static synchronized boolean update(DbModel model) {
        return db().update(TABLE, values(model), "model = ? AND key = ?",
                new String[] {model.getTypeKey(), model.getRecordKey()}) > 0;
    }

    public static synchronized boolean delete(DbModel model) {
        return db().delete(TABLE, "model = ? AND key = ?",
                new String[] {model.getTypeKey(), model.getRecordKey()}) > 0;
    }

    public static synchronized boolean insertAll(List<? extends DbModel> models) {
        SQLiteDatabase db = db();
        boolean success = true;
        db.beginTransaction();
        try {
            for (DbModel model : models) {
                success &= db.insertWithOnConflict(TABLE, null, values(model),
                        SQLiteDatabase.CONFLICT_REPLACE) != -1;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /** Removes every record of uid under typeKey; true when any was removed. */
    public static synchronized boolean removeAll(long uid, String typeKey) {
        return db().delete(TABLE, "uid = ? AND model = ?",
                new String[] {String.valueOf(uid), typeKey}) > 0;
    }

    /** The records of uid with the template's type key, in the order they were stored. */
    public static synchronized <T extends DbModel> List<T> queryByUid(long uid, T template) {
        return read(template, db().query(TABLE, new String[] {"value"}, "uid = ? AND model = ?",
                new String[] {String.valueOf(uid), template.getTypeKey()}, null, null, "rowid"));
    }

    /** The records whose column holds value, in the order they were stored. */
    public static synchronized <T extends DbModel> List<T> query(T template, String column,
            String value) {
        return read(template, db().query(TABLE, new String[] {"value"}, column + " = ?",
                new String[] {value}, null, null, "rowid"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends DbModel> List<T> read(T template, Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = (T) template.fromDbValue(cursor.getString(0));
                if (model != null) {
                    list.add(model);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Sorts newest cache time first; equal times keep their order. */
    public static <T extends Cacheable> void sort(List<T> list) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return Long.compare(b.getCacheTime(), a.getCacheTime());
            }
        });
    }
}
