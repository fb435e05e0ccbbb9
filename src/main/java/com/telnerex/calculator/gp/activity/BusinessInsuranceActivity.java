/*
 * Shows an itemised cost sheet in one of two layouts chosen by the stored theme, reloads its picks
 * and amounts from CarSpendPrefs into one shared InputState, and recomputes the total when a
 * dialog pick, a checkbox or the typed amount changes. onCreate must run first: it sets mode,
 * carPrice and whichever binding is non-null, and the later handlers branch on these. Each dialog
 * and checkbox handler keeps the same order: save the pick, update the model fields it affects,
 * then call refreshResult, which in the third mode sums the enabled amounts into the total.
 * perform is the callback handed to the input watcher and saves the typed amount before the same
 * refresh.
 */
package com.telnerex.calculator.gp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.databinding.PriceListBinding;
import com.telnerex.calculator.gp.databinding.SettingsBinding;
import com.telnerex.calculator.gp.prefs.CarSpendPrefs;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;
import com.telnerex.calculator.gp.utils.IncomeTaxCalculator;
import com.telnerex.calculator.gp.utils.ReattachingDecimalWatcher;
import com.telnerex.calculator.gp.viewmodel.Action;
import com.telnerex.calculator.gp.viewmodel.InputState;

import java.util.Arrays;

public class BusinessInsuranceActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Action {

    /**
     * Exactly one of the two bindings is set in onCreate, by theme; handlers test bindingOne for
     * null to know which layout's views to read.
     */
    protected SettingsBinding bindingOne;
    protected PriceListBinding bindingTwo;
    /**
     * Observable fields bound to the shown layout; the dialogs, the checkbox handler and
     * refreshResult write into it rather than into views.
     */
    protected InputState model;
    // 1: no stored result, 2: stored result is "0.00", 3: values computed from the car price
    private int mode;
    protected CarSpendPrefs prefs;
    /**
     * Stays 0.0 unless mode 3 parses it, so in modes 1 and 2 the third dialog always offers the
     * first row of amounts.
     */
    protected double carPrice;
    // The third dialog's amounts for cars under 300000, under 500000 and above
    private static final String[][] RESULT_10_AMOUNTS = {{"400.0", "570.0", "760.0", "1140.0", "0.0"}, {"585.0", "900.0", "1170.0", "1780.0", "0.0"}, {"850.0", "1100.0", "1500.0", "2250.0", "0.0"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts dp to pixels for the checkbox drawable's bounds; at a density of 2.0 these give
        // 37, 67 and 30 px.
        int paddingLeft = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.5f, getResources().getDisplayMetrics()));
        int paddingRight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33.5f, getResources().getDisplayMetrics()));
        int paddingBottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, getResources().getDisplayMetrics()));

        SettingsPrefs themePrefs = new SettingsPrefs(this);

        // Theme position 0 selects the first layout; any other value selects the second.
        if (themePrefs.getThemePos() == 0) {
            bindingOne = DataBindingUtil.setContentView(this, R.layout.activity_business_insurance_one);
        } else {
            bindingTwo = DataBindingUtil.setContentView(this, R.layout.activity_business_insurance_two);
        }

        prefs = CarSpendPrefs.getInstance(this);
        // An empty stored total means blank fields, "0.00" means zeroed fields, and any other
        // value means amounts derived from the car price; each label falls back to its dialog's
        // first option.
        String result_1 = prefs.getString("result_1", "");
        String result_2 = prefs.getString("result_2_info", getString(R.string.dialog_w_1));
        String result_5 = prefs.getString("result_5_info", getString(R.string.dialog_p_1));
        String result_10 = prefs.getString("result_10_info", getString(R.string.dialog_n_1));

        if (TextUtils.isEmpty(result_1)) {
            model = new InputState("", "", result_2, "", prefs.getBoolean("result_3_check", true), "", prefs.getBoolean("result_4_check", true), "", result_5, "", prefs.getBoolean("result_6_check", true), "", prefs.getBoolean("result_7_check", true), "", prefs.getBoolean("result_8_check", true), "", prefs.getBoolean("result_9_check", true), "", result_10);
            mode = 1;
        } else if (result_1.equals("0.00")) {
            model = new InputState("0.00", "0.00", result_2, "0.00", prefs.getBoolean("result_3_check", true), "0.00", prefs.getBoolean("result_4_check", true), "0.00", result_5, "0.00", prefs.getBoolean("result_6_check", true), "0.00", prefs.getBoolean("result_7_check", true), "0.00", prefs.getBoolean("result_8_check", true), "0.00", prefs.getBoolean("result_9_check", true), "0.00", result_10);
            mode = 2;
        } else {
            String carPriceString = getIntent().getStringExtra("carPrice");
            // Mode 3 requires the "carPrice" extra of the starting intent to parse as a number.
            carPrice = Double.parseDouble(carPriceString);

            // 710.0 is the first value offered by showResult2Dialog, matching the default label
            // dialog_w_1.
            String result_2a = prefs.getString("result_2", "710.0");

            String result_3 = prefs.getString("result_3", "");
            String result_4 = prefs.getString("result_4", "");

            // The stored rate, not an amount, is multiplied by the car price, so this amount
            // follows the price; 200000 * 0.0019 gives 380 before formatting.
            String result_5a = IncomeTaxCalculator.formatMoney(carPrice * prefs.getDouble("result_5", "0.0019"));

            String result_6 = prefs.getString("result_6", "");
            String result_7 = prefs.getString("result_7", "");
            String result_8 = prefs.getString("result_8", "");
            String result_9 = prefs.getString("result_9", "50");
            String result_10a = prefs.getString("result_10", "");
            // A saved pick is priced at the current car price's tier, as showResult10Dialog
            // offers it, not at the tier of the price it was picked at.
            int pick = Arrays.asList(getString(R.string.dialog_n_1), getString(R.string.dialog_n_2), getString(R.string.dialog_n_3), getString(R.string.dialog_n_4), getString(R.string.dialog_w_8)).indexOf(result_10);
            // indexOf gives -1 when the saved label matches none of the five strings, and an empty
            // saved amount means no pick was saved; in both cases the stored amount is kept as is.
            // With a price of 450000 and the third label saved, the middle row gives "1170.0".
            if (!TextUtils.isEmpty(result_10a) && pick >= 0) {
                result_10a = RESULT_10_AMOUNTS[carPrice < 300000.0 ? 0 : carPrice < 500000.0 ? 1 : 2][pick];
            }


            model = new InputState(result_1, result_2a, result_2, result_3, prefs.getBoolean("result_3_check", true), result_4, prefs.getBoolean("result_4_check", true), result_5a, result_5, result_6, prefs.getBoolean("result_6_check", true), result_7, prefs.getBoolean("result_7_check", true), result_8, prefs.getBoolean("result_8_check", true), result_9, prefs.getBoolean("result_9_check", true), result_10a, result_10);
            mode = 3;
        }

        // Both branches wire the views the same way; only the field names differ between the two
        // generated bindings.
        if (bindingOne != null) {

            bindingOne.setViewModel(model);
            styleCheckBox(bindingOne.checkOne, paddingLeft, paddingRight, paddingBottom);
            styleCheckBox(bindingOne.checkTwo, paddingLeft, paddingRight, paddingBottom);
            styleCheckBox(bindingOne.checkThree, paddingLeft, paddingRight, paddingBottom);
            styleCheckBox(bindingOne.checkFour, paddingLeft, paddingRight, paddingBottom);
            styleCheckBox(bindingOne.checkFive, paddingLeft, paddingRight, paddingBottom);
            styleCheckBox(bindingOne.checkSix, paddingLeft, paddingRight, paddingBottom);
            bindingOne.checkOne.setOnCheckedChangeListener(this);
            bindingOne.checkTwo.setOnCheckedChangeListener(this);
            bindingOne.checkThree.setOnCheckedChangeListener(this);
            bindingOne.checkFour.setOnCheckedChangeListener(this);
            bindingOne.checkFive.setOnCheckedChangeListener(this);
            bindingOne.checkSix.setOnCheckedChangeListener(this);
            bindingOne.setClickHandler(this);
            // The field starts with the stored amount and the cursor at its end; the watcher is
            // attached after setText, so loading the stored value does not reach it.
            bindingOne.inputField.setText(model.eleventhText.get());
            bindingOne.inputField.setSelection(bindingOne.inputField.getText().toString().length());
            // The watcher receives this activity as its Action, so its callback lands in perform
            // below.
            bindingOne.inputField.addTextChangedListener(new ReattachingDecimalWatcher(this, bindingOne.inputField, 6, this));

        } else {

            bindingTwo.setViewModel(model);
            styleCheckBox(bindingTwo.checkOne, paddingLeft, paddingRight, paddingBottom);
            styleCheckBox(bindingTwo.checkTwo, paddingLeft, paddingRight, paddingBottom);
            styleCheckBox(bindingTwo.checkThree, paddingLeft, paddingRight, paddingBottom);
            styleCheckBox(bindingTwo.checkFour, paddingLeft, paddingRight, paddingBottom);
            styleCheckBox(bindingTwo.checkFive, paddingLeft, paddingRight, paddingBottom);
            styleCheckBox(bindingTwo.checkSix, paddingLeft, paddingRight, paddingBottom);
            bindingTwo.checkOne.setOnCheckedChangeListener(this);
            bindingTwo.checkTwo.setOnCheckedChangeListener(this);
            bindingTwo.checkThree.setOnCheckedChangeListener(this);
            bindingTwo.checkFour.setOnCheckedChangeListener(this);
            bindingTwo.checkFive.setOnCheckedChangeListener(this);
            bindingTwo.checkSix.setOnCheckedChangeListener(this);
            bindingTwo.setClickListener(this);
            bindingTwo.quantityInput.setText(model.eleventhText.get());
            bindingTwo.quantityInput.setSelection(bindingTwo.quantityInput.getText().toString().length());
            bindingTwo.quantityInput.addTextChangedListener(new ReattachingDecimalWatcher(this, bindingTwo.quantityInput, 6, this));
        }
    }

    /**
     * The two padding values serve as the left and right bounds, so the drawable spans from 18.5
     * dp to 33.5 dp, 15 dp wide and 15 dp tall; setCompoundDrawables draws it at these bounds
     * rather than at its intrinsic size.
     */
    private void styleCheckBox(CheckBox checkBox, int paddingLeft, int paddingRight, int paddingBottom) {
        Drawable drawable = getResources().getDrawable(R.drawable.checkbox_style);
        drawable.setBounds(paddingLeft, 0, paddingRight, paddingBottom);
        checkBox.setCompoundDrawables(drawable, null, null, null);
    }


    @Override
    public void onClick(View v) {
        // The three choose rows open their dialogs and individual_tax closes the screen with the
        // same animation pair as the back key; any other id does nothing.
        switch (v.getId()) {
            case R.id.result_2_choose:
                showResult2Dialog();
                break;
            case R.id.result_5_choose:
                showResult5Dialog();
                break;
            case R.id.result_10_choose:
                showResult10Dialog();
                break;
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
        }
    }

    /**
     * Labels and values are parallel arrays read by the tapped position; the last option stores an
     * amount of 0.0.
     */
    private void showResult2Dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.commentCustomDialog);
        builder.setTitle("  " + getString(R.string.dialog_w_title));
        final String[] labels = {getString(R.string.dialog_w_1), getString(R.string.dialog_w_2), getString(R.string.dialog_w_3), getString(R.string.dialog_w_4), getString(R.string.dialog_w_5), getString(R.string.dialog_w_6), getString(R.string.dialog_w_7), getString(R.string.dialog_w_8)};
        final String[] values = {"710.0", "1026.0", "1169.0", "1270.0", "1434.0", "1721.0", "2242.0", "0.0"};
        builder.setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both the label and the value are saved so onCreate can restore the label and, in
                // mode 3, the amount.
                prefs.putString("result_2_info", labels[which]);
                prefs.putString("result_2", values[which]);
                model.thirdText.set(labels[which]);
                // In modes 1 and 2 the dependent amounts are blanked or zeroed rather than
                // computed, matching how onCreate filled them.
                switch (mode) {
                    case 1:
                        model.tenthText.set("");
                        model.secondText.set("");
                        break;
                    case 2:
                        model.tenthText.set("0.00");
                        model.secondText.set("0.00");
                        break;
                    case 3:
                        // secondText is set before the next two lines because both read it: with
                        // 710.0 picked and 300 in fourthText while its box is checked, ninthText
                        // becomes (300 + 710) * 0.2 = 202 and tenthText 710 * 0.2 = 142.
                        model.secondText.set(values[which]);
                        model.ninthText.set(IncomeTaxCalculator.formatMoney((Double.valueOf(model.firstFlag.get() && !TextUtils.isEmpty(model.fourthText.get()) ? model.fourthText.get() : "0") + Double.valueOf(!TextUtils.isEmpty(model.secondText.get()) ? model.secondText.get() : "0")) * 0.2));
                        model.tenthText.set(IncomeTaxCalculator.formatMoney(Double.valueOf(model.secondText.get()) * 0.2));
                        break;
                }
                refreshResult();
            }
        });
        builder.show();
    }

    /**
     * Like onCreate, this stores a rate and multiplies it by carPrice in mode 3; 0.0031 * 400000
     * gives 1240 before formatting.
     */
    private void showResult5Dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.commentCustomDialog);
        builder.setTitle("  " + getString(R.string.dialog_p_title));
        final String[] labels = {getString(R.string.dialog_p_1), getString(R.string.dialog_p_2), getString(R.string.dialog_w_8)};
        final String[] values = {"0.0019", "0.0031", "0.0"};
        builder.setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.putString("result_5_info", labels[which]);
                prefs.putString("result_5", values[which]);
                model.seventhText.set(labels[which]);
                switch (mode) {
                    case 1:
                        model.sixthText.set("");
                        break;
                    case 2:
                        model.sixthText.set("0.00");
                        break;
                    case 3:
                        model.sixthText.set(IncomeTaxCalculator.formatMoney(Double.valueOf(values[which]) * carPrice));
                        break;
                }
                refreshResult();
            }
        });
        builder.show();
    }

    /**
     * The row is chosen with the same bounds onCreate uses: below 300000, below 500000, else the
     * last row, so a price of exactly 300000 falls in the middle row.
     */
    private void showResult10Dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.commentCustomDialog);
        String titleN = "  " + getString(R.string.dialog_n_title);
        builder.setTitle(titleN);
        final String[] labels = {getString(R.string.dialog_n_1), getString(R.string.dialog_n_2), getString(R.string.dialog_n_3), getString(R.string.dialog_n_4), getString(R.string.dialog_w_8)};
        final String[] values;
        if (carPrice < 300000.0) {
            values = RESULT_10_AMOUNTS[0];
        } else if (carPrice < 500000.0) {
            values = RESULT_10_AMOUNTS[1];
        } else {
            values = RESULT_10_AMOUNTS[2];
        }
        builder.setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The amount saved is that of the current tier; onCreate prices the saved label
                // again at the car price the screen reopens with.
                prefs.putString("result_10", values[which]);
                prefs.putString("result_10_info", labels[which]);
                model.thirteenthText.set(labels[which]);
                switch (mode) {
                    case 1:
                        model.twelfthText.set("");
                        break;
                    case 2:
                        model.twelfthText.set("0.00");
                        break;
                    case 3:
                        // The row amounts are already strings, so they go into the field without
                        // formatting.
                        model.twelfthText.set(values[which]);
                        break;
                }
                refreshResult();
            }
        });
        builder.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox saves its state under its own key and sets its flag; refreshResult then
        // adds or drops that term of the total.
        switch (buttonView.getId()) {
            case R.id.result_3_check:
                prefs.putBoolean("result_3_check", isChecked);
                model.firstFlag.set(isChecked);
                switch (mode) {
                    case 1:
                        model.ninthText.set("");
                        break;
                    case 2:
                        model.ninthText.set("0.00");
                        break;
                    case 3:
                        // Only this checkbox also changes a derived amount, since the 0.2 share in
                        // ninthText includes fourthText only while this box is checked.
                        model.ninthText.set(IncomeTaxCalculator.formatMoney((Double.valueOf(model.firstFlag.get() && !TextUtils.isEmpty(model.fourthText.get()) ? model.fourthText.get() : "0") + Double.valueOf(!TextUtils.isEmpty(model.secondText.get()) ? model.secondText.get() : "0")) * 0.2));
                        break;
                }
                refreshResult();
                break;
            case R.id.result_4_check:
                prefs.putBoolean("result_4_check", isChecked);
                model.secondFlag.set(isChecked);
                refreshResult();
                break;
            case R.id.result_6_check:
                prefs.putBoolean("result_6_check", isChecked);
                model.thirdFlag.set(isChecked);
                refreshResult();
                break;
            case R.id.result_7_check:
                prefs.putBoolean("result_7_check", isChecked);
                model.fourthFlag.set(isChecked);
                refreshResult();
                break;
            case R.id.result_8_check:
                prefs.putBoolean("result_8_check", isChecked);
                model.fifthFlag.set(isChecked);
                refreshResult();
                break;
            case R.id.result_9_check:
                prefs.putBoolean("result_9_check", isChecked);
                model.sixthFlag.set(isChecked);
                refreshResult();
                break;
        }
    }

    /**
     * Modes 1 and 2 only blank or zero the total. In mode 3 the second, sixth and twelfth fields
     * are always added and the others only while their flag is set; onCreate never calls this, so
     * the stored total shows until the first change.
     */
    private void refreshResult() {
        switch (mode) {
            case 1:
                model.firstText.set("");
                break;
            case 2:
                model.firstText.set("0.00");
                break;
            case 3:
                // The two branches differ only in which binding's input view is read; the typed
                // amount is skipped when empty, while each other term read is parsed without that
                // check and must hold a number.
                if (bindingOne != null) {
                    model.firstText.set(IncomeTaxCalculator.formatMoney(
                            Double.valueOf(model.secondText.get()) +
                                    (model.firstFlag.get() ? Double.valueOf(model.fourthText.get()) : 0) +
                                    (model.secondFlag.get() ? Double.valueOf(model.fifthText.get()) : 0) +
                                    Double.valueOf(model.sixthText.get()) +
                                    (model.thirdFlag.get() ? Double.valueOf(model.eighthText.get()) : 0) +
                                    (model.fourthFlag.get() ? Double.valueOf(model.ninthText.get()) : 0) +
                                    (model.fifthFlag.get() ? Double.valueOf(model.tenthText.get()) : 0) +
                                    (model.sixthFlag.get() && !TextUtils.isEmpty(bindingOne.inputField.getText().toString()) ? Double.valueOf(bindingOne.inputField.getText().toString()) : 0) +
                                    Double.valueOf(model.twelfthText.get())));
                } else {
                    model.firstText.set(IncomeTaxCalculator.formatMoney(
                            Double.valueOf(model.secondText.get()) +
                                    (model.firstFlag.get() ? Double.valueOf(model.fourthText.get()) : 0) +
                                    (model.secondFlag.get() ? Double.valueOf(model.fifthText.get()) : 0) +
                                    Double.valueOf(model.sixthText.get()) +
                                    (model.thirdFlag.get() ? Double.valueOf(model.eighthText.get()) : 0) +
                                    (model.fourthFlag.get() ? Double.valueOf(model.ninthText.get()) : 0) +
                                    (model.fifthFlag.get() ? Double.valueOf(model.tenthText.get()) : 0) +
                                    (model.sixthFlag.get() && !TextUtils.isEmpty(bindingTwo.quantityInput.getText().toString()) ? Double.valueOf(bindingTwo.quantityInput.getText().toString()) : 0) +
                                    Double.valueOf(model.twelfthText.get())));
                }
                break;
        }
    }

    @Override
    public void perform() {

        // The typed text is read from whichever layout is shown.
        String result_9;
        if (bindingOne != null) {
            result_9 = bindingOne.inputField.getText().toString();
        } else {
            result_9 = bindingTwo.quantityInput.getText().toString();
        }
        // An empty field is saved as "0.00", otherwise the typed value is saved through
        // formatMoney; onCreate reads this back as the field's starting text in mode 3.
        if (TextUtils.isEmpty(result_9)) {
            prefs.putString("result_9", "0.00");
        } else {
            prefs.putString("result_9", IncomeTaxCalculator.formatMoney(Double.valueOf(result_9)));
        }
        // The total is recomputed from the field's current text, not from the saved string.
        refreshResult();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}
