package com.brivirel.calculator.config;

import android.content.Context;

/** The ad settings of the running app, built once by CalcApplication.onCreate. */
public class AdSettings {

	private Context context;

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}
}
