package com.amazon.inapp.purchasing;

import android.content.Context;

/**
 * Stand-in for the Amazon Appstore in-app purchasing SDK v1 (not served here): the observer base an app
 * extends, ignoring every answer it doesn't override.
 */
public abstract class BasePurchasingObserver implements PurchasingObserver {

    public BasePurchasingObserver(Context context) {
    }

    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
    }
}
