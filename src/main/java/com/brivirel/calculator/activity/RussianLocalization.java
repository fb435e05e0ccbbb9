/*
 * Gives the help screen's two buttons the help library's Russian ("ru") labels.
 */
package com.brivirel.calculator.activity;

public class RussianLocalization extends HelpLocalization {

	public RussianLocalization(ActivityHelpMore activity) {
		super("ru");
	}
}
