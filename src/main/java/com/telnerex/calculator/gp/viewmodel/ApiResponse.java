/*
 * Gson model for a JSON reply: the error_code key fills errorCode as a string and the result key
 * fills a list of ResultItem. A field stays null when its key is absent.
 */
package com.telnerex.calculator.gp.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("result")
    private List<ResultItem> results;


    public ApiResponse() {

    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<ResultItem> getResults() {
        return results;
    }

    // Setters
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setResults(List<ResultItem> results) {
        this.results = results;
    }

}
