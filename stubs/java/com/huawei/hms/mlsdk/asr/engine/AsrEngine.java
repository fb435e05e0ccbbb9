package com.huawei.hms.mlsdk.asr.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.mlsdk.asr.UtteranceSource;

/**
 * Stand-in for Huawei ML Kit's speech engine behind the pick-up plugin (the SDK and its cloud service are not served
 * here). It records nothing: {@link #create} takes the next utterance from {@link UtteranceSource} and, on the main
 * thread, reports the listening state (1), then the text as an intermediate (code 5) and a final (code 0) result, or
 * the error 11204 when nothing was heard. A destroyed engine reports nothing more.
 */
public class AsrEngine {

    private static final int STATE_LISTENING = 1;
    private static final int RET_INTERMEDIATE = 5;
    private static final int RET_FINAL = 0;
    private static final int ERR_NO_UNDERSTAND = 11204;

    public interface Callback {

        void onError(AsrError error, String message);

        void onState(int state);

        void onResult(AsrResult result);

        void onEnergy(double energy, byte[] data, Bundle bundle);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;
    private String asrResult = "";
    private boolean destroyed;

    public AsrEngine(AsrEngineConfig config, Callback callback) {
        this.callback = callback;
    }

    public void create() {
        final String text = UtteranceSource.next();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                callback.onState(STATE_LISTENING);
                if (text == null) {
                    callback.onError(new AsrError(ERR_NO_UNDERSTAND, "no speech heard", null), asrResult);
                    return;
                }
                asrResult = text;
                callback.onResult(new AsrResult(RET_INTERMEDIATE, text));
                callback.onResult(new AsrResult(RET_FINAL, text));
            }
        });
    }

    /** The text recognised so far ("" before any). */
    public String getAsrResult() {
        return asrResult;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
