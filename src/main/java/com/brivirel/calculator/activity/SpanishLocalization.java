/*
 * Gives the help screen's two buttons the help library's Spanish ("es") labels.
 */
package com.brivirel.calculator.activity;

public class SpanishLocalization extends HelpLocalization {

	public SpanishLocalization(ActivityHelpMore activity) {
		super("es");
	}
}
