/*
 * Gson model for one entry of a reply's result list; the JSON key result fills the result string.
 */
package com.telnerex.calculator.gp.viewmodel;

import com.google.gson.annotations.SerializedName;

public class ResultItem {

    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public void handleResult(String context) {

    }
}
