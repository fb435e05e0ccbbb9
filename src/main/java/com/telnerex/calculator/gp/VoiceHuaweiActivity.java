/*
 * Runs a voice calculator screen: a tap on the start button starts speech recognition, partial
 * text streams into the expression view, and the final text is turned into an arithmetic
 * expression, evaluated, shown and saved through RecordDao. The last successful expression and
 * result pair is held as pending until the next tap on start, which moves it into the on-screen
 * history list. The recognizer is created only once RECORD_AUDIO is granted. Each stop destroys it
 * and builds a fresh one. The `listening` flag is shared between the click handler and the
 * recognizer callbacks, and it sets the start button label.
 */
package com.telnerex.calculator.gp;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnerex.calculator.gp.adapter.TempHistoryAdapter;
import com.telnerex.calculator.gp.dao.RecordDao;
import com.telnerex.calculator.gp.model.VoiceData;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;
import com.telnerex.calculator.gp.utils.AppUtils;
import com.telnerex.calculator.gp.utils.CalculatorUtils;
import com.telnerex.calculator.gp.utils.ChineseCharDetector;
import com.telnerex.calculator.gp.utils.ChineseExpressionParser;
import com.telnerex.calculator.gp.utils.StringUtils;
import com.huawei.hms.mlsdk.asr.MLAsrListener;
import com.huawei.hms.mlsdk.asr.MLAsrRecognizer;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdk.services.config.options.ServicesConfig;

/**
 * Holds the views, the recognizer and a history list that lasts only for this session. The list is
 * not loaded from RecordDao here.
 */
public class VoiceHuaweiActivity extends Activity {
    ImageView backButton;
    RecyclerView recyclerView;
    RelativeLayout startLayout;
    TextView startText;
    TextView expressionText;
    TextView resultText;
    ImageView historyButton;
    MLAsrRecognizer recognizer;
    /**
     * True from a successful startRecognizing until a tap to stop, onResults or onError.
     */
    private boolean listening = false;
    TextView hitText;
    RelativeLayout expressionLayout;
    LinearLayout permissionDialog;
    TempHistoryAdapter adapter;
    SettingsPrefs permissionHelper;
    /**
     * Backs the adapter. Entries are added only when a pending pair is moved in, and the list is
     * re-sorted by VoiceData's own ordering after each add.
     */
    private List<VoiceData> history = new ArrayList<>();
    /**
     * Together with pendingResult this holds the last evaluated pair. It is set only on success;
     * both empty means there is nothing to move into the list.
     */
    String pendingExpression = "";
    String pendingResult = "";

    /**
     * Must run after setContentView because every lookup reads the inflated layout.
     */
    private void initViews() {
        this.permissionDialog = findViewById(R.id.permission_dialog);
        this.expressionLayout = findViewById(R.id.expression_text_layout);
        this.hitText = findViewById(R.id.hit_text);
        this.backButton = findViewById(R.id.back_bt);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.startLayout = findViewById(R.id.start_bt);
        this.startText = findViewById(R.id.start_text);
        this.expressionText = findViewById(R.id.expression_text);
        this.resultText = findViewById(R.id.result_text);
        this.historyButton = findViewById(R.id.history_bt);
        this.backButton.setOnClickListener(this::onClick);
        this.startLayout.setOnClickListener(this::onClick);
        this.historyButton.setOnClickListener(this::onClick);
        // Tapping the expression copies the text currently shown, whether partial or converted.
        // Empty text copies nothing and shows no toast.
        this.expressionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String expr = VoiceHuaweiActivity.this.expressionText.getText().toString();
                if (!StringUtils.isEmpty(expr)) {
                    ((ClipboardManager) VoiceHuaweiActivity.this.getSystemService(Context.CLIPBOARD_SERVICE)).setText(expr);
                    Toast.makeText(VoiceHuaweiActivity.this, VoiceHuaweiActivity.this.getResources().getString(R.string.Copied), Toast.LENGTH_LONG).show();
                }
            }
        });
        this.adapter = new TempHistoryAdapter(this, this.history);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A reversed layout draws adapter position 0 at the bottom, which is the end that the
        // delayed smoothScrollToPosition(0) in onClick scrolls to.
        layoutManager.setReverseLayout(true);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // On a fresh screen both are empty, so the hint shows. The expression area first appears
        // when onRecognizingResults runs.
        if (this.history.size() == 0 && StringUtils.isEmpty(this.pendingExpression)) {
            this.hitText.setVisibility(View.VISIBLE);
            this.expressionLayout.setVisibility(View.GONE);
            return;
        }
        this.hitText.setVisibility(View.GONE);
        this.expressionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * MLApplication has to be initialized and given the API key, read from ServicesConfig under
     * "client/api_key", before the recognizer is created. This is called from onCreate, from the
     * permission result and after each stop.
     */
    private void initRecognizer() {
        MLApplication.initialize(getApplicationContext());
        MLApplication.getInstance().setApiKey(ServicesConfig.fromContext(getApplication()).getString("client/api_key"));
        this.recognizer = MLAsrRecognizer.createAsrRecognizer(this);
        this.recognizer.setAsrListener(new RecognizerListener());
    }

    @Override
    public void onBackPressed() {
        // The transition runs after finish so that the exit uses the app's own animation pair.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    /**
     * Shared click handler for the back, history and start buttons.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.back_bt) {
            onBackPressed();
        } else if (v.getId() == R.id.history_bt) {
            startActivity(new Intent(this, VoiceHistoryActivity.class));
            overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
        } else if (v.getId() == R.id.start_bt) {
            // Without the permission, request code 200 is asked for, and
            // onRequestPermissionsResult matches that code. SettingsPrefs decides whether the
            // in-layout dialog or a short toast is shown.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
                if (this.permissionHelper == null || !this.permissionHelper.isPermissionShow()) {
                    Toast.makeText(this, "请打开录音权限", Toast.LENGTH_SHORT).show();
                } else {
                    this.permissionDialog.setVisibility(View.VISIBLE);
                }
            } else {
                if (!this.listening) {
                    // If startRecognizing throws, including when the recognizer was never created,
                    // the method returns before the flag flips, so the label stays unchanged.
                    try {
                        Intent intent = new Intent("com.huawei.hms.mlsdk.action.RECOGNIZE_SPEECH");
                        // Sets zh-CN recognition, turns on punctuation (which onResults strips
                        // again) and sets the voice-activity mute windows passed to the
                        // recognizer.
                        intent.putExtra("LANGUAGE", "zh-CN").putExtra("FEATURE", 11).putExtra("vadStartMuteDuration", 6000).putExtra("vadEndMuteDuration", 700).putExtra("PUNCTUATION_ENABLE", true).putExtra("scenes", "shopping");
                        this.recognizer.startRecognizing(intent);
                    } catch (Exception e) {
                        return;
                    }
                    // Move the previous result into the on-screen history before a new round starts
                    if (!StringUtils.isEmpty(this.pendingExpression) && !StringUtils.isEmpty(this.pendingResult)) {
                        VoiceData data = new VoiceData();
                        data.setCreatedTime(System.currentTimeMillis());
                        data.setEquation(this.pendingExpression);
                        data.setResult(this.pendingResult);
                        this.history.add(data);
                        Collections.sort(this.history);
                        this.adapter.notifyDataSetChanged();
                        // The scroll is posted 10 ms later so that the RecyclerView has laid out
                        // the new item after notifyDataSetChanged.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VoiceHuaweiActivity.this.recyclerView.smoothScrollToPosition(0);
                            }
                        }, 10);
                        // Clearing both fields keeps the same pair from being added again on the
                        // next start.
                        this.pendingExpression = "";
                        this.pendingResult = "";
                    }
                } else {
                    // Stopping replaces the recognizer instead of reusing it; initRecognizer
                    // attaches a new listener to the new instance.
                    this.recognizer.destroy();
                    initRecognizer();
                }
                // Runs after either branch. For example, when idle a tap sets it to true and
                // switches the label to the stop text, and the next tap sets it back.
                this.listening = !this.listening;
                this.startText.setText(this.listening ? "停止说话" : "开始说话");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarStyle(this, 0, true);
        setContentView(R.layout.huawei_voice_layout);
        // Created before any click can happen, because the permission branch of onClick reads it.
        this.permissionHelper = new SettingsPrefs(this);
        initViews();
        // Without the permission the recognizer stays null until onRequestPermissionsResult grants
        // it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            initRecognizer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer can still be null if the permission was never granted.
        if (this.recognizer != null) {
            this.recognizer.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any answer hides the dialog. An empty grantResults, as when the request is cancelled,
        // counts as a denial.
        if (requestCode == 200) {
            this.permissionDialog.setVisibility(View.GONE);
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "录音权限被拒绝", Toast.LENGTH_SHORT).show();
            } else {
                initRecognizer();
            }
        }
    }

    /**
     * Only partial results, errors and final results change the screen; the other callbacks do
     * nothing.
     */
    protected class RecognizerListener implements MLAsrListener {
        @Override
        public void onStartingOfSpeech() {
        }

        @Override
        public void onVoiceDataReceived(byte[] data, float energy, Bundle bundle) {
        }

        @Override
        public void onState(int state, Bundle msg) {
        }

        @Override
        public void onRecognizingResults(Bundle partialResults) {
            // When the key is missing, the expression view is cleared to an empty string.
            String result = "";
            if (partialResults != null && partialResults.containsKey("results_recognizing")) {
                result = partialResults.getString("results_recognizing");
            }
            VoiceHuaweiActivity.this.expressionText.setText(result);
            VoiceHuaweiActivity.this.hitText.setVisibility(View.GONE);
            VoiceHuaweiActivity.this.expressionLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(int error, String errorMessage) {
            // Resets the flag so the next tap starts again. The recognizer is kept, not recreated.
            VoiceHuaweiActivity.this.listening = false;
            VoiceHuaweiActivity.this.startText.setText(VoiceHuaweiActivity.this.listening ? "停止说话" : "开始说话");
        }

        @Override
        public void onResults(Bundle results) {
            // The final result always ends the round, so the label returns to the start text
            // before any parsing.
            VoiceHuaweiActivity.this.listening = false;
            VoiceHuaweiActivity.this.startText.setText(VoiceHuaweiActivity.this.listening ? "停止说话" : "开始说话");
            if (results != null && results.containsKey("results_recognized")) {
                String text = results.getString("results_recognized", "").trim();
                if (!StringUtils.isEmpty(text)) {
                    // Strip one trailing punctuation mark added by the recognizer
                    String lastChar = text.substring(text.length() - 1);
                    String spoken = text;
                    // Example: "3加5。" becomes "3加5". Only one trailing mark is removed, so "3加5。。"
                    // keeps one of them.
                    if (lastChar.equals(".") || lastChar.equals("?") || lastChar.equals("？") || lastChar.equals("。") || lastChar.equals("，") || lastChar.equals(",") || lastChar.equals("!")) {
                        spoken = text.substring(0, text.length() - 1);
                    }
                    // An empty conversion falls through to the else branch and shows the
                    // can't-calculate message.
                    String expression = ChineseExpressionParser.convertExpression(spoken);
                    if (!StringUtils.isEmpty(expression)) {
                        // Chinese characters left after conversion mean part of the speech did not
                        // map to the expression.
                        if (ChineseCharDetector.containsChinese(expression)) {
                            VoiceHuaweiActivity.this.resultText.setText("无法计算");
                            return;
                        }
                        // gcd and lcm calls are expanded before evaluation; an empty return from
                        // expandFunction means the expansion failed.
                        if (expression.contains("gcd")) {
                            expression = CalculatorUtils.expandFunction(expression, "gcd");
                            if (StringUtils.isEmpty(expression)) {
                                VoiceHuaweiActivity.this.resultText.setText("无法计算");
                                return;
                            }
                        }
                        if (expression.contains("lcm")) {
                            expression = CalculatorUtils.expandFunction(expression, "lcm");
                            if (StringUtils.isEmpty(expression)) {
                                VoiceHuaweiActivity.this.resultText.setText("无法计算");
                                return;
                            }
                        }
                        // The degree sign is removed from the text but passed on as
                        // containsSymbol, so evaluateSafely still knows it was there.
                        String normalized = CalculatorUtils.normalize(expression);
                        boolean containsSymbol = false;
                        if (normalized.contains("°")) {
                            containsSymbol = true;
                            normalized = normalized.replaceAll("°", "");
                        }
                        String result = CalculatorUtils.evaluateSafely(VoiceHuaweiActivity.this, normalized, containsSymbol, true);
                        if (StringUtils.isEmpty(result)) {
                            VoiceHuaweiActivity.this.resultText.setText("无法计算");
                        } else {
                            // On success the raw recognized text is replaced by the converted
                            // expression. On every failure path the raw text stays and the pending
                            // pair keeps its old value.
                            VoiceHuaweiActivity.this.expressionText.setText(expression);
                            VoiceHuaweiActivity.this.resultText.setText(result);
                            VoiceHuaweiActivity.this.pendingExpression = expression;
                            VoiceHuaweiActivity.this.pendingResult = result;
                            if (!StringUtils.isEmpty(expression) && !StringUtils.isEmpty(result)) {
                                VoiceData model = new VoiceData();
                                model.setCreatedTime(System.currentTimeMillis());
                                model.setEquation(expression);
                                model.setResult(result);
                                new RecordDao(VoiceHuaweiActivity.this).insert(model);
                            }
                        }
                    } else {
                        VoiceHuaweiActivity.this.resultText.setText("无法计算");
                    }
                }
            }
        }

        @Override
        public void onStartListening() {
        }
    }
}
