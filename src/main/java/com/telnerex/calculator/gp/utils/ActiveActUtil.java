/*
 * Declares an Application subclass whose only member is a no-argument constructor.
 */
package com.telnerex.calculator.gp.utils;

import android.app.Application;

import java.util.LinkedList;

public class ActiveActUtil extends Application {


    public ActiveActUtil() {
        new LinkedList<>();
    }

}
