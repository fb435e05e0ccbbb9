package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Google Play's in-app billing service interface (AIDL v3, not served here). The store can't be
 * reached from this host, so every request answers "billing unavailable" (response 3): nothing is ever bought.
 */
public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) throws RemoteException;

    abstract class Stub {

        /**
         * A null binder gets a wrapper here; generated AIDL code returns null for it.
         */
        public static IInAppBillingService asInterface(final IBinder binder) {
            return new IInAppBillingService() {
                public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                    return unavailable();
                }

                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                    return unavailable();
                }

                public IBinder asBinder() {
                    return binder;
                }
            };
        }

        static Bundle unavailable() {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }
    }
}
