package com.amazon.inapp.purchasing;

/**
 * Stand-in for the Amazon Appstore in-app purchasing SDK v1 (not served here): the store's answer to one
 * purchase request.
 */
public class PurchaseResponse {

    /**
     * The real SDK also has INVALID_SKU and ALREADY_ENTITLED.
     */
    public enum PurchaseRequestStatus {
        SUCCESSFUL, FAILED
    }

    private final PurchaseRequestStatus status;

    public PurchaseResponse(PurchaseRequestStatus status) {
        this.status = status;
    }

    public PurchaseRequestStatus getPurchaseRequestStatus() {
        return status;
    }
}
