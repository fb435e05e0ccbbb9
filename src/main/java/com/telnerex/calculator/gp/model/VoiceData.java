package com.telnerex.calculator.gp.model;

import b.c.a.y.c_2;
import b.e.a.d.e;

import java.io.Serializable;

@b.e.a.i.a_2(tableName = "VoiceData")
public class VoiceData implements Serializable, Comparable<VoiceData> {
    @e(columnName = "equation")
    @c_2("equation")
    public String equation;
    @e(columnName = "result")
    @c_2("result")
    public String result;
    @e(columnName = "createdTime")
    @c_2("createdTime")
    public long createdTime = 0;

    @Override
    public int compareTo(VoiceData o) {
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
