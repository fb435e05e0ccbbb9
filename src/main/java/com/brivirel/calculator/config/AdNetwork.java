package com.brivirel.calculator.config;

/** The store and ad network the build is made for. */
public enum AdNetwork {
	/**
	 * AMAZON also lists the skin pack before it is bought; see PageCache.
	 */
	GOOGLE, AMAZON
}
