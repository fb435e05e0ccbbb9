package com.huawei.hms.mlplugin.asr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Huawei ML Kit plugin's voice wave view (the plugin is not served here): while running it draws a
 * bar across its middle whose height follows the last sound energy (0..100); paused or released it draws a line.
 */
public class VoiceWaveView extends View {

    private final Paint paint = new Paint();
    private boolean running;
    private double energy;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void pause() {
        running = false;
        invalidate();
    }

    public void resume() {
        start();
    }

    public void release() {
        energy = 0;
        pause();
    }

    public void setEnergy(double energy) {
        this.energy = Math.max(0, Math.min(100, energy));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = running ? (float) (getHeight() / 2f * (0.1 + 0.9 * energy / 100)) : 1f;
        canvas.drawRect(0, getHeight() / 2f - half, getWidth(), getHeight() / 2f + half, paint);
    }
}
