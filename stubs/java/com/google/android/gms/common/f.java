package com.google.android.gms.common;

/** Stand-in for Play services' GooglePlayServicesRepairableException, under the obfuscated name the app catches. */
public class f extends Exception {

    public f() {
        super("Google Play services need repair");
    }
}
