/*
 * Shows a house-loan result as two swipeable tabs, principal first and interest second. onCreate
 * resets the loan fields and picks one of two layouts by the saved theme position. It then reads
 * the loan parameters from the launching Intent before building the pager, because both fragments
 * receive those values when they are constructed. The tab strip is recolored per theme, and once
 * it is laid out each tab's margins are set through reflection. The back key and the
 * individual_tax view both close the screen with the same transition.
 */
package com.telnerex.calculator.gp.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.fragment.InterestFragment;
import com.telnerex.calculator.gp.fragment.MyPagerAdapter;
import com.telnerex.calculator.gp.fragment.PrincipalFragment;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HouseLoanResultActivity extends FragmentActivity implements View.OnClickListener {
	protected TabLayout tabLayout;
	protected ViewPager viewPager;
	/**
	 * Decides which amount/rate pairs readIntentExtras parses; pairs that are not read keep the
	 * zero set in onCreate.
	 */
	private int loanType;//贷款类型
	private int mortgage;//按揭年数
	private double businessLoan;//商业贷款金额
	private double businessTax;//商业贷款利率
	private double fundLoan;//公积金贷款金额
	private double fundTax;//公积金贷款利率

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset before reading extras, so a pair not covered by the loan type stays 0. For
		// example, type 1 leaves businessLoan and businessTax at 0.
		mortgage = 0;
		businessLoan = 0.00;
		businessTax = 0.00;
		fundLoan = 0.00;
		fundTax = 0.00;
		// Pans the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if (new SettingsPrefs(this).getThemePos() == 0) {
			setContentView(R.layout.activity_house_loan_result_one);
		} else {
			setContentView(R.layout.activity_house_loan_result_two);
		}
		viewPager = findViewById(R.id.viewpager);
		tabLayout = findViewById(R.id.tablayout);
		findViewById(R.id.individual_tax).setOnClickListener(this);
		Intent intent = getIntent();
		// Must run before setupPager, since configure() is passed these fields by value at that
		// point.
		readIntentExtras(intent);
		setupPager();
	}

	/**
	 * 读取上一个界面的数据
	 *
	 * @param intent
	 */
	private void readIntentExtras(Intent intent) {
		//loanType: 0为商业贷款，1为公积金贷款，2为组合贷款
		int loanType = intent.getIntExtra("type", 0);
		this.loanType = loanType;
		// Type 0 parses the business pair, 1 the fund pair and 2 both; any other type parses
		// neither, so both pairs stay 0. Double.parseDouble throws NullPointerException if an
		// extra is missing and NumberFormatException if it is not numeric.
		switch (loanType) {
			case 0:
				businessLoan = Double.parseDouble(intent.getStringExtra("businessLoan"));
				businessTax = Double.parseDouble(intent.getStringExtra("businessTax"));
				break;
			case 1:
				fundLoan = Double.parseDouble(intent.getStringExtra("fundLoan"));
				fundTax = Double.parseDouble(intent.getStringExtra("fundTax"));
				break;
			case 2:
				businessLoan = Double.parseDouble(intent.getStringExtra("businessLoan"));
				businessTax = Double.parseDouble(intent.getStringExtra("businessTax"));
				fundLoan = Double.parseDouble(intent.getStringExtra("fundLoan"));
				fundTax = Double.parseDouble(intent.getStringExtra("fundTax"));
				break;
		}
		// Read for every loan type. Integer.parseInt accepts only whole numbers, so "20.5" throws
		// NumberFormatException.
		mortgage = Integer.parseInt(intent.getStringExtra("mortgage"));
	}

	//初始化tab
	private void setupPager() {
		// List order fixes the tab order: the principal fragment is page 0 and the interest
		// fragment is page 1.
		ArrayList<Fragment> fragmentList = new ArrayList<>();
		PrincipalFragment principalFragment = new PrincipalFragment();
		fragmentList.add(principalFragment);
		principalFragment.configure(loanType, mortgage, businessLoan, businessTax, fundLoan, fundTax);
		InterestFragment interestFragment = new InterestFragment();
		fragmentList.add(interestFragment);
		interestFragment.configure(loanType, mortgage, businessLoan, businessTax, fundLoan, fundTax);
		//ViewPager适配器
		MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), HouseLoanResultActivity.this, fragmentList);
		viewPager.setAdapter(pagerAdapter);
		// Builds one tab per adapter page; the true flag makes the tabs refresh when the adapter's
		// data changes.
		tabLayout.setupWithViewPager(viewPager, true);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		//tab format settings
		SettingsPrefs sharedPrefs = new SettingsPrefs(this);
		// Theme 0 and every other theme each get their own accent for the indicator and the
		// selected tab text; unselected text is opaque white in both.
		if (sharedPrefs.getThemePos() == 0) {
			tabLayout.setSelectedTabIndicatorColor(0xFF00FFFF);
			tabLayout.setTabTextColors(0xFFFFFFFF, 0xFF00FFFF);
		} else {
			tabLayout.setSelectedTabIndicatorColor(0xFF13C991);
			tabLayout.setTabTextColors(0xFFFFFFFF, 0xFF13C991);
		}
		// Deferred with post() so the tab views exist and have been laid out before their margins
		// are replaced.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				setTabPadding(tabLayout, 50, 50);
			}
		});
	}

	/**
	 * Reads the TabLayout's private "mTabStrip" field by reflection, so it depends on that
	 * internal field name. If the field is not found, the null value leads to an exception that
	 * the outer catch prints, and the tabs stay unchanged. Dips are converted with the system
	 * display metrics and truncated to int, e.g. 50 dip at density 2.0 gives 100 px.
	 */
	public void setTabPadding(TabLayout tabLayout, int leftDip, int rightDip) {
		try {
			Class<?> tabLayoutClass = tabLayout.getClass();
			Field tabStrip = null;
			try {
				tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			tabStrip.setAccessible(true);
			LinearLayout llTab = null;
			try {
				llTab = (LinearLayout) tabStrip.get(tabLayout);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
			int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
			for (int i = 0; i < llTab.getChildCount(); i++) {
				View child = llTab.getChildAt(i);
				child.setPadding(0, 0, 0, 0);
				// Width 0 with weight 1 makes every tab take an equal share of the strip width
				// left after the margins.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				params.leftMargin = left;
				params.rightMargin = right;
				child.setLayoutParams(params);
				child.invalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// overridePendingTransition is called right after finish() so the custom exit animation
		// replaces the default one.
		finish();
		//out_anim 当前Activity的出栈动画
		//enter_anim 打开的Activity进栈动画
		overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
	}

	@Override
	public void onClick(View v) {
		// Only individual_tax is handled, and it closes the screen the same way as the back key.
		switch (v.getId()) {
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
