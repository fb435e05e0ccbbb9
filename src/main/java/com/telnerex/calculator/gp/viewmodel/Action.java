/*
 * Callback interface whose single method, perform, takes and returns nothing.
 */
package com.telnerex.calculator.gp.viewmodel;

public interface Action {

    void perform();
}
