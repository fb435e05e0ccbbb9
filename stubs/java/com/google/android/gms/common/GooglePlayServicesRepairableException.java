/*
 * Checked exception with only a fixed message.
 */
package com.google.android.gms.common;

/** Stand-in for Play services' GooglePlayServicesRepairableException. */
public class GooglePlayServicesRepairableException extends Exception {

    public GooglePlayServicesRepairableException() {
        super("Google Play services need repair");
    }
}
