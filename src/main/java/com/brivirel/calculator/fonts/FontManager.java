/*
 * Keeps one lazily built instance whose map caches every font file by name, so each asset is read
 * at most once. The default digit font is loaded when that instance is first created.
 */
package com.brivirel.calculator.fonts;

import android.graphics.Typeface;

import com.brivirel.calculator.CalcApplication;

import java.util.HashMap;

/** Typefaces loaded from assets/fonts, each once. */
public class FontManager {

	/** The default skin's digit font. */
	public static final String DEFAULT_FONT = "calc.ttf";

	private static FontManager instance;
	private final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();
	public Typeface defaultTypeface;

	public static synchronized FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
			instance.defaultTypeface = instance.getTypeface(DEFAULT_FONT);
		}
		return instance;
	}

	/** The font assets/fonts/name, or null when there is none. */
	public synchronized Typeface getTypeface(String name) {
		if (name == null) {
			return null;
		}
		// containsKey rather than a null check, so a font that failed to load, stored as null, is
		// not tried again.
		if (!cache.containsKey(name)) {
			Typeface typeface = null;
			try {
				// A missing or unreadable asset throws a RuntimeException here, which leaves
				// typeface null.
				typeface = Typeface.createFromAsset(CalcApplication.getInstance().getAssets(), "fonts/" + name);
			} catch (RuntimeException e) {
			}
			cache.put(name, typeface);
		}
		return cache.get(name);
	}
}
