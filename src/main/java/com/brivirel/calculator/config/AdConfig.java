package com.brivirel.calculator.config;

/** Build-time ad configuration. */
public class AdConfig {

	/** This build is the Google Play one (package ...gp, SKU ...gp_full). */
	public static AdNetwork network = AdNetwork.GOOGLE;

	/**
	 * Created when the class loads.
	 */
	private static final AdConfig instance = new AdConfig();

	public static AdConfig getInstance() {
		return instance;
	}

	/** The network the ads come from: the build's network. */
	public AdNetwork getProvider() {
		// Reads the static field on each call, so a change to network shows at once.
		return network;
	}
}
