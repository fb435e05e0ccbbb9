package com.amazon.inapp.purchasing;

/**
 * Stand-in for the Amazon Appstore in-app purchasing SDK v1 (not served here): the observer the store
 * answers purchase requests to.
 */
public interface PurchasingObserver {

    void onPurchaseResponse(PurchaseResponse purchaseResponse);
}
