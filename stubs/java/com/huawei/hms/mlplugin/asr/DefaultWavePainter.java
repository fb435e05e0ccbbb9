package com.huawei.hms.mlplugin.asr;

import android.os.Bundle;

import com.huawei.hms.mlplugin.asr.view.VoiceWaveView;

/**
 * Stand-in for Huawei ML Kit plugin's default wave painter (the plugin is not served here): hands the engine's
 * sound energy to the wave view.
 */
public class DefaultWavePainter implements WavePainter {

    private final VoiceWaveView view;

    public DefaultWavePainter(VoiceWaveView view) {
        this.view = view;
    }

    public void onEnergy(double energy, byte[] data, Bundle bundle) {
        if (view != null) {
            view.setEnergy(energy);
        }
    }
}
