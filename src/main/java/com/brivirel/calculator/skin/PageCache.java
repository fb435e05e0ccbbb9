package com.brivirel.calculator.skin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.brivirel.calctest.ui.KeyView;
import com.brivirel.calculator.CalcApplication;
import com.brivirel.calculator.config.AdConfig;
import com.brivirel.calculator.config.AdNetwork;
import com.brivirel.calculator.ui.KeyKind;
import com.brivirel.calculator.util.AppPrefs;

import java.util.ArrayList;

/**
 * The skins the app offers. Default, modern and doodle are free; girl and old come with the skin pack,
 * which the full version includes and the Amazon store sells on its own.
 */
public class PageCache {

	/**
	 * getTheme matches these names by substring.
	 */
	private static final String[] FREE_SKINS = { "default", "modern", "doodle" };
	private static final String[] PACK_SKINS = { "girl", "old" };

	/** Key colours per theme (in KeyboardTheme order): digit, function, equal, caption, selected. */
	private static final int[][] KEY_COLORS = {
		{ 0xFF333333, 0xFF5A5A5A, 0xFFFF9500, 0xFFFFFFFF, 0xFFC28A00 },
		{ 0xFF2C3E50, 0xFF22313F, 0xFF3D7AB8, 0xFFC0CFE1, 0xFF1F618D },
		{ 0xFFE8DFC8, 0xFFB9AD94, 0xFFB5651D, 0xFF2B2B2B, 0xFFF2C14E },
		{ 0xFFFCE4EC, 0xFFF8BBD0, 0xFFEC407A, 0xFF6A1B4D, 0xFFFFF176 },
		{ 0xFFFFFFFF, 0xFFF2F2F2, 0xFFFFEB3B, 0xFF000000, 0xFFB3E5FC } };

	private ArrayList<Skin> skins = new ArrayList<Skin>();

	public PageCache(Context context) {
		load(context);
	}

	/** Rebuilds the skin list and the purchased flags, e.g. after a purchase. */
	public void load(Context context) {
		boolean purchased = AppPrefs.isFullVersionPurchased(context);
		// Amazon builds always list the pack. Other builds list it only once the full version is
		// bought, and its skins then count as purchased.
		skins = list(AdConfig.network == AdNetwork.AMAZON || purchased, purchased);
	}

	public ArrayList<Skin> getSkins() {
		return skins;
	}

	/**
	 * Every skin, pack included, in any build. The purchased flags still follow the purchase.
	 */
	public ArrayList<Skin> getAllSkins(Context context) {
		return list(true, AppPrefs.isFullVersionPurchased(context));
	}

	/** The free skins, then the pack's ones when it is offered. */
	private static ArrayList<Skin> list(boolean withPack, boolean packPurchased) {
		ArrayList<Skin> list = new ArrayList<Skin>();
		for (String name : FREE_SKINS) {
			list.add(new Skin(name, true));
		}
		if (withPack) {
			for (String name : PACK_SKINS) {
				list.add(new Skin(name, packPurchased));
			}
		}
		return list;
	}

	/** The theme of the stored skin; never null. */
	public static KeyboardTheme getTheme() {
		String name = AppPrefs.getSkin(CalcApplication.getInstance());
		// Matched by substring in this order: "oldschool" gives OLD, and a name that matches
		// nothing gives DEFAULT.
		if (name.contains("doodle")) {
			return KeyboardTheme.DOODLE;
		} else if (name.contains("modern")) {
			return KeyboardTheme.MODERN;
		} else if (name.contains("girl")) {
			return KeyboardTheme.GIRL;
		} else if (name.contains("old")) {
			return KeyboardTheme.OLD;
		}
		return KeyboardTheme.DEFAULT;
	}

	/** Gives a key the look of the theme for its kind: background (pressed, selected) and caption colour. */
	public static void applyTheme(KeyView key, KeyboardTheme theme, KeyKind kind) {
		// One row per theme, so a new KeyboardTheme needs a new row here or this indexes past the
		// table.
		int[] colors = KEY_COLORS[theme.ordinal()];
		// Digits and the dot share one colour, equals has its own, and every other kind uses the
		// function colour.
		int color = kind == KeyKind.EQUAL ? colors[2] : kind == KeyKind.DIGIT || kind == KeyKind.DOT ? colors[0] : colors[1];
		StateListDrawable background = new StateListDrawable();
		// The pressed colour is the key colour at half brightness and fully opaque. The shift
		// halves each channel, and 0x7F7F7F drops the bits that slid in from the channel above.
		// For example, 0xFF333333 becomes 0xFF191919.
		background.addState(new int[] { android.R.attr.state_pressed }, keyShape(theme, 0xFF000000 | (color >> 1 & 0x7F7F7F)));
		// StateListDrawable uses the first matching state. Pressed therefore beats selected, and
		// the empty state, which matches everything, must stay last.
		background.addState(new int[] { android.R.attr.state_selected }, keyShape(theme, colors[4]));
		background.addState(new int[0], keyShape(theme, color));
		key.setBackground(background);
		key.setTextColor(colors[3]);
	}

	private static GradientDrawable keyShape(KeyboardTheme theme, int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		// The stroke width and corner radius are in pixels, not dp.
		shape.setStroke(theme == KeyboardTheme.DOODLE ? 3 : 1, theme == KeyboardTheme.DOODLE ? 0xFF000000 : 0x40000000);
		// Only MODERN and GIRL get rounded corners.
		shape.setCornerRadius(theme == KeyboardTheme.MODERN || theme == KeyboardTheme.GIRL ? 16 : 0);
		return shape;
	}
}
