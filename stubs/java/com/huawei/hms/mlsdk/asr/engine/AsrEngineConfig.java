package com.huawei.hms.mlsdk.asr.engine;

import android.os.Bundle;

/**
 * Stand-in for Huawei ML Kit's speech engine settings (the SDK is not served here): the recognition feature taken
 * from the caller's extras ("FEATURE"; 11 asks for intermediate results to be shown).
 */
public class AsrEngineConfig {

    private int feature;

    public AsrEngineConfig load(Bundle bundle) {
        if (bundle != null) {
            feature = bundle.getInt("FEATURE", feature);
        }
        return this;
    }

    public int getFeature() {
        return feature;
    }
}
