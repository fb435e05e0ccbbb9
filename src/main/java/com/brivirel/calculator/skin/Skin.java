package com.brivirel.calculator.skin;

/** A skin offered in the settings; its name is what AppPrefs stores as the chosen skin. */
public class Skin {

	private final String name;
	/**
	 * Free skins are always true; pack skins follow the full-version purchase.
	 */
	private final boolean purchased;

	public Skin(String name, boolean purchased) {
		this.name = name;
		this.purchased = purchased;
	}

	public String getName() {
		return name;
	}

	public boolean isPurchased() {
		return purchased;
	}
}
