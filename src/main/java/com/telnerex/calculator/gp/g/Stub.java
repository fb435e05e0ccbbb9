package com.telnerex.calculator.gp.g;

public class Stub {

    /**
     * Always throws a NullPointerException when called.
     */
    public String get() {
        throw null;
    }
}
