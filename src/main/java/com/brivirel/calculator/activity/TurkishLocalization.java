/*
 * Gives the help screen's two buttons the help library's Turkish ("tr") labels.
 */
package com.brivirel.calculator.activity;

public class TurkishLocalization extends HelpLocalization {

	public TurkishLocalization(ActivityHelpMore activity) {
		super("tr");
	}
}
