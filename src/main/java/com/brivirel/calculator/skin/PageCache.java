package com.brivirel.calculator.skin;

import android.content.Context;

import com.brivirel.calculator.CalcApplication;
import com.brivirel.calculator.config.AdConfig;
import com.brivirel.calculator.config.AdNetwork;
import com.brivirel.calculator.util.AppPrefs;

import java.util.ArrayList;

/**
 * The skins the app offers. Default, modern and doodle are free; girl and old come with the skin pack,
 * which the full version includes and the Amazon store sells on its own.
 */
public class PageCache {

	private static final String[] FREE_SKINS = { "default", "modern", "doodle" };
	private static final String[] PACK_SKINS = { "girl", "old" };

	private ArrayList<Skin> skins = new ArrayList<Skin>();

	public PageCache(Context context) {
		load(context);
	}

	/** Rebuilds the skin list and the purchased flags, e.g. after a purchase. */
	public void load(Context context) {
		boolean purchased = AppPrefs.isFullVersionPurchased(context);
		ArrayList<Skin> list = new ArrayList<Skin>();
		for (String name : FREE_SKINS) {
			list.add(new Skin(name, true));
		}
		if (AdConfig.network == AdNetwork.AMAZON || purchased) {
			for (String name : PACK_SKINS) {
				list.add(new Skin(name, purchased));
			}
		}
		skins = list;
	}

	public ArrayList<Skin> getSkins() {
		return skins;
	}

	public ArrayList<Skin> getAllSkins(Context context) {
		ArrayList<Skin> list = new ArrayList<Skin>();
		for (String name : FREE_SKINS) {
			list.add(new Skin(name, true));
		}
		for (String name : PACK_SKINS) {
			list.add(new Skin(name, AppPrefs.isFullVersionPurchased(context)));
		}
		return list;
	}

	/** The theme of the stored skin; never null. */
	public static KeyboardTheme getTheme() {
		String name = AppPrefs.getSkin(CalcApplication.getInstance());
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
}
