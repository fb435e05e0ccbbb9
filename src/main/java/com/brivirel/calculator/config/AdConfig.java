package com.brivirel.calculator.config;

/** Build-time ad configuration. */
public class AdConfig {

	/** This build is the Google Play one (package ...gp, SKU ...gp_full). */
	public static AdNetwork network = AdNetwork.GOOGLE;
}
