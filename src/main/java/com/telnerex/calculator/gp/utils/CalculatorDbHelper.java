/*
 * Opens the SQLite database calculator.db at schema version 2, which holds one table,
 * calculatorNew, of equations, results and creation times. A new database gets the full table from
 * onCreate, and a version-1 database gains the createdTime column in onUpgrade, so both paths end
 * with the same columns.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CalculatorDbHelper extends SQLiteOpenHelper {

    public CalculatorDbHelper(Context context) {
        super(context, "calculator.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS calculatorNew").append("(");
        builder.append("_id").append(" ").append("INTEGER PRIMARY KEY AUTOINCREMENT").append(",");
        // equation and result have no declared type, so SQLite stores whatever value each insert
        // gives them.
        builder.append("equation").append(",");
        builder.append("result").append(",");
        builder.append("createdTime").append(" ").append("long default 0");
        builder.append(")");
        db.execSQL(builder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only for databases below version 2, and its ALTER needs calculatorNew to exist
        // already.
        if (oldVersion < 2) {
            String sql = "alter table " + "calculatorNew" + " add column " +
                    "createdTime" + " " + "long default 0";
            db.execSQL(sql);
        }
    }
}
