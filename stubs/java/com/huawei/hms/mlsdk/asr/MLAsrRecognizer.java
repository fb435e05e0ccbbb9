package com.huawei.hms.mlsdk.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Huawei ML Kit's headless speech recognizer (the SDK and its cloud service are not served here).
 * It records nothing: each {@link #startRecognizing} takes the next utterance from {@link UtteranceSource} and,
 * on the main thread, reports it to the listener as a partial and then a final result (bundle keys
 * "results_recognizing" / "results_recognized"), or reports an error when no utterance is given.
 * A destroyed recognizer cannot start again.
 */
public class MLAsrRecognizer {

    public static final int ERR_NO_UNDERSTAND = 11204;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MLAsrListener listener;
    private boolean destroyed;

    public static MLAsrRecognizer createAsrRecognizer(Context context) {
        return new MLAsrRecognizer();
    }

    public void setAsrListener(MLAsrListener listener) {
        this.listener = listener;
    }

    public void startRecognizing(Intent intent) {
        if (destroyed) {
            throw new IllegalStateException("recognizer destroyed");
        }
        final String text = UtteranceSource.next();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                listener.onStartListening();
                if (text == null) {
                    listener.onError(ERR_NO_UNDERSTAND, "no speech heard");
                    return;
                }
                listener.onStartingOfSpeech();
                Bundle partial = new Bundle();
                partial.putString("results_recognizing", text);
                listener.onRecognizingResults(partial);
                Bundle results = new Bundle();
                results.putString("results_recognized", text);
                listener.onResults(results);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
