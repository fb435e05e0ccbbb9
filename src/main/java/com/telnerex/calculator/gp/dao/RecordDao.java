/*
 * Stores and reads calculation history rows through the shared database helper. The constructor
 * fetches the cached ORMLite DAO for VoiceData, and insert, clear and getAll hand their work to
 * it. Each method catches SQLException and only prints it, so a failure has no effect and callers
 * receive no error.
 */
package com.telnerex.calculator.gp.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import com.telnerex.calculator.gp.db.RecordDbHelper;
import com.telnerex.calculator.gp.model.VoiceData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecordDao {

    private Dao<VoiceData, Integer> dao;
    private RecordDbHelper dbHelper;


    public RecordDao(Context context) {
        try {
            dbHelper = RecordDbHelper.getInstance(context);
            dao = dbHelper.getDao(VoiceData.class);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public void insert(VoiceData record) {
        try {
            dao.create(record);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public void clear() {
        try {
            // Loads every row and then deletes that collection, so the table is emptied with two
            // statements rather than one.
            dao.delete(dao.queryForAll());
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public List<VoiceData> getAll() {

        // A fresh list is returned even when the query fails or finds nothing, so callers never
        // receive null from this method.
        List<VoiceData> allList = new ArrayList<>();
        try {
            // Unfiltered and unordered, so rows come back in database order; sorting the result
            // with VoiceData's natural order puts the newest first.
            List<VoiceData> records = dao.queryBuilder().query();
            if (records != null && records.size() > 0) {
                allList.addAll(records);
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return allList;
    }
}
