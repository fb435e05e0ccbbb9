package com.brivirel.calculator;

import android.view.View;

import com.brivirel.calctest.ui.KeyView;
import com.brivirel.calculator.ui.CalcDisplay;
import com.brivirel.calculator.ui.FuncButton;
import com.brivirel.calculator.util.AppPrefs;
import com.telnerex.calculator.gp.R;

/**
 * Hands the keypad's keys to the engine (a key's second text while 2nd is on) and keeps the keys that show the
 * engine's state: C/AC and MR.
 */
public class CalcController implements CalcListener {

	/** 1 while the controller is enabled (setEnabled). */
	public int controllerState;
	private final CalcEngine engine;
	private CalcDisplay display;
	private FuncButton clearButton;
	private View.OnLongClickListener longClickListener;

	public CalcController(CalcEngine engine, CalcHistory history) {
		this.engine = engine;
	}

	/** Engine and history are retained whole with the controller, so there is nothing more to keep. */
	public Object snapshot() {
		return null;
	}

	public void restore(Object snapshot) {
		refresh();
	}

	public void setEnabled(boolean enabled) {
		controllerState = enabled ? 1 : 0;
	}

	/** The display's long press (its copy/paste menu). */
	public void setListener(View.OnLongClickListener listener) {
		longClickListener = listener;
		// Before bindViews the listener is only stored; bindViews attaches it once the display
		// exists.
		if (display != null) {
			display.setOnLongClickListener(listener);
		}
	}

	public void bindViews(CalcDisplay display, FuncButton clearButton) {
		this.display = display;
		this.clearButton = clearButton;
		if (longClickListener != null) {
			display.setOnLongClickListener(longClickListener);
		}
	}

	public void refresh() {
		if (clearButton != null) {
			// C while there is a current number, AC when the next press clears the whole
			// expression.
			clearButton.setText(engine.canClearEntry() ? R.string.label_c : R.string.label_ac);
		}
		// MR is found through the display's root view, so nothing happens before bindViews or in a
		// skin without an mr key.
		View memoryRecall = display == null ? null : display.getRootView().findViewById(R.id.mr);
		if (memoryRecall != null) {
			// Marked selected while the memory holds a value.
			memoryRecall.setSelected(AppPrefs.isMemoryUsed());
		}
	}

	public void handleClick(View view) {
		// other views (the keypad itself) are no keys
		if (view instanceof KeyView) {
			KeyView key = (KeyView) view;
			// The alt text is used only when 2nd is on and the key has one; otherwise the plain
			// text.
			engine.press(AppPrefs.isSecondFunc() && key.hasAltText ? key.altText : key.text);
		}
	}

	@Override
	public void showResult() {
		refresh();
	}

	@Override
	public void showInput() {
		refresh();
	}
}
