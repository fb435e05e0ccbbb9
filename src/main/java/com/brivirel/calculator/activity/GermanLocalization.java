/*
 * Gives the help screen's two buttons the help library's German ("de") labels.
 */
package com.brivirel.calculator.activity;

public class GermanLocalization extends HelpLocalization {

	public GermanLocalization(ActivityHelpMore activity) {
		super("de");
	}
}
