/*
 * Converts an amount between three currencies: the user types into one of three fields with an
 * on-screen keypad, and the other two fields are recomputed from two rates, rate2 and rate3, both
 * relative to the first currency. onCreate restores codes, names and rates from the "app_tax"
 * preferences, builds the layout chosen by theme, then fetches fresh rates on a background thread.
 * Picking a currency through TaxChoose returns through onActivityResult, which fetches only the
 * rates that change. Worker threads write results into the shared ExchangeModel and post a code to
 * the handler, which saves them and calls refreshHints on the main thread. Only one of the two
 * bindings is set, and the field whose icon is VISIBLE is the one being edited.
 */
package com.telnerex.calculator.gp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.databinding.CursorBinding;
import com.telnerex.calculator.gp.databinding.SummaryPanelBinding;
import com.telnerex.calculator.gp.viewmodel.ApiResponse;
import com.telnerex.calculator.gp.viewmodel.ExchangeModel;
import com.telnerex.calculator.gp.viewmodel.ResultItem;
import com.telnerex.calculator.gp.network.ApiService;
import com.telnerex.calculator.gp.network.ApiClient;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives every click in the layout, since onCreate registers this activity as the binding's
 * click listener.
 */
public class TaxExchangeActivity extends Activity implements View.OnClickListener {
    /**
     * Set only when the theme position is 0 and null otherwise; every view method tests it for
     * null to decide whether twoBinding is the live layout instead.
     */
    protected SummaryPanelBinding oneBinding;
    /**
     * Set only when the theme position is not 0; methods fall back to it whenever oneBinding is
     * null.
     */
    protected CursorBinding twoBinding;
    /**
     * The "app_tax" store: title1 to title6 hold the code and name of each currency in pairs, and
     * rate2 and rate3 hold the rates as strings.
     */
    protected SharedPreferences prefs;
    /**
     * Shared by the main thread and the fetch threads: workers set codes, names and rate fields,
     * and the handler later reads them to save and redisplay. rate2 turns an amount in currency 1
     * into currency 2, and rate3 turns it into currency 3.
     */
    protected ExchangeModel rateModel;
    // 789/897/987: rates loaded and saved, 798: server rejected the request, 978: network failure
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The success codes match the request codes used with TaxChoose, so each success case
            // saves exactly the preference keys that its pick can change.
            switch (message.what) {
                // Sent when a reply is null or has an empty error code; a sender that changed a
                // code and name has already restored them, so a toast is the only effect.
                case 978:
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.net_check), Toast.LENGTH_SHORT).show();
                    break;
                // Sent when an error code is present but not "0"; as with 978, the model was
                // already rolled back by the sender.
                case 798:
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.tax_server), Toast.LENGTH_SHORT).show();
                    break;
                // A new first currency changes both rates, since both are relative to it, so
                // code1, name1 and both rates are saved; the startup fetch in onCreate also lands
                // here.
                case 789: {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("title1", rateModel.getCode1());
                    editor.putString("title2", rateModel.getName1());
                    editor.putString("rate2", String.valueOf(rateModel.rate2));
                    editor.putString("rate3", String.valueOf(rateModel.rate3));
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background; the values are already in rateModel, so refreshHints does not
                    // depend on the write.
                    editor.apply();
                    // Redoes the conversion of the edited field and the 100-based hints with the
                    // rates just stored.
                    refreshHints();
                    break;
                }
                // A new third currency changes only rate3, so rate2 is left as saved.
                case 897: {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("title5", rateModel.getCode3());
                    editor.putString("title6", rateModel.getName3());
                    editor.putString("rate3", String.valueOf(rateModel.rate3));
                    editor.apply();
                    refreshHints();
                    break;
                }
                // A new second currency changes only rate2.
                case 987: {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("title3", rateModel.getCode2());
                    editor.putString("title4", rateModel.getName2());
                    editor.putString("rate2", String.valueOf(rateModel.rate2));
                    editor.apply();
                    refreshHints();
                    break;
                }
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    });

    /**
     * Only resultCode 65 counts as a completed pick; any other result leaves the model untouched.
     * On a pick, the new code and name go into the model at once, the previous pair is kept, and a
     * worker thread fetches the affected rates. On failure the worker puts the old pair back
     * before posting the error, so a failed pick leaves the previous currency and its rate in
     * place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hold the code and name being replaced, so the worker thread can restore them if the
        // fetch fails.
        String oldCode1;
        String oldCode;
        String oldName1;
        String oldName;
        // Request codes match those passed to startActivityForResult in onClick: 789 for the first
        // currency, 987 for the second and 897 for the third.
        switch (requestCode) {
            case 789:
                // 65 is the result this activity treats as a pick carrying "code" and "name"
                // extras.
                if (resultCode == 65) {
                    oldCode1 = rateModel.getCode1();
                    oldName1 = rateModel.getName1();
                    // The model changes before the thread starts, so the worker's equality tests
                    // and requests already use the new code.
                    rateModel.setCode1(data.getStringExtra("code"));
                    rateModel.setName1(data.getStringExtra("name"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ApiService taxService = ApiClient.createProxy(ApiService.class);
                            ApiResponse apiResponse;
                            // Both rates are looked up from code1, so a new first currency needs
                            // one lookup from code1 to code2 and another from code1 to code3.
                            if (!rateModel.getCode1().equals(rateModel.getCode2())) {
                                apiResponse = taxService.fetchRate("YOUR_API_KEY", rateModel.getCode1(), rateModel.getCode2());
                            } else {
                                // Same currency: the rate is 1
                                apiResponse = new ApiResponse();
                                // Error code "0" lets this locally built reply pass the same
                                // success test as a real one.
                                apiResponse.setErrorCode("0");
                                List<ResultItem> results = new ArrayList<>();
                                ResultItem resultItem = new ResultItem();
                                resultItem.setResult("1");
                                resultItem.handleResult("1");
                                results.add(resultItem);
                                apiResponse.setResults(results);
                            }
                            ApiResponse apiResponse2;
                            // When code2 and code3 match, the first reply already holds the needed
                            // rate and is reused instead of sending a second request. Example:
                            // code1 CNY with code2 and code3 both USD sends one request, and rate2
                            // ends equal to rate3.
                            if (rateModel.getCode2().equals(rateModel.getCode3())) {
                                apiResponse2 = apiResponse;
                            } else if (!rateModel.getCode1().equals(rateModel.getCode3())) {
                                // Reached only when code3 differs from code2; the branch after it
                                // covers code3 equal to the new code1, which gets a built reply
                                // with rate 1.
                                apiResponse2 = taxService.fetchRate("YOUR_API_KEY", rateModel.getCode1(), rateModel.getCode3());
                            } else {
                                apiResponse2 = new ApiResponse();
                                apiResponse2.setErrorCode("0");
                                List<ResultItem> results = new ArrayList<>();
                                ResultItem resultItem2 = new ResultItem();
                                resultItem2.setResult("1");
                                resultItem2.handleResult("1");
                                results.add(resultItem2);
                                apiResponse2.setResults(results);
                            }
                            // Both lookups must succeed: one null reply or empty error code rolls
                            // the whole pick back and reports a network problem.
                            if (apiResponse == null || apiResponse2 == null || TextUtils.isEmpty(apiResponse.getErrorCode()) || TextUtils.isEmpty(apiResponse2.getErrorCode())) {
                                rateModel.setCode1(oldCode1);
                                rateModel.setName1(oldName1);
                                handler.sendEmptyMessage(978);
                            } else if (apiResponse.getErrorCode().equals("0") && apiResponse2.getErrorCode().equals("0")) {
                                // Only the first result of each reply is read; both rates are
                                // written before the message is posted, so the handler sees the
                                // new values.
                                rateModel.rate2 = Double.parseDouble(apiResponse.getResults().get(0).getResult());
                                rateModel.rate3 = Double.parseDouble(apiResponse2.getResults().get(0).getResult());
                                // Persisting and redisplaying are left to the handler, which was
                                // created with the activity on the main thread and so runs its
                                // callback there.
                                handler.sendEmptyMessage(789);
                            } else {
                                rateModel.setCode1(oldCode1);
                                rateModel.setName1(oldName1);
                                // Both replies arrived, but at least one error code was not "0".
                                handler.sendEmptyMessage(798);
                            }
                        }
                    }).start();
                    return;
                }
                return;
            case 897:
                // Only rate3 depends on code3, so a single lookup from code1 to the new code3 is
                // enough.
                if (resultCode == 65) {
                    oldCode = rateModel.getCode3();
                    oldName = rateModel.getName3();
                    rateModel.setCode3(data.getStringExtra("code"));
                    rateModel.setName3(data.getStringExtra("name"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ApiService taxService = ApiClient.createProxy(ApiService.class);
                            ApiResponse apiResponse;
                            if (!rateModel.getCode1().equals(rateModel.getCode3())) {
                                apiResponse = taxService.fetchRate("YOUR_API_KEY", rateModel.getCode1(), rateModel.getCode3());
                            } else {
                                apiResponse = new ApiResponse();
                                apiResponse.setErrorCode("0");
                                List<ResultItem> results = new ArrayList<>();
                                ResultItem resultItem = new ResultItem();
                                resultItem.setResult("1");
                                resultItem.handleResult("1");
                                results.add(resultItem);
                                apiResponse.setResults(results);
                            }
                            // No usable reply: the old third currency is restored before the
                            // network message is posted.
                            if (apiResponse == null || TextUtils.isEmpty(apiResponse.getErrorCode())) {
                                rateModel.setCode3(oldCode);
                                rateModel.setName3(oldName);
                                handler.sendEmptyMessage(978);
                            } else if (!apiResponse.getErrorCode().equals("0")) {
                                rateModel.setCode3(oldCode);
                                rateModel.setName3(oldName);
                                handler.sendEmptyMessage(798);
                            } else {
                                // rate3 is replaced only on success, after the code and name were
                                // already set.
                                rateModel.rate3 = Double.parseDouble(apiResponse.getResults().get(0).getResult());
                                handler.sendEmptyMessage(897);
                            }
                        }
                    }).start();
                    return;
                }
                return;
            case 987:
                // Only rate2 depends on code2, so one lookup from code1 to the new code2 is
                // enough.
                if (resultCode == 65) {
                    oldCode = rateModel.getCode2();
                    oldName = rateModel.getName2();
                    rateModel.setCode2(data.getStringExtra("code"));
                    rateModel.setName2(data.getStringExtra("name"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ApiService taxService = ApiClient.createProxy(ApiService.class);
                            ApiResponse apiResponse;
                            if (!rateModel.getCode1().equals(rateModel.getCode2())) {
                                apiResponse = taxService.fetchRate("YOUR_API_KEY", rateModel.getCode1(), rateModel.getCode2());
                            } else {
                                apiResponse = new ApiResponse();
                                apiResponse.setErrorCode("0");
                                List<ResultItem> results = new ArrayList<>();
                                ResultItem resultItem = new ResultItem();
                                resultItem.setResult("1");
                                resultItem.handleResult("1");
                                results.add(resultItem);
                                apiResponse.setResults(results);
                            }
                            // No usable reply: the old second currency is restored before the
                            // network message is posted.
                            if (apiResponse == null || TextUtils.isEmpty(apiResponse.getErrorCode())) {
                                rateModel.setCode2(oldCode);
                                rateModel.setName2(oldName);
                                handler.sendEmptyMessage(978);
                            } else if (!apiResponse.getErrorCode().equals("0")) {
                                rateModel.setCode2(oldCode);
                                rateModel.setName2(oldName);
                                handler.sendEmptyMessage(798);
                            } else {
                                // rate2 is replaced only on success.
                                rateModel.rate2 = Double.parseDouble(apiResponse.getResults().get(0).getResult());
                                handler.sendEmptyMessage(987);
                            }
                        }
                    }).start();
                    return;
                }
                return;
            default:
                // Request codes other than the three picks are ignored.
                return;
        }
    }

    /**
     * Recomputes the two fields not being edited from the edited one, then resets all three hints
     * to show what 100 in the edited currency is worth. The edited field is the one whose icon is
     * VISIBLE; if no icon is visible, nothing changes. An empty edited field empties the model's
     * three inputs instead of converting.
     */
    private void refreshHints() {
        if (oneBinding != null) {
            // Read before the icon checks; the middle and bottom branches overwrite it with their
            // own field's text.
            String input = String.valueOf(oneBinding.topValueText.getText());
            if (oneBinding.iconOne.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(input)) {
                    rateModel.setInputOne("");
                    rateModel.setInputTwo("");
                    rateModel.setInputThree("");
                } else {
                    // From the top field, middle = value × rate2 and bottom = value × rate3. With
                    // the default rates 0.1557 and 0.1341, 100 gives about 15.57 and 13.41.
                    updateConversion(oneBinding.middleValueText, oneBinding.bottomValueText, Double.parseDouble(input), rateModel.rate2, rateModel.rate3);
                }
                oneBinding.topValueText.setHint("100");
                // Hints come from String.valueOf, so they can show long binary-rounding tails
                // rather than a neat 15.57.
                oneBinding.middleValueText.setHint(String.valueOf(rateModel.rate2 * 100));
                oneBinding.bottomValueText.setHint(String.valueOf(rateModel.rate3 * 100));
            } else if (oneBinding.iconTwo.getVisibility() == View.VISIBLE) {
                input = String.valueOf(oneBinding.middleValueText.getText());
                if (TextUtils.isEmpty(input)) {
                    rateModel.setInputOne("");
                    rateModel.setInputTwo("");
                    rateModel.setInputThree("");
                } else {
                    // The middle value is turned back into currency 1 by dividing by rate2, then
                    // on into currency 3: top = v / rate2 and bottom = v × rate3 / rate2.
                    updateConversion(oneBinding.topValueText, oneBinding.bottomValueText, Double.parseDouble(input), 1.0d / rateModel.rate2, rateModel.rate3 / rateModel.rate2);
                }
                // With the default rates, 100 in currency 2 is about 642.26 in currency 1 and
                // about 86.13 in currency 3.
                oneBinding.topValueText.setHint(String.valueOf(100 / rateModel.rate2));
                oneBinding.middleValueText.setHint("100");
                oneBinding.bottomValueText.setHint(String.valueOf((100 / rateModel.rate2) * rateModel.rate3));
            } else if (oneBinding.iconThree.getVisibility() == View.VISIBLE) {
                input = String.valueOf(oneBinding.bottomValueText.getText());
                if (TextUtils.isEmpty(input)) {
                    rateModel.setInputOne("");
                    rateModel.setInputTwo("");
                    rateModel.setInputThree("");
                } else {
                    // From the bottom field: top = v / rate3 and middle = v × rate2 / rate3.
                    updateConversion(oneBinding.topValueText, oneBinding.middleValueText, Double.parseDouble(input), 1.0d / rateModel.rate3, rateModel.rate2 / rateModel.rate3);
                }
                // With the default rates, 100 in currency 3 is about 745.71 in currency 1 and
                // about 116.11 in currency 2.
                oneBinding.topValueText.setHint(String.valueOf(100 / rateModel.rate3));
                oneBinding.middleValueText.setHint(String.valueOf((100 / rateModel.rate3) * rateModel.rate2));
                oneBinding.bottomValueText.setHint("100");
            }
        } else {
            // The same three cases for the second layout, matching the branches above field for
            // field.
            String input = String.valueOf(twoBinding.topValueText.getText());
            if (twoBinding.iconOne.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(input)) {
                    rateModel.setInputOne("");
                    rateModel.setInputTwo("");
                    rateModel.setInputThree("");
                } else {
                    updateConversion(twoBinding.middleValueText, twoBinding.bottomValueText, Double.parseDouble(input), rateModel.rate2, rateModel.rate3);
                }
                twoBinding.topValueText.setHint("100");
                twoBinding.middleValueText.setHint(String.valueOf(rateModel.rate2 * 100));
                twoBinding.bottomValueText.setHint(String.valueOf(rateModel.rate3 * 100));
            } else if (twoBinding.iconTwo.getVisibility() == View.VISIBLE) {
                input = String.valueOf(twoBinding.middleValueText.getText());
                if (TextUtils.isEmpty(input)) {
                    rateModel.setInputOne("");
                    rateModel.setInputTwo("");
                    rateModel.setInputThree("");
                } else {
                    updateConversion(twoBinding.topValueText, twoBinding.bottomValueText, Double.parseDouble(input), 1.0d / rateModel.rate2, rateModel.rate3 / rateModel.rate2);
                }
                twoBinding.topValueText.setHint(String.valueOf(100 / rateModel.rate2));
                twoBinding.middleValueText.setHint("100");
                twoBinding.bottomValueText.setHint(String.valueOf((100 / rateModel.rate2) * rateModel.rate3));
            } else if (twoBinding.iconThree.getVisibility() == View.VISIBLE) {
                input = String.valueOf(twoBinding.bottomValueText.getText());
                if (TextUtils.isEmpty(input)) {
                    rateModel.setInputOne("");
                    rateModel.setInputTwo("");
                    rateModel.setInputThree("");
                } else {
                    updateConversion(twoBinding.topValueText, twoBinding.middleValueText, Double.parseDouble(input), 1.0d / rateModel.rate3, rateModel.rate2 / rateModel.rate3);
                }
                twoBinding.topValueText.setHint(String.valueOf(100 / rateModel.rate3));
                twoBinding.middleValueText.setHint(String.valueOf((100 / rateModel.rate3) * rateModel.rate2));
                twoBinding.bottomValueText.setHint("100");
            }
        }
    }

    /**
     * No rounding or formatting is applied; each field gets Java's default double text, so a tiny
     * result such as 0.0001 shows as 1.0E-4.
     */
    private void updateConversion(TextView first, TextView second, double value, double firstFactor, double secondFactor) {
        first.setText(String.valueOf(firstFactor * value));
        second.setText(String.valueOf(secondFactor * value));
    }

    // "c" clears all fields, "d" removes the last digit, anything else is appended
    private void applyKeyInput(TextView field, String text, String key) {
        // 65535 is neither 0 nor 1, so it means append. The cases are the hash codes of "c" and
        // "d", and equals() confirms each match, giving 0 for clear and 1 for delete.
        char command = 65535;
        switch (key.hashCode()) {
            case 99:
                if (key.equals("c")) {
                    command = 0;
                    break;
                }
                break;
            case 100:
                if (key.equals("d")) {
                    command = 1;
                    break;
                }
                break;
        }
        // text is the field's old content with the key already appended, so every branch works on
        // that combined string.
        if (command != 0) {
            if (command != 1) {
                // Collapses leading zeros: "00" becomes "0", and "000" becomes "0" after two
                // passes, while "005" stays "05" because the loop stops once the second character
                // is not '0'.
                while (!TextUtils.isEmpty(text) && text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) == '0') {
                    if (text.length() > 2) {
                        text = text.substring(1, text.length());
                    } else {
                        text = "0";
                    }
                }
                // A leading dot gets a zero, so "." becomes "0.", which Double.parseDouble in
                // inputDigit reads as 0.0.
                if (!TextUtils.isEmpty(text) && text.charAt(0) == '.') {
                    text = "0" + text;
                }
                // A second dot cuts the text back to just after its first dot, so "1.5." becomes
                // "1.", and a toast is shown.
                if (!TextUtils.isEmpty(text) && text.indexOf(".") != text.lastIndexOf(".")) {
                    field.setText(text.substring(0, text.indexOf(".") + 1));
                    Toast.makeText(this, getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
                } else if (text.length() > 14) {
                    field.setText(text.substring(0, 14));
                    Toast.makeText(this, getString(R.string.individual_check_one) + "14" + getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
                } else {
                    field.setText(text);
                }
            } else if (text.length() > 2) {
                field.setText(text.substring(0, text.length() - 2));
            } else {
                rateModel.setInputOne("");
                rateModel.setInputTwo("");
                rateModel.setInputThree("");
            }
        } else {
            // Clear empties all three inputs, not only the edited field.
            rateModel.setInputOne("");
            rateModel.setInputTwo("");
            rateModel.setInputThree("");
        }
    }

    /**
     * Sends a key to the edited field, chosen by which icon is VISIBLE, passing its current text
     * with the key appended. It then recomputes the other two fields with the same factors as
     * refreshHints. The recompute is skipped when the edited field ends up empty, as after a
     * clear.
     */
    private void inputDigit(String key) {
        if (oneBinding != null) {
            if (oneBinding.iconOne.getVisibility() == View.VISIBLE) {
                applyKeyInput(oneBinding.topValueText, oneBinding.topValueText.getText() + key, key);
                if (!TextUtils.isEmpty(oneBinding.topValueText.getText())) {
                    // A trailing dot still parses, so "5." converts as 5.0.
                    updateConversion(oneBinding.middleValueText, oneBinding.bottomValueText, Double.parseDouble(oneBinding.topValueText.getText().toString()), rateModel.rate2, rateModel.rate3);
                }
            } else if (oneBinding.iconTwo.getVisibility() == View.VISIBLE) {
                applyKeyInput(oneBinding.middleValueText, oneBinding.middleValueText.getText() + key, key);
                if (!TextUtils.isEmpty(oneBinding.middleValueText.getText())) {
                    updateConversion(oneBinding.topValueText, oneBinding.bottomValueText, Double.parseDouble(oneBinding.middleValueText.getText().toString()), 1.0d / rateModel.rate2, rateModel.rate3 / rateModel.rate2);
                }
            } else if (oneBinding.iconThree.getVisibility() == View.VISIBLE) {
                applyKeyInput(oneBinding.bottomValueText, oneBinding.bottomValueText.getText() + key, key);
                if (!TextUtils.isEmpty(oneBinding.bottomValueText.getText())) {
                    updateConversion(oneBinding.topValueText, oneBinding.middleValueText, Double.parseDouble(oneBinding.bottomValueText.getText().toString()), 1.0d / rateModel.rate3, rateModel.rate2 / rateModel.rate3);
                }
            }
        } else if (twoBinding.iconOne.getVisibility() == View.VISIBLE) {
            applyKeyInput(twoBinding.topValueText, twoBinding.topValueText.getText() + key, key);
            if (!TextUtils.isEmpty(twoBinding.topValueText.getText())) {
                updateConversion(twoBinding.middleValueText, twoBinding.bottomValueText, Double.parseDouble(twoBinding.topValueText.getText().toString()), rateModel.rate2, rateModel.rate3);
            }
        } else if (twoBinding.iconTwo.getVisibility() == View.VISIBLE) {
            applyKeyInput(twoBinding.middleValueText, twoBinding.middleValueText.getText() + key, key);
            if (!TextUtils.isEmpty(twoBinding.middleValueText.getText())) {
                updateConversion(twoBinding.topValueText, twoBinding.bottomValueText, Double.parseDouble(twoBinding.middleValueText.getText().toString()), 1.0d / rateModel.rate2, rateModel.rate3 / rateModel.rate2);
            }
        } else if (twoBinding.iconThree.getVisibility() == View.VISIBLE) {
            applyKeyInput(twoBinding.bottomValueText, twoBinding.bottomValueText.getText() + key, key);
            if (!TextUtils.isEmpty(twoBinding.bottomValueText.getText())) {
                updateConversion(twoBinding.topValueText, twoBinding.middleValueText, Double.parseDouble(twoBinding.bottomValueText.getText().toString()), 1.0d / rateModel.rate3, rateModel.rate2 / rateModel.rate3);
            }
        }
    }

    /**
     * Leaves with the same transition animation as the individual_tax view.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View view) {
        // Field and currency ids are handled here; keypad ids reach the nested switch under
        // default.
        switch (view.getId()) {
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                return;
            // Choosing a field empties all three inputs and moves the edit marker. The chosen icon
            // becomes VISIBLE and its animation runs, and the others become INVISIBLE and stop;
            // refreshHints and inputDigit test this visibility to find the edited field.
            case R.id.edit_1:
                rateModel.setInputOne("");
                rateModel.setInputTwo("");
                rateModel.setInputThree("");
                if (oneBinding != null) {
                    // Each icon's drawable must be an AnimationDrawable in both layouts, or the
                    // casts below throw ClassCastException.
                    oneBinding.iconOne.setVisibility(View.VISIBLE);
                    oneBinding.iconTwo.setVisibility(View.INVISIBLE);
                    oneBinding.iconThree.setVisibility(View.INVISIBLE);
                    ((AnimationDrawable) oneBinding.iconOne.getDrawable()).start();
                    ((AnimationDrawable) oneBinding.iconTwo.getDrawable()).stop();
                    ((AnimationDrawable) oneBinding.iconThree.getDrawable()).stop();
                    // Hints are reset to the 100-based values for the top field, as refreshHints
                    // computes them.
                    oneBinding.topValueText.setHint("100");
                    oneBinding.middleValueText.setHint(String.valueOf(rateModel.rate2 * 100));
                    oneBinding.bottomValueText.setHint(String.valueOf(rateModel.rate3 * 100));
                    return;
                }
                twoBinding.iconOne.setVisibility(View.VISIBLE);
                twoBinding.iconTwo.setVisibility(View.INVISIBLE);
                twoBinding.iconThree.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) twoBinding.iconOne.getDrawable()).start();
                ((AnimationDrawable) twoBinding.iconTwo.getDrawable()).stop();
                ((AnimationDrawable) twoBinding.iconThree.getDrawable()).stop();
                twoBinding.topValueText.setHint("100");
                twoBinding.middleValueText.setHint(String.valueOf(rateModel.rate2 * 100));
                twoBinding.bottomValueText.setHint(String.valueOf(rateModel.rate3 * 100));
                return;
            case R.id.edit_2:
                rateModel.setInputOne("");
                rateModel.setInputTwo("");
                rateModel.setInputThree("");
                if (oneBinding != null) {
                    oneBinding.iconOne.setVisibility(View.INVISIBLE);
                    oneBinding.iconTwo.setVisibility(View.VISIBLE);
                    oneBinding.iconThree.setVisibility(View.INVISIBLE);
                    ((AnimationDrawable) oneBinding.iconOne.getDrawable()).stop();
                    ((AnimationDrawable) oneBinding.iconTwo.getDrawable()).start();
                    ((AnimationDrawable) oneBinding.iconThree.getDrawable()).stop();
                    // With the default rates, the top hint is about 642.26 and the bottom hint
                    // about 86.13.
                    oneBinding.topValueText.setHint(String.valueOf(100 / rateModel.rate2));
                    oneBinding.middleValueText.setHint("100");
                    oneBinding.bottomValueText.setHint(String.valueOf((100 / rateModel.rate2) * rateModel.rate3));
                    return;
                }
                twoBinding.iconOne.setVisibility(View.INVISIBLE);
                twoBinding.iconTwo.setVisibility(View.VISIBLE);
                twoBinding.iconThree.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) twoBinding.iconOne.getDrawable()).stop();
                ((AnimationDrawable) twoBinding.iconTwo.getDrawable()).start();
                ((AnimationDrawable) twoBinding.iconThree.getDrawable()).stop();
                twoBinding.topValueText.setHint(String.valueOf(100 / rateModel.rate2));
                twoBinding.middleValueText.setHint("100");
                twoBinding.bottomValueText.setHint(String.valueOf((100 / rateModel.rate2) * rateModel.rate3));
                return;
            case R.id.edit_3:
                rateModel.setInputOne("");
                rateModel.setInputTwo("");
                rateModel.setInputThree("");
                if (oneBinding != null) {
                    oneBinding.iconOne.setVisibility(View.INVISIBLE);
                    oneBinding.iconTwo.setVisibility(View.INVISIBLE);
                    oneBinding.iconThree.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) oneBinding.iconOne.getDrawable()).stop();
                    ((AnimationDrawable) oneBinding.iconTwo.getDrawable()).stop();
                    ((AnimationDrawable) oneBinding.iconThree.getDrawable()).start();
                    // With the default rates, the top hint is about 745.71 and the middle hint
                    // about 116.11.
                    oneBinding.topValueText.setHint(String.valueOf(100 / rateModel.rate3));
                    oneBinding.middleValueText.setHint(String.valueOf((100 / rateModel.rate3) * rateModel.rate2));
                    oneBinding.bottomValueText.setHint("100");
                    return;
                }
                twoBinding.iconOne.setVisibility(View.INVISIBLE);
                twoBinding.iconTwo.setVisibility(View.INVISIBLE);
                twoBinding.iconThree.setVisibility(View.VISIBLE);
                ((AnimationDrawable) twoBinding.iconOne.getDrawable()).stop();
                ((AnimationDrawable) twoBinding.iconTwo.getDrawable()).stop();
                ((AnimationDrawable) twoBinding.iconThree.getDrawable()).start();
                twoBinding.topValueText.setHint(String.valueOf(100 / rateModel.rate3));
                twoBinding.middleValueText.setHint(String.valueOf((100 / rateModel.rate3) * rateModel.rate2));
                twoBinding.bottomValueText.setHint("100");
                return;
            // Logs an analytics event, then opens TaxChoose; its answer comes back to
            // onActivityResult under 789, which fetches both rates again.
            case R.id.name_1:
                StatService.onEvent(this, "第一个汇率选择", "第一个汇率选择");
                startActivityForResult(new Intent(this, TaxChoose.class), 789);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                return;
            case R.id.name_2:
                StatService.onEvent(this, "第二个汇率选择", "第二个汇率选择");
                // 987 marks the second currency, so only rate2 is fetched again.
                startActivityForResult(new Intent(this, TaxChoose.class), 987);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                return;
            case R.id.name_3:
                StatService.onEvent(this, "第三个汇率选择", "第三个汇率选择");
                // 897 marks the third currency, so only rate3 is fetched again.
                startActivityForResult(new Intent(this, TaxChoose.class), 897);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                return;
            default:
                // Keypad ids map to the strings applyKeyInput understands: "c" clears, "d"
                // deletes, and any other string is appended.
                switch (view.getId()) {
                    case R.id.num_0:
                        inputDigit("0");
                        return;
                    case R.id.num_00:
                        // Typed into an empty field, "00" becomes "0" through the zero collapse in
                        // applyKeyInput.
                        inputDigit("00");
                        return;
                    case R.id.num_1:
                        inputDigit("1");
                        return;
                    case R.id.num_2:
                        inputDigit("2");
                        return;
                    case R.id.num_3:
                        inputDigit("3");
                        return;
                    case R.id.num_4:
                        inputDigit("4");
                        return;
                    case R.id.num_5:
                        inputDigit("5");
                        return;
                    case R.id.num_6:
                        inputDigit("6");
                        return;
                    case R.id.num_7:
                        inputDigit("7");
                        return;
                    case R.id.num_8:
                        inputDigit("8");
                        return;
                    case R.id.num_9:
                        inputDigit("9");
                        return;
                    case R.id.num_c:
                        inputDigit("c");
                        return;
                    case R.id.num_del:
                        inputDigit("d");
                        return;
                    case R.id.num_dot:
                        inputDigit(".");
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * On first run the defaults are CNY, USD and EUR with rates 0.1557 and 0.1341. Stored values
     * come from the last successful save by the handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = getSharedPreferences("app_tax", MODE_PRIVATE);
        // The title pairs are read in the same order the handler writes them: the first, second
        // and third currency's code and name.
        rateModel = new ExchangeModel(prefs.getString("title1", "CNY"), prefs.getString("title2", "人民币"), prefs.getString("title3", "USD"), prefs.getString("title4", "美元"), prefs.getString("title5", "EUR"), prefs.getString("title6", "欧元"), "", "", "");
        // Rates are stored as strings, so they are parsed back into the model's double fields
        // here.
        rateModel.rate2 = Double.valueOf(prefs.getString("rate2", "0.1557"));
        rateModel.rate3 = Double.valueOf(prefs.getString("rate3", "0.1341"));
        // Theme position 0 picks the first layout and any other value the second; the binding not
        // chosen stays null for the activity's lifetime.
        if (new SettingsPrefs(this).getThemePos() == 0) {
            oneBinding = DataBindingUtil.setContentView(this, R.layout.activity_tax_exchange_one);
            oneBinding.setClickListener(this);
            oneBinding.setModel(rateModel);
            ((AnimationDrawable) oneBinding.iconOne.getDrawable()).start();
            // The top field starts as the edited one: its icon animation runs and the hints are
            // 100-based from currency 1.
            oneBinding.topValueText.setHint("100");
            oneBinding.middleValueText.setHint(String.valueOf(rateModel.rate2 * 100));
            oneBinding.bottomValueText.setHint(String.valueOf(rateModel.rate3 * 100));
            oneBinding.keyText16.setSelected(true);
            oneBinding.keyText18.setSelected(true);
            oneBinding.keyText20.setSelected(true);
        } else {
            twoBinding = DataBindingUtil.setContentView(this, R.layout.activity_tax_exchange_two);
            twoBinding.setClickListener(this);
            twoBinding.setModel(rateModel);
            ((AnimationDrawable) twoBinding.iconOne.getDrawable()).start();
            twoBinding.topValueText.setHint("100");
            twoBinding.middleValueText.setHint(String.valueOf(rateModel.rate2 * 100));
            twoBinding.bottomValueText.setHint(String.valueOf(rateModel.rate3 * 100));
            twoBinding.keyText16.setSelected(true);
            twoBinding.keyText18.setSelected(true);
            twoBinding.keyText20.setSelected(true);
        }
        // Runs after the layout is shown, so stored rates are displayed until the replies arrive;
        // a failure keeps them and only shows a toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResponse apiResponse;
                ApiResponse apiResponse2;
                ApiService taxService = ApiClient.createProxy(ApiService.class);
                // Snapshot of the three codes at request time, compared once the replies are in.
                String codes = rateModel.getCode1() + rateModel.getCode2() + rateModel.getCode3();
                if (!rateModel.getCode1().equals(rateModel.getCode2())) {
                    apiResponse = taxService.fetchRate("YOUR_API_KEY", rateModel.getCode1(), rateModel.getCode2());
                } else {
                    apiResponse = new ApiResponse();
                    apiResponse.setErrorCode("0");
                    List<ResultItem> results = new ArrayList<>();
                    ResultItem resultItem = new ResultItem();
                    resultItem.setResult("1");
                    resultItem.handleResult("1");
                    results.add(resultItem);
                    apiResponse.setResults(results);
                }
                // Same reuse of one reply for equal second and third codes, and the same rate-1
                // reply for a code equal to code1, as in the first-currency pick.
                if (rateModel.getCode2().equals(rateModel.getCode3())) {
                    apiResponse2 = apiResponse;
                } else if (!rateModel.getCode1().equals(rateModel.getCode3())) {
                    apiResponse2 = taxService.fetchRate("YOUR_API_KEY", rateModel.getCode1(), rateModel.getCode3());
                } else {
                    apiResponse2 = new ApiResponse();
                    apiResponse2.setErrorCode("0");
                    List<ResultItem> results = new ArrayList<>();
                    ResultItem resultItem2 = new ResultItem();
                    resultItem2.setResult("1");
                    resultItem2.handleResult("1");
                    results.add(resultItem2);
                    apiResponse2.setResults(results);
                }
                // A network failure is reported even if the codes changed while the requests ran.
                if (apiResponse == null || apiResponse2 == null || TextUtils.isEmpty(apiResponse.getErrorCode()) || TextUtils.isEmpty(apiResponse2.getErrorCode())) {
                    handler.sendEmptyMessage(978);
                } else if (!codes.equals(rateModel.getCode1() + rateModel.getCode2() + rateModel.getCode3())) {
                    // A currency picked meanwhile fetches and saves its own rates; these replies
                    // are for the old codes.
                } else if (apiResponse.getErrorCode().equals("0") && apiResponse2.getErrorCode().equals("0")) {
                    rateModel.rate2 = Double.parseDouble(apiResponse.getResults().get(0).getResult());
                    rateModel.rate3 = Double.parseDouble(apiResponse2.getResults().get(0).getResult());
                    // Also saves title1 and title2, which this path leaves unchanged, along with
                    // both rates.
                    handler.sendEmptyMessage(789);
                } else {
                    handler.sendEmptyMessage(798);
                }
            }
        }).start();
    }
}
