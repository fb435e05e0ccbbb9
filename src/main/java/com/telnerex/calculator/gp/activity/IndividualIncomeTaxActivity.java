/*
 * Income-tax entry screen with two themed data-binding layouts. Whichever binding is non-null
 * records the chosen theme, and each later branch tests bindingOne to pick its views. Calculate
 * validates both inputs with IncomeTaxCalculator.checkSalaryInput; on success it shows the two
 * strings from calculateTax, and on failure it clears both outputs. Only theme 0 registers the
 * keyboard layout listener, which later swaps the scroll view's background.
 */
package com.telnerex.calculator.gp.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.databinding.SalaryBaseBinding;
import com.telnerex.calculator.gp.databinding.InsuranceBaseBinding;
import com.telnerex.calculator.gp.viewmodel.ListItem;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;
import com.telnerex.calculator.gp.utils.IncomeTaxCalculator;
import com.telnerex.calculator.gp.utils.DecimalInputWatcher;

public class IndividualIncomeTaxActivity extends Activity implements View.OnClickListener {

	/**
	 * Exactly one of the two bindings is assigned in onCreate; the other stays null for the life
	 * of the activity.
	 */
	protected SalaryBaseBinding bindingOne;
	protected InsuranceBaseBinding bindingTwo;
	protected ListItem inputModel;

	//根视图与该视图的高度差超过内容区顶部偏移时视为软键盘弹出
	final boolean isKeyboardShown(View rootView) {
		return rootView.getRootView().getHeight() - rootView.getHeight()
				> getWindow().findViewById(android.R.id.content).getTop();
	}

	private void setupKeyboardListener() {
		View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
		ViewTreeObserver observer = rootView.getViewTreeObserver();
		// A new listener is added on each call; each layout pass it sees schedules a delayed
		// keyboard check.
		observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootView));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (new SettingsPrefs(this).getThemePos() == 0) {
			bindingOne = DataBindingUtil.setContentView(this, R.layout.activity_individual_income_tax_one);
			// Registered only for theme 0, because KeyboardCheckRunnable reads bindingOne
			// directly.
			setupKeyboardListener();
		} else {
			bindingTwo = DataBindingUtil.setContentView(this, R.layout.activity_individual_income_tax_two);
		}
		// One view model with two empty strings is shared by whichever layout is in use.
		inputModel = new ListItem("", "");
		if (bindingOne != null) {//第一个布局
			bindingOne.setViewModel(inputModel);
			bindingOne.setClickListener(this);
			EditText editText = bindingOne.valueField;
			editText.addTextChangedListener(new DecimalInputWatcher(this, editText, 18));
			EditText editText2 = bindingOne.inputField;
			editText2.addTextChangedListener(new DecimalInputWatcher(this, editText2, 18));
		} else {//第二个布局
			bindingTwo.setViewModel(inputModel);
			bindingTwo.setClickListener(this);
			EditText editText = bindingTwo.secondInput;
			editText.addTextChangedListener(new DecimalInputWatcher(this, editText, 18));
			EditText editText2 = bindingTwo.inputField;
			editText2.addTextChangedListener(new DecimalInputWatcher(this, editText2, 18));
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		//out_anim 当前Activity的出栈动画
		//enter_anim 打开的Activity进栈动画
		overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
	}

	@Override
	public void onClick(View v) {
		// bindingOne is null exactly when the second layout was chosen, so this test selects the
		// field set.
		if (bindingOne != null) {//第一个布局
			switch (v.getId()) {
				case R.id.individual_calculator:
					//检查输入
					if (IncomeTaxCalculator.checkSalaryInput(this, bindingOne.valueField.getText().toString(), bindingOne.inputField.getText().toString())) {
						// Element 0 goes to resultText and element 1 to titleText, so the returned
						// array needs at least two entries.
						String[] result = IncomeTaxCalculator.calculateTax(this);
						bindingOne.resultText.setText(result[0]);
						bindingOne.titleText.setText(result[1]);
					} else {//检查输入失败
						bindingOne.resultText.setText("");
						bindingOne.titleText.setText("");
					}
					//百度统计
					StatService.onEvent(this, "汇率计算", "汇率计算");
					break;
				// Reset clears only the two inputs; the result texts keep the last calculation
				// until the next one runs.
				case R.id.individual_reset:
					bindingOne.valueField.setText("");
					bindingOne.inputField.setText("");
					//百度统计
					StatService.onEvent(this, "汇率重置", "汇率重置");
					break;
				case R.id.individual_tax:
					finish();
					//out_anim 当前Activity的出栈动画
					//enter_anim 打开的Activity进栈动画
					overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
					break;

				default:
					break;
			}
		} else {//第二个布局
			// Mirrors the first branch, with secondInput taking the place of valueField.
			switch (v.getId()) {
				case R.id.individual_calculator:
					//检查输入
					if (IncomeTaxCalculator.checkSalaryInput(this, bindingTwo.secondInput.getText().toString(), bindingTwo.inputField.getText().toString())) {
						String[] result = IncomeTaxCalculator.calculateTax(this);
						bindingTwo.resultText.setText(result[0]);
						bindingTwo.titleText.setText(result[1]);
					} else {//检查输入失败
						bindingTwo.resultText.setText("");
						bindingTwo.titleText.setText("");
					}
					//百度统计
					StatService.onEvent(this, "汇率计算", "汇率计算");
					break;
				case R.id.individual_reset:
					bindingTwo.secondInput.setText("");
					bindingTwo.inputField.setText("");
					//百度统计
					StatService.onEvent(this, "汇率重置", "汇率重置");
					break;
				case R.id.individual_tax:
					finish();
					//out_anim 当前Activity的出栈动画
					//enter_anim 打开的Activity进栈动画
					overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
					break;

				default:
					break;
			}
		}

	}
}
