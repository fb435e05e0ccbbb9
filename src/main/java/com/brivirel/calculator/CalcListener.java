package com.brivirel.calculator;

/** Told by CalcEngine after each change: the number being typed, or a result, is now current. */
public interface CalcListener {
	/**
	 * A result is current; showInput means digits are being typed.
	 */
	void showResult();

	void showInput();
}
