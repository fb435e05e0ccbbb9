/*
 * Gives the help screen's two buttons the help library's Italian ("it") labels.
 */
package com.brivirel.calculator.activity;

public class ItalianLocalization extends HelpLocalization {

	public ItalianLocalization(ActivityHelpMore activity) {
		super("it");
	}
}
