package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/** Stand-in for Google Play services' AdvertisingIdClient: this host has no Play services, so no id is given. */
public class AdvertisingIdClient {

    public abstract static class Info {
        public abstract String getId();

        public abstract boolean isLimitAdTrackingEnabled();
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException, IllegalStateException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Thrown on every thread; on the main thread the real call throws IllegalStateException.
        throw new GooglePlayServicesNotAvailableException();
    }
}
