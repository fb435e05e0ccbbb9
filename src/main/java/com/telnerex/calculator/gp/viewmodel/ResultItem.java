package com.telnerex.calculator.gp.viewmodel;

/**
 * Maps the JSON key "result" to a string.
 */
public class ResultItem {

    @b.c.a.y.c_2("result")
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    /**
     * Does nothing with its argument.
     */
    public void handleResult(String context) {

    }
}
