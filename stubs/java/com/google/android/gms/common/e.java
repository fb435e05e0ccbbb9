package com.google.android.gms.common;

/** Stand-in for Play services' GooglePlayServicesNotAvailableException, under the obfuscated name the app catches. */
public class e extends Exception {

    public e() {
        super("Google Play services not available");
    }
}
