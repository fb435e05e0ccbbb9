/*
 * Static instructions screen. It sets a white status bar, locks the orientation when the launching
 * Intent asks for it, and closes from its single button through onBackPressed.
 */
package com.telnerex.calculator.gp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.utils.AppUtils;

/**
 * 使用说明
 */
public class InstructionsActivity extends Activity implements View.OnClickListener {

	@Override
	public void onBackPressed() {
		finish();
		//out_anim 当前Activity的出栈动画
		//enter_anim 打开的Activity进栈动画
		overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_instruction:
				// Delegating here gives the button and the back key the same exit transition.
				onBackPressed();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置状态栏颜色
		AppUtils.setStatusBarStyle(this, 0xFFFFFFFF, true);
		Intent it = getIntent();
		// Without the extra the orientation is left as is; "horizontal" requests landscape and any
		// other value requests portrait.
		if (it != null && it.hasExtra("orientation")) {
			if (it.getStringExtra("orientation").equals("horizontal")) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// The orientation is requested before the layout is inflated.
		setContentView(R.layout.activity_instructions_four);
		findViewById(R.id.btn_instruction).setOnClickListener(this);
	}
}
