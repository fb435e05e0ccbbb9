package com.huawei.hms.mlsdk.asr.engine;

/**
 * Stand-in for Huawei ML Kit's speech engine error (the SDK is not served here): a code, a message and an optional
 * sub-code.
 */
public class AsrError {

    private final int errorCode;
    private final String message;
    private final Integer subErrorCode;

    public AsrError(int errorCode, String message, Integer subErrorCode) {
        this.errorCode = errorCode;
        this.message = message;
        this.subErrorCode = subErrorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Integer getSubErrorCode() {
        return subErrorCode;
    }

    public String getMessage() {
        return message;
    }
}
