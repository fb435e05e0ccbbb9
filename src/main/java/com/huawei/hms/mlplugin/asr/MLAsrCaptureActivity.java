/*
 * Runs one speech-recognition session in a popup screen, shows status or live text, and returns
 * the recognized text to the caller through setResult before finishing. onCreate picks a wave
 * painter, loads an engine config from the intent extras and starts the engine; engine callbacks
 * then update detailsView, pass energy to the painter, and end the screen with a result. Three
 * flags carry state across lifecycle calls: isFinishing makes finish run once, isPaused ends the
 * screen on the next resume, and isTouchOutside lets only the first touch outside the window set a
 * result.
 */
package com.huawei.hms.mlplugin.asr;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.hms.mlplugin.asr.view.EllipsizeTextView;
import com.huawei.hms.mlsdk.asr.engine.AsrEngine;
import com.huawei.hms.mlsdk.asr.engine.AsrEngineConfig;
import com.huawei.hms.mlsdk.asr.engine.AsrError;
import com.huawei.hms.mlsdk.asr.engine.AsrResult;
import com.huawei.hms.mlsdk.asr.engine.utils.SmartLogger;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Asr Capture ui
 */
public class MLAsrCaptureActivity extends BaseActivity {
    /**
     * Assigned in initViews, and each callback checks it for null before writing text.
     */
    private EllipsizeTextView detailsView;
    private AsrEngine asrEngine = null;
    /**
     * Guards finish so that repeated calls from callbacks, back press or resume release the engine
     * and run the exit animation only once.
     */
    private boolean isFinishing = false;
    /**
     * Set in onPause, which destroys the engine, so onResume closes the screen instead of resuming
     * a session that has no engine.
     */
    private boolean isPaused = false;
    private WavePainter wavePainter;
    /**
     * Once true, later outside touches no longer overwrite the result.
     */
    private boolean isTouchOutside = false;

    /**
     * Called from both finish and onDestroy, so each release step can run on a screen that is
     * already finishing.
     */
    private void releaseResources() {
        if (asrEngine != null) {
            asrEngine.destroy();
        }

        if (voiceWaveView != null) {
            voiceWaveView.release();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        detailsView = findViewById(R.id.details);
        voiceWaveView.start();
    }

    @Override
    public void finish() {
        Log.i("AsrProcessor", "plugin ui finish() ");
        if (!isFinishing) {
            isFinishing = true;
            releaseResources();
            super.finish();
            overridePendingTransition(R.anim.mlkit_asr_popup_slide_show, R.anim.mlkit_asr_popup_slide_dismiss);
        }
    }

    @Override
    public void onBackPressed() {
        SmartLogger.d("AsrProcessor", "onBackPressed");
        Intent intent = new Intent();
        // No null check: asrEngine is assigned in onCreate, which runs before back presses can
        // arrive.
        intent.putExtra("result", asrEngine.getAsrResult());
        setResult(RESULT_CANCELED, intent);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartLogger.d("AsrProcessor", " onCreate()  -- mIsAlreadyPause:--- " + isPaused);
        Bundle bundle = null;
        try {
            bundle = getIntent().getExtras();
        } catch (RuntimeException e) {
            SmartLogger.e("MLAsrCaptureActivity", "RuntimeException e = " + e.getMessage());
        }

        // Takes the painter class from the extras by reflection; the finally block falls back to
        // DefaultWavePainter whenever loading fails or the extra is absent.
        if ((bundle != null) && (bundle.containsKey("WAVE_PAINTER_CLASS"))) {
            try {
                // initialize=false loads the class without running its static setup, and
                // asSubclass throws a ClassCastException, caught as a RuntimeException, if the
                // class is not a WavePainter.
                wavePainter = Class.forName(bundle.getString("WAVE_PAINTER_CLASS"), false,
                    MLAsrCaptureActivity.class.getClassLoader())
                    .asSubclass(WavePainter.class)
                    .newInstance();
            } catch (RuntimeException e) {
                SmartLogger.e("MLAsrCaptureActivity", "RuntimeException e = " + e.getMessage());
            } catch (Exception e) {
                SmartLogger.e("MLAsrCaptureActivity", "Exception e = " + e.getMessage());
            } finally {
                if (wavePainter == null) {
                    wavePainter = new DefaultWavePainter(voiceWaveView);
                }
            }
        } else {
            wavePainter = new DefaultWavePainter(voiceWaveView);
        }

        final AsrEngineConfig config = new AsrEngineConfig().load(bundle);
        overridePendingTransition(R.anim.mlkit_asr_popup_slide_show, R.anim.mlkit_asr_popup_slide_dismiss);
        asrEngine = new AsrEngine(config, new AsrEngine.Callback() {
            @Override
            public void onError(AsrError error, final String message) {
                // Example: engine code 7 maps to 11202, which shows text from state_nonetwork.
                // Code 40 maps to 11203 and code 6 stays 6; both reach the last branch and show
                // state 40 text from state_service_unavailable.
                final int errorCode = mapErrorCode(error.getErrorCode());
                SmartLogger.e("AsrProcessor", "onError code : " + errorCode + ", message : " + error.getSubErrorCode()
                    + ", " + error.getMessage());
                String state;
                if (errorCode == 11202) {
                    state = getStateText(7);
                } else if (errorCode == 11204) {
                    state = getStateText(6);
                } else {
                    state = getStateText(40);
                }

                if (detailsView != null) {
                    detailsView.setEllipsizeText(state);
                }

                // The one-second delay keeps the error text on screen before the result is sent
                // and the screen closes.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("result", message == null ? "" : message);
                        SmartLogger.i("AsrProcessor", "onError in capture activity====>" + message);
                        intent.putExtra("errorCode", errorCode);
                        intent.putExtra("errorMessage", error.getMessage() != null ? error.getMessage() : "");
                        Integer subErrorCode = error.getSubErrorCode();
                        if (subErrorCode != null) {
                            intent.putExtra("subErrorCode", subErrorCode);
                        }
                        // Errors are reported with RESULT_OK and errorCode/errorMessage extras,
                        // while final results, back presses, pauses and outside touches use
                        // RESULT_CANCELED.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }, 1000L);
            }

            @Override
            public void onState(int state) {
                // Only states 1, 2, 6, 7, 9 and 40 have text; any other state leaves the display
                // unchanged.
                if (isDisplayableState(state)) {
                    String text = getStateText(state);
                    if (detailsView != null) {
                        detailsView.setEllipsizeText(text);
                    }
                }
            }

            @Override
            public void onResult(AsrResult result) {
                // Return code 5 is an intermediate result; only shown for feature 11.
                if (result.getRetCode() == 5) {
                    // Intermediate text is shown only for feature 11; for other features partial
                    // results are dropped.
                    if (config.getFeature() == 11) {
                        if (detailsView != null) {
                            detailsView.setEllipsizeText(result.getText());
                        }
                    }
                } else {
                    // Any return code other than 5 counts as final: the text is shown, set as the
                    // result, and the screen closes.
                    if (detailsView != null) {
                        detailsView.setEllipsizeText(result.getText());
                    }
                    Intent intent = new Intent();
                    SmartLogger.d("AsrProcessor", "onResult in capture activity====>" + result.getText());
                    intent.putExtra("result", (result.getText() == null) ? "" : result.getText());
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            }

            @Override
            public void onEnergy(double v, byte [] data, Bundle bundle) {
                // Only the built-in painter receives energy data; a painter loaded from
                // WAVE_PAINTER_CLASS gets nothing from this callback.
                if (wavePainter instanceof DefaultWavePainter) {
                    ((DefaultWavePainter) wavePainter).onEnergy(v, data, bundle);
                }
            }
        });

        // Recognition starts only after the callback and painter are in place, so no early event
        // finds them missing.
        asrEngine.create();
    }

    @Override
    protected void onDestroy() {
        Log.i("AsrProcessor", "plugin ui onDestroy");
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected void onPause() {
        isPaused = true;
        SmartLogger.i("AsrProcessor", "plugin ui onPause()");
        // Destroying the engine here ends recognition for good; see isPaused.
        if (asrEngine != null) {
            asrEngine.destroy();
        }
        super.onPause();
        voiceWaveView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SmartLogger.d("AsrProcessor", " onResume()  -- mIsAlreadyPause:--- " + isPaused);
        if (isPaused) {
            Intent intent = new Intent();
            // Returns whatever text the engine had gathered before the pause.
            intent.putExtra("result", asrEngine.getAsrResult());
            setResult(RESULT_CANCELED, intent);
            SmartLogger.d("AsrProcessor", " onResume()");
            this.finish();
        } else {
            Log.i("AsrProcessor", "plugin ui resume");
            voiceWaveView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("AsrProcessor", "plugin ui start");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SmartLogger.d("AsrProcessor", "event type is" + event.getAction());
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        // The slop widens the window bounds, so a touch up to slop pixels outside still counts as
        // inside.
        final int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
        final View decor = getWindow().getDecorView();
        boolean isOutOfBounds =
            x < -slop || y < -slop || x > (decor.getWidth() + slop) || y > (decor.getHeight() + slop);

        // An outside touch only stores the current text as a cancel result; it does not close the
        // screen by itself.
        if (isOutOfBounds && !isTouchOutside) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SmartLogger.d("AsrProcessor", "按住");
                    break;
                case MotionEvent.ACTION_UP:
                    SmartLogger.d("AsrProcessor", "抬起");
                    break;
                case MotionEvent.ACTION_MOVE:
                    SmartLogger.d("AsrProcessor", "移动");
                    break;
                default:
                    break;
            }
            isTouchOutside = true;
            SmartLogger.i("MLAsrCaptureActivity",
                "===================================================================isOutOfBounds");
            SmartLogger.d("AsrProcessor", "onTouchOutside,result===" + asrEngine.getAsrResult());
            Intent intent = new Intent();
            intent.putExtra("result", asrEngine.getAsrResult());
            setResult(RESULT_CANCELED, intent);
        }
        SmartLogger.i("MLAsrCaptureActivity",
            "==================================================================isInsideBounds");
        // The event is always passed on to the superclass, inside or outside.
        return super.onTouchEvent(event);
    }

    // Picks a random text from the string array that belongs to the given state.
    private String getStateText(int state) {
        String[] entries;
        switch (state) {
            case 1:
                entries = getResources().getStringArray(R.array.state_listening);
                break;
            case 2:
                entries = getResources().getStringArray(R.array.state_nosound);
                break;
            case 6:
                entries = getResources().getStringArray(R.array.state_nounderstand);
                break;
            case 7:
                entries = getResources().getStringArray(R.array.state_nonetwork);
                break;
            case 9:
                entries = getResources().getStringArray(R.array.state_waiting);
                break;
            default:
                entries = getResources().getStringArray(R.array.state_service_unavailable);
                break;
        }

        // Returns null if the chosen string array is empty.
        String text = null;
        if (entries != null && entries.length != 0) {
            SecureRandom secureRandom = null;
            int index = 0;

            try {
                // API 26 and later use the platform's strong generator; older versions use
                // SHA1PRNG. If the algorithm is missing, index stays 0 and the first entry is
                // used.
                secureRandom = Build.VERSION.SDK_INT >= 26 ? SecureRandom.getInstanceStrong()
                    : SecureRandom.getInstance("SHA1PRNG");
                index = secureRandom.nextInt(entries.length);
            } catch (NoSuchAlgorithmException e) {
                Log.i("AsrProcessor", "e : " + e.getMessage());
            }

            text = entries[index];
        }
        return text;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mlkit_asr_layout_capture_activity;
    }

    /**
     * Matches the states that getStateText has text for, including 40, which reaches its default
     * branch.
     */
    private boolean isDisplayableState(int state) {
        return state == 7
            || state == 40
            || state == 6
            || state == 2
            || state == 9
            || state == 1;
    }

    // Maps engine error codes to the codes reported to the caller.
    private int mapErrorCode(int errorCode) {
        // Only 7, 40 and 44 are renumbered (for example 44 becomes 11219); every other code,
        // including 6, passes through unchanged.
        int mappedError;
        switch (errorCode) {
            case 6:
                mappedError = 6;
                break;
            case 7:
                mappedError = 11202;
                break;
            case 40:
                mappedError = 11203;
                break;
            case 44:
                mappedError = 11219;
                break;
            default:
                mappedError = errorCode;
        }
        return mappedError;
    }
}
