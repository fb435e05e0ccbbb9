package com.brivirel.calculator.activity;

import android.widget.ImageView;

import com.brivirel.calculator.skin.Skin;

/** What a settings page stands for: its skin (null on the upgrade page) and its picture. */
public class SkinViewHolder {

	/**
	 * This is null on the upgrade page, so check it before reading the skin's name.
	 */
	public Skin skin;
	public ImageView logo;
}
