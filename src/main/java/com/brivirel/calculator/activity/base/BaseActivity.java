package com.brivirel.calculator.activity.base;

import android.app.Activity;

/** Base of the settings screen; it needs nothing beyond a plain Activity. */
public class BaseActivity extends Activity {
}
