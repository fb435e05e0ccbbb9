/*
 * Holds a JSON response that Gson maps by the serialized names: the top-level "error_code" string
 * and a nested "result" object, whose "list" array TaxExchangeList reads.
 */
package com.telnerex.calculator.gp.netUtil;

import com.google.gson.annotations.SerializedName;

public class TaxExchangeBean {
    @SerializedName("error_code")
    private String error_code;

    /**
     * Gson leaves this null when the JSON has no "result" key.
     */
    @SerializedName("result")
    private TaxExchangeList result;

    public String getError_code() {
        return error_code;
    }

    public TaxExchangeList getResult() {
        return result;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setResult(TaxExchangeList result) {
        this.result = result;
    }
}
