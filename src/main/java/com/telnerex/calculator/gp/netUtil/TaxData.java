package com.telnerex.calculator.gp.netUtil;

import com.google.gson.annotations.SerializedName;

/**
 * One currency of the currency-list reply: its ISO code (e.g. USD) and its name (e.g. 美元).
 */
public class TaxData {
    /**
     * The annotations tie each field to its JSON key, so a Java rename keeps parsing.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
