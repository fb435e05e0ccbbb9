package com.telnerex.calculator.gp.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "VoiceData")
public class VoiceData implements Serializable, Comparable<VoiceData> {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "equation")
    @SerializedName("equation")
    public String equation;
    @DatabaseField(columnName = "result")
    @SerializedName("result")
    public String result;
    @DatabaseField(columnName = "createdTime")
    @SerializedName("createdTime")
    public long createdTime = 0;

    @Override
    public int compareTo(VoiceData o) {
        // Arguments are swapped to reverse the order: with a.createdTime 200 and b.createdTime
        // 100, a.compareTo(b) is Long.compare(100, 200) = -1, so a sorts first.
        return Long.compare(o.createdTime, this.createdTime);
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getEquation() {
        return equation;
    }

    public String getResult() {
        return result;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setEquation(String equation) {
        this.equation = equation;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
