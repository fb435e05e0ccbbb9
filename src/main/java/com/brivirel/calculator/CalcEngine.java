package com.brivirel.calculator;

import com.brivirel.calculator.ui.CalcDisplay;
import com.brivirel.calculator.util.AppPrefs;
import com.telnerex.calculator.gp.utils.DecimalMath;
import com.telnerex.calculator.gp.utils.ExpressionEvaluator;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The calculator: the number being typed, the expression entered so far and the memory register. Binary operators
 * and braces are worked out with their precedence by ExpressionEvaluator; EE and log_y bind tightest and are worked
 * out as soon as their right number is complete; the other function keys act at once on the current number. An
 * error leaves NaN as the result.
 */
public class CalcEngine {

	/** One entered piece: a number, a binary operator or an open brace, as the evaluator and the history read it. */
	private static class Token {
		final String eval, shown;
		final double number;

		Token(String eval, String shown, double number) {
			this.eval = eval;
			this.shown = shown;
			this.number = number;
		}

		boolean isOperator() {
			// Open braces also carry NaN, so they are told apart by their text; entered numbers
			// never are NaN, as pushOperand refuses one.
			return Double.isNaN(number) && !"(".equals(eval);
		}
	}

	/**
	 * Cap on typed digits; a sign or a decimal point does not count.
	 */
	private static final int MAX_DIGITS = 15;

	private final ArrayList<Token> tokens = new ArrayList<Token>();
	private final LinkedHashSet<CalcListener> listeners = new LinkedHashSet<CalcListener>();
	private CalcHistory history;
	private CalcDisplay display;
	/** The digits being typed, or null when the current number is a result. */
	private String input;
	/** The current number when nothing is typed; NaN after an error. */
	private double value;
	/** There is a current number to enter (false right after an operator, a brace or C). */
	private boolean hasOperand;
	/** The current number as the history shows it ("" = the number itself). */
	private String label = "";
	/**
	 * Braces still open in tokens; equal closes them all before evaluating.
	 */
	private int open;

	public void bind(CalcHistory history) {
		this.history = history;
	}

	public void bind(CalcDisplay display) {
		this.display = display;
	}

	public void bind(CalcListener listener) {
		listeners.add(listener);
	}

	/** Drops the bound listeners, before the views of a new skin are bound. */
	public void flush() {
		listeners.clear();
	}

	/** Shows the state again; the number is kept, as a retained engine outlives its activity. */
	public void reset() {
		update();
	}

	public void update() {
		if (history != null) {
			history.setPending(join(tokens, false));
		}
		// The display is told even when it is not a bound listener, but never twice.
		if (display != null && !listeners.contains(display)) {
			notify(display);
		}
		for (CalcListener listener : listeners) {
			notify(listener);
		}
	}

	private void notify(CalcListener listener) {
		if (input != null) {
			listener.showInput();
		} else {
			listener.showResult();
		}
	}

	public double getResult() {
		return value;
	}

	/** The number being typed as typed ("5.", "0.50"), or null. */
	public String getInput() {
		return input;
	}

	public String getHistoryText() {
		return history == null ? "" : history.getText();
	}

	/** C clears the current number; with none, it clears all (AC). */
	public boolean canClearEntry() {
		return hasOperand;
	}

	/** One key, by its command text (see strings_calculator.xml). */
	public void press(String key) {
		// Single digits first; the pattern below covers the binary keys, with E for EE and ✔ shown
		// as √.
		if (key.length() == 1 && Character.isDigit(key.charAt(0))) {
			digit(key);
		} else if (".".equals(key)) {
			if (input == null) {
				// A leading point gives "0."; a second point in the same number is ignored.
				input = "0";
			}
			if (!input.contains(".")) {
				input += ".";
			}
			hasOperand = true;
		} else if (key.matches("[-+×÷^✔E]|logy")) {
			binary(key);
		} else if ("=".equals(key)) {
			equal();
		} else if ("(".equals(key)) {
			// A number being typed is not entered; the next digit starts a new one inside the
			// brace.
			tokens.add(new Token("(", "(", Double.NaN));
			open++;
			hasOperand = false;
			input = null;
		} else if (")".equals(key)) {
			closeBrace();
		} else if ("c".equals(key)) {
			// The first C clears only the current number; a second one, with none left, clears the
			// expression too (AC).
			if (!hasOperand) {
				tokens.clear();
				open = 0;
			}
			input = null;
			value = 0;
			label = "";
			hasOperand = false;
		} else if ("mc".equals(key)) {
			AppPrefs.setMemory(null);
		} else if ("m+".equals(key) || "m-".equals(key)) {
			double x = current();
			if (!Double.isNaN(x)) {
				// An empty memory counts as 0, so m+ on it stores the number itself.
				double memory = AppPrefs.isMemoryUsed() ? AppPrefs.getMemory() : 0;
				AppPrefs.setMemory("m+".equals(key) ? DecimalMath.add(memory, x) : DecimalMath.subtract(memory, x));
				// The number becomes a result, so the next digit starts a new number.
				setNumber(x, label());
			}
		} else if ("mr".equals(key)) {
			if (AppPrefs.isMemoryUsed()) {
				setNumber(AppPrefs.getMemory(), "");
			}
		} else if ("π".equals(key)) {
			setNumber(Math.PI, "π");
		} else if ("rnd".equals(key)) {
			setNumber(Math.random(), "");
		} else {
			unary(key);
		}
		update();
	}

	/** The number pasted into the display. */
	public void paste(double number) {
		setNumber(number, "");
		update();
	}

	/** Takes back the last typed character. */
	public void backspace() {
		if (input != null) {
			// Taking the only digit, or the one after a lone minus, leaves "0": "-5" becomes "0",
			// not "-".
			input = input.substring(0, input.length() - 1);
			if (input.length() == 0 || "-".equals(input)) {
				input = "0";
			}
			update();
		}
	}

	private void digit(String digit) {
		// Leading zeros are replaced and "-0" keeps its sign: typing 7 there gives "-7".
		if (input == null || "0".equals(input)) {
			input = "";
		} else if ("-0".equals(input)) {
			input = "-";
		}
		// Digits past 15 are dropped; "-1.5" counts as 2 digits.
		if (input.replaceAll("[^0-9]", "").length() < MAX_DIGITS) {
			input += digit;
		}
		hasOperand = true;
	}

	private void unary(String key) {
		double x = current();
		if (Double.isNaN(x)) {
			return;
		}
		boolean deg = CalcApplication.getInstance().getAngleMode() == AngleMode.DEGREE;
		double rad = deg ? Math.toRadians(x) : x;
		double angle = deg ? 180 / Math.PI : 1;
		// # marks where the operand's label goes in the history, e.g. sin of 30 shows "sin(30)".
		String form = key + "(#)";
		double r;
		switch (key) {
		case "±":
			// While typing, ± only flips the sign of the text and keeps the number open for more
			// digits.
			if (input != null) {
				input = input.startsWith("-") ? input.substring(1) : "-" + input;
				return;
			}
			r = -x;
			form = "";
			break;
		case "%": r = DecimalMath.divide(x, 100); form = "#%"; break;
		case "1/x": r = 1 / x; form = "1/(#)"; break;
		case "x²": r = DecimalMath.multiply(x, x); form = "(#)²"; break;
		case "x³": r = DecimalMath.multiply(DecimalMath.multiply(x, x), x); form = "(#)³"; break;
		// The factorial is left to ExpressionEvaluator; operand braces a negative number.
		case "!": r = evaluate(operand(x) + "!"); form = "(#)!"; break;
		case "√": r = Math.sqrt(x); form = "√(#)"; break;
		// In degrees, exact multiples of 180 give exactly 0 instead of the tiny rounding error of
		// Math.sin.
		case "sin": r = deg && x % 180 == 0 ? 0 : Math.sin(rad); break;
		case "cos": r = deg && (x - 90) % 180 == 0 ? 0 : Math.cos(rad); break;
		// In degrees, odd multiples of 90 give NaN, an error; multiples of 180 give exactly 0.
		case "tan": r = deg && (x - 90) % 180 == 0 ? Double.NaN : deg && x % 180 == 0 ? 0 : Math.tan(rad); break;
		// The inverse functions return radians; angle turns them into degrees in DEGREE mode.
		case "sin⁻¹": r = Math.asin(x) * angle; break;
		case "cos⁻¹": r = Math.acos(x) * angle; break;
		case "tan⁻¹": r = Math.atan(x) * angle; break;
		case "ln": r = Math.log(x); break;
		case "log₂": r = Math.log(x) / Math.log(2); break;
		case "sinh": r = Math.sinh(x); break;
		case "cosh": r = Math.cosh(x); break;
		case "tanh": r = Math.tanh(x); break;
		case "sinh⁻¹": r = Math.log(x + Math.sqrt(x * x + 1)); break;
		case "cosh⁻¹": r = Math.log(x + Math.sqrt(x * x - 1)); break;
		case "tanh⁻¹": r = 0.5 * Math.log((1 + x) / (1 - x)); break;
		case "eˣ": r = Math.exp(x); form = "e^#"; break;
		case "2ˣ": r = Math.pow(2, x); form = "2^#"; break;
		default:
			return; // not a calculator key
		}
		// A NaN or infinite result becomes an error in setNumber.
		setNumber(r, form.replace("#", label()));
	}

	private void binary(String op) {
		// After an error no operator is taken until a new number is entered.
		if (Double.isNaN(current())) {
			return;
		}
		String shown = "-".equals(op) ? "−" : "✔".equals(op) ? "√" : "logy".equals(op) ? "log" : op;
		int last = tokens.size() - 1;
		// Two operators in a row: the second replaces the first, so 5 + × gives 5 ×.
		if (!hasOperand && last >= 0 && tokens.get(last).isOperator()) {
			tokens.set(last, new Token(op, shown, Double.NaN));
		} else if (pushOperand()) {
			tokens.add(new Token(op, shown, Double.NaN));
		}
	}

	/** Enters the current number, first working out a pending EE or log_y on it; false on an error. */
	private boolean pushOperand() {
		double x = current();
		String shown = label();
		int n = tokens.size();
		// EE and log_y bind tightest, so they are worked out here rather than by the evaluator: 2
		// E 3 enters 2000, 8 logy 2 enters 3.
		if (n >= 2 && ("E".equals(tokens.get(n - 1).eval) || "logy".equals(tokens.get(n - 1).eval))) {
			Token op = tokens.remove(n - 1), left = tokens.remove(n - 2);
			x = "E".equals(op.eval) ? DecimalMath.multiply(left.number, Math.pow(10, x))
					: Math.log(left.number) / Math.log(x);
			shown = left.shown + op.shown + shown;
		}
		// A NaN or infinite operand ends the whole expression as an error.
		if (Double.isNaN(x) || Double.isInfinite(x)) {
			setNumber(Double.NaN, "");
			return false;
		}
		// eval holds the plain decimal for the evaluator, shown the history label.
		tokens.add(new Token(operand(x), shown, x));
		input = null;
		value = x;
		label = shown;
		hasOperand = false;
		return true;
	}

	private boolean closeBrace() {
		// A ) with no open brace does nothing.
		if (open == 0 || !pushOperand()) {
			return false;
		}
		int start = tokens.size() - 1;
		// An open brace is always found, since open > 0.
		while (!"(".equals(tokens.get(start).eval)) {
			start--;
		}
		ArrayList<Token> group = new ArrayList<Token>(tokens.subList(start + 1, tokens.size()));
		// The brace and its contents become one number, shown wrapped in braces in the history.
		tokens.subList(start, tokens.size()).clear();
		open--;
		setNumber(evaluate(join(group, true)), "(" + join(group, false) + ")");
		// False on an error, so equal stops closing braces.
		return !Double.isNaN(value);
	}

	private void equal() {
		// With no expression, = only ends typing: the typed number becomes the result.
		if (tokens.isEmpty()) {
			if (input != null) {
				setNumber(current(), "");
			}
			return;
		}
		// Braces left open are closed first, so "(2+3" then = gives 5.
		while (open > 0) {
			if (!closeBrace()) {
				return;
			}
		}
		// An expression that was all one brace group is already worked out by closeBrace and
		// leaves no tokens; no history line is added then.
		if (tokens.isEmpty() || !pushOperand()) {
			return;
		}
		String line = join(tokens, false) + "=";
		double r = evaluate(join(tokens, true));
		// Cleared before setNumber, so the result starts the next calculation as its current
		// number.
		tokens.clear();
		if (history != null) {
			history.add(line);
		}
		setNumber(r, "");
	}

	/** Works out an infix expression with ExpressionEvaluator; NaN when it has no number for it. */
	private double evaluate(String expression) {
		try {
			JSONObject result = ExpressionEvaluator.evaluate(expression,
					CalcApplication.getInstance().getAngleMode() == AngleMode.DEGREE);
			return result.has("number") ? result.getDouble("number") : Double.NaN;
		} catch (Exception e) {
			// JSONObject refuses a NaN or infinite number: no real result
			return Double.NaN;
		}
	}

	/** A number as ExpressionEvaluator reads it: plain decimals, a negative one in braces. */
	private static String operand(double x) {
		// valueOf keeps the double's short decimal form (0.1 stays 0.1); toPlainString avoids
		// exponents: 1e20 gives 100000000000000000000.
		String plain = BigDecimal.valueOf(x).toPlainString();
		// A negative number is braced, so 3 minus -2 reads 3-(-2).
		return x < 0 ? "(" + plain + ")" : plain;
	}

	private double current() {
		return input != null ? Double.parseDouble(input) : value;
	}

	private String label() {
		if (input != null) {
			return input;
		}
		if (label.length() > 0) {
			return label;
		}
		// Rounded to 12 significant digits: 1/3 shows 0.333333333333; outside 1e-6 to 1e15 the
		// scientific form shows, e.g. 1.23E+20.
		BigDecimal number = new BigDecimal(value).round(new MathContext(12)).stripTrailingZeros();
		return Math.abs(value) < 1e15 && Math.abs(value) >= 1e-6 ? number.toPlainString() : number.toString();
	}

	/** Makes a computed number current; a NaN or infinite one is an error, which drops the expression. */
	private void setNumber(double number, String shown) {
		input = null;
		hasOperand = true;
		value = number;
		label = shown;
		if (Double.isNaN(number) || Double.isInfinite(number)) {
			// Infinity is stored as NaN too, so NaN is the one error marker.
			value = Double.NaN;
			label = "";
			tokens.clear();
			open = 0;
		}
	}

	private static String join(ArrayList<Token> list, boolean eval) {
		StringBuilder text = new StringBuilder();
		for (Token token : list) {
			// true builds the text for ExpressionEvaluator, false the text for the history.
			text.append(eval ? token.eval : token.shown);
		}
		return text.toString();
	}
}
