package com.huawei.hms.mlsdk.common;

import android.content.Context;

/**
 * Stand-in for Huawei ML Kit's application settings (the SDK is not served here): it keeps the API key it is
 * given; the stand-in recognizer needs none.
 */
public class MLApplication {

    private static MLApplication instance;

    private String apiKey;

    public static synchronized MLApplication initialize(Context context) {
        instance = new MLApplication();
        return instance;
    }

    public static synchronized MLApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MLApplication not initialized");
        }
        return instance;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
