package com.amazon.inapp.purchasing;

/**
 * Stand-in for the Amazon Appstore in-app purchasing SDK v1 (not served here): the store's answer to one
 * purchase request.
 */
public class PurchaseResponse {

    public enum PurchaseRequestStatus {
        SUCCESSFUL, FAILED
    }

    private final String requestId;
    private final PurchaseRequestStatus status;

    public PurchaseResponse(String requestId, PurchaseRequestStatus status) {
        this.requestId = requestId;
        this.status = status;
    }

    public String getRequestId() {
        return requestId;
    }

    public PurchaseRequestStatus getPurchaseRequestStatus() {
        return status;
    }
}
