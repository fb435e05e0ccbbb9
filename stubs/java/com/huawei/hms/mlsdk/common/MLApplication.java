package com.huawei.hms.mlsdk.common;

import android.content.Context;

/**
 * Stand-in for Huawei ML Kit's application settings (the SDK is not served here): it keeps the context and the
 * API key it is given; the stand-in recognizer needs neither.
 */
public class MLApplication {

    private static MLApplication instance;

    private final Context context;
    private String apiKey;

    private MLApplication(Context context) {
        this.context = context;
    }

    public static synchronized MLApplication initialize(Context context) {
        instance = new MLApplication(context.getApplicationContext());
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
