package com.huawei.hms.mlplugin.asr;

/**
 * Stand-in for Huawei ML Kit plugin's wave painter type (the plugin is not served here): what a painter class named
 * in the capture screen's "WAVE_PAINTER_CLASS" extra must be.
 */
public interface WavePainter {
}
