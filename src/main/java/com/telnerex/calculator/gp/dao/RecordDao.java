package com.telnerex.calculator.gp.dao;

import android.content.Context;

import b.e.a.b.e;

import com.telnerex.calculator.gp.db.RecordDbHelper;
import com.telnerex.calculator.gp.model.VoiceData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecordDao {

    private e<VoiceData, Integer> dao;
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
            dao.B(record);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public void clear() {
        try {
            dao.w(dao.v());
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public List<VoiceData> getAll() {

        List<VoiceData> allList = new ArrayList<>();
        try {
            List<VoiceData> records = dao.t().A();
            if (records != null && records.size() > 0) {
                allList.addAll(records);
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return allList;
    }
}
