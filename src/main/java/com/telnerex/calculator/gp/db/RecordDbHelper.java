/*
 * Supplies one process-wide SQLite helper for "record.db" at schema version 1, whose onCreate
 * builds the VoiceData table the first time the file is created. getInstance builds the helper
 * lazily with double-checked locking on the application context. getDao memoizes DAOs by class
 * simple name, and close clears that cache along with the connection.
 */
package com.telnerex.calculator.gp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import com.telnerex.calculator.gp.model.VoiceData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class RecordDbHelper extends OrmLiteSqliteOpenHelper {

    /**
     * volatile so a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed helper.
     */
    private static volatile RecordDbHelper instance = null;
    /**
     * Keyed by Class.getSimpleName; a plain HashMap with no locking of its own.
     */
    private Map<String, Dao> daoCache = new HashMap<>();

    private RecordDbHelper(Context context) {
        super(context, "record.db", null, 1);
    }

    public static RecordDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordDbHelper.class) {
                if (instance == null) {
                    // Holding the application context rather than the caller's context keeps a
                    // short-lived Activity from being pinned by the singleton.
                    instance = new RecordDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();
        // Emptying the cache means the next getDao after close asks ORMLite for a new DAO instead
        // of reusing one bound to the closed connection.
        daoCache.clear();
    }

    @Override
    public Dao getDao(Class clazz) throws SQLException {
        String key = clazz.getSimpleName();
        Dao dao;
        if (daoCache.containsKey(key)) {
            dao = daoCache.get(key);
        } else {
            // Only the first request per class name reaches ORMLite; later ones return the cached
            // object.
            dao = super.getDao(clazz);
            daoCache.put(key, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file is first created, so the table exists before any
            // DAO call.
            TableUtils.createTable(connectionSource, VoiceData.class);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
