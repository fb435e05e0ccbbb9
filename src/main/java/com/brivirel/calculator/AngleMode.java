package com.brivirel.calculator;

/** Unit of the trigonometric functions; CalcApplication keeps the current one in the preferences. */
public enum AngleMode {
	/**
	 * Under DEGREE, CalcEngine turns trigonometric inputs into radians and inverse results back.
	 */
	DEGREE, RAD
}
