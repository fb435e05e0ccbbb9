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

    public static synchronized void registerObserver(PurchasingObserver purchasingObserver) {
        observer = purchasingObserver;
    }

    /**
     * The real call returns a request id; this one returns none.
     */
    public static synchronized void initiatePurchaseRequest(String sku) {
        final PurchasingObserver target = observer;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    target.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.FAILED));
                }
            });
        }
    }
}
