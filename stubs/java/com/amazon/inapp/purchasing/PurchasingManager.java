package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Amazon Appstore in-app purchasing SDK v1 (not served here). No store can be reached from
 * this host, so every purchase request is answered "failed" on the main thread, to the observer registered
 * last: nothing is ever bought.
 */
public class PurchasingManager {

    private static PurchasingObserver observer;
    private static int requests;

    public static synchronized void registerObserver(PurchasingObserver purchasingObserver) {
        observer = purchasingObserver;
    }

    public static synchronized String initiatePurchaseRequest(String sku) {
        final String requestId = sku + "#" + ++requests;
        final PurchasingObserver target = observer;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    target.onPurchaseResponse(new PurchaseResponse(requestId, PurchaseResponse.PurchaseRequestStatus.FAILED));
                }
            });
        }
        return requestId;
    }
}
