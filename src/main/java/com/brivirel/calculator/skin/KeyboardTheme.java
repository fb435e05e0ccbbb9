package com.brivirel.calculator.skin;

/** Look of the calculator screen and its keypad. */
public enum KeyboardTheme {
	/**
	 * The order matters: PageCache's colour table is indexed by ordinal.
	 */
	DEFAULT, MODERN, OLD, GIRL, DOODLE
}
