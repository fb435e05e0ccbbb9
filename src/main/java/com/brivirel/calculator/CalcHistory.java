package com.brivirel.calculator;

import java.util.ArrayList;

/** The expression being entered and the finished calculations, as the history line shows them. */
public class CalcHistory {

	private final ArrayList<String> lines = new ArrayList<String>();
	private String pending = "";

	public void setPending(String expression) {
		pending = expression;
	}

	public void add(String line) {
		lines.add(line);
	}

	/** The expression being entered, else the last finished line. */
	public String getText() {
		// A non-empty pending expression wins; with no lines yet, the empty pending text is
		// returned.
		if (pending.length() > 0 || lines.isEmpty()) {
			return pending;
		}
		return lines.get(lines.size() - 1);
	}
}
