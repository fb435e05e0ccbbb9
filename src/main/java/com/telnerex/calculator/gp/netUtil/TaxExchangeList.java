/*
 * Gson maps the "list" array inside the response's "result" object into TaxData entries.
 */
package com.telnerex.calculator.gp.netUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaxExchangeList {
    @SerializedName("list")
    private List<TaxData> list;

    public List<TaxData> getList() {
        return list;
    }

    public void setList(List<TaxData>  list) {
        this.list = list;
    }
}
