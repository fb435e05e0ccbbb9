/*
 * Checked exception with only a fixed message.
 */
package com.google.android.gms.common;

/** Stand-in for Play services' GooglePlayServicesNotAvailableException. */
public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException() {
        super("Google Play services not available");
    }
}
