package com.huawei.hms.mlplugin.asr;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hms.mlplugin.asr.view.VoiceWaveView;

/**
 * Stand-in for the base activity of Huawei ML Kit's speech pick-up plugin (the plugin is not served here): it shows
 * the subclass's layout, looks up the wave view ({@code R.id.voice_wave}) in it and lets the subclass find its views.
 */
public abstract class BaseActivity extends Activity {

    protected VoiceWaveView voiceWaveView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        voiceWaveView = findViewById(R.id.voice_wave);
        initViews();
    }

    protected void initViews() {
    }

    public abstract int getLayoutId();
}
