/*
 * Holds a single method, get, which returns nothing and throws NullPointerException.
 */
package com.telnerex.calculator.gp.network;

public class Stub {

    public String get() {
        throw null;
    }
}
