package com.huawei.hms.mlsdk.asr.engine;

/**
 * Stand-in for Huawei ML Kit's speech engine result (the SDK is not served here): a return code (5 = intermediate)
 * and the text.
 */
public class AsrResult {

    private final int retCode;
    private final String text;

    public AsrResult(int retCode, String text) {
        this.retCode = retCode;
        this.text = text;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getText() {
        return text;
    }
}
