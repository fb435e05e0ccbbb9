/*
 * Evaluates a calculator infix expression in one left-to-right pass, with a number stack and an
 * operator stack that has a parallel priority array, and returns a JSONObject holding either the
 * result under "number" or an "errorCode". A StringTokenizer split on the operator characters
 * supplies the numeric literals in order, while the character loop handles signs, parentheses and
 * operators. Parentheses never reduce anything themselves; they only add 4 to the priority of
 * every operator inside them. An incoming operator first applies stacked operators of equal or
 * higher priority, and whatever is left is applied right to left once the string ends.
 */
package com.telnerex.calculator.gp.utils;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用操作数栈和操作符栈按优先级对中缀表达式求值
 */
public class ExpressionEvaluator {

    /**
     * π computed as 4·atan(1); every degree/radian conversion below divides or multiplies by 180
     * and this value.
     */
    private static double PI = Math.atan(1) * 4;

    /**
     * Multiplies 1..floor(n); 5 gives 120, and 0 or anything below 1 gives 1.
     */
    private static double factorial(double n) {
        double result = 1;
        for (int i = 1; i <= n; i++) {
            result = result * i;
        }
        return result;
    }


    /**
     * Turns off the soft keyboard on focus by calling EditText's setShowSoftInputOnFocus(false)
     * through reflection on the given view; any exception, including one from invoking it on a
     * view that is not an EditText, is printed and otherwise ignored.
     */
    public static void disableSoftInput(TextView view) {
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(view, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Error codes put into the result: 0 when the text ends in a root sign, 1 for a zero divisor
     * in ÷ or m, 2 for a domain error (tan at odd multiples of 90° or π/2, asin/acos outside [-1,
     * 1], log of zero or less, negative factorial), 3 for a factorial above 170 and 4 for a
     * non-integer factorial. On any error, the object has no "number" key.
     */
    public static JSONObject evaluate(String strExp, boolean degree) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        // A trailing root sign still lacks its operand, so this returns code 0 without evaluating,
        // and callers must not expect a number.
        if (strExp.endsWith("✔") || strExp.endsWith("√")) {
            jsonObject.put("errorCode", 0);
            return jsonObject;
        }

        // Fixed capacity of 500 entries for each stack; an expression that stacks more numbers or
        // operators than that runs past the array end.
        int[] priority = new int[500];//优先级数组
        double[] number = new double[500];//操作数栈
        char operators[] = new char[500];//操作符栈
        int topNum = 0;//初始
        int topChar = 0;//初始

        // Only the runs between operator characters come back as tokens, so each call to nextToken
        // in the loop must match, in order, the next literal that the loop meets.
        StringTokenizer st = new StringTokenizer(strExp,
                "+-×÷()sctgl!√^xyzm✔%");

        // sign is -1 only while a unary minus is waiting for the literal or bracket that follows
        // it; it is reset to 1 once it is used.
        int sign = 1;
        int topPriority = 0;// 当前表达式的优先级，括号提高优先级，也就是在原基础上加 4* （括号数目）
        for (int i = 0; i < strExp.length(); i++) {
            char ch = strExp.charAt(i);
            // A '-' at the very start is unary.
            if (i == 0)
                if (ch == '-')
                    sign = -1;
            // A '-' right after '(' is also unary, as in "2×(-3)".
            if (i > 0)
                if (strExp.charAt(i - 1) == '(')// 括号里面的负数
                    if (ch == '-')
                        sign = -1;
            // A sign before a bracket or a function negates all of it, read as 0 minus it.
            if (ch == '-' && sign == -1 && i + 1 < strExp.length() && "0123456789.E".indexOf(strExp.charAt(i + 1)) < 0) {
                // Example "-(2+3)": 0 is pushed and sign reset, so the same '-' then falls into
                // the operator branch as a binary minus, giving 0 − 5 = −5.
                number[topNum++] = 0;
                sign = 1;
            }

            // Start of a numeric literal; the whole token is consumed and i moves to its last
            // character, so the loop does not see its digits again.
            if ((ch <= '9' && ch >= '0') || ch == '.' || ch == 'E') {
                String str = st.nextToken();
                i += str.length() - 1;
                // A lone "." is read as 0.
                if (str.compareTo(".") == 0) {
                    number[topNum] = 0;
                } else {
                    // Example: for "-5" the '-' was not pushed as an operator (sign was -1), so
                    // the literal is stored directly as −5.
                    number[topNum] = Double.parseDouble(str) * sign;
                    sign = 1;
                }
                topNum++;
            }

            // Example: in "2×(3+4)" the '+' gets priority 1 + 4 = 5, above the × at 2, so it is
            // stacked instead of triggering the multiplication; ')' just lowers the level back.
            if (ch == '(') {
                topPriority += 4;
            }
            if (ch == ')') {
                topPriority -= 4;
            }
            // A '-' counts as a binary operator only when sign is 1; a pending unary minus has
            // already been handled above.
            if ((ch == '-' && sign == 1)
                    || ch == '+' || ch == '×' || ch == '÷' || ch == 's'
                    || ch == 'c' || ch == 't' || ch == 'g' || ch == 'l'
                    || ch == '!' || ch == '√' || ch == '^' || ch == 'x'
                    || ch == 'y' || ch == 'z' || ch == 'm' || ch == '✔' || ch == '%'
            ) {// 操作符  √ 这种单操作符，它的优先级要高于 乘除
                // Base priorities: + and - are 1, ×, ÷ and m are 2, !, the functions s c t g l x y
                // z are 3, and everything else (√, ^, ✔, %) falls into the last branch as 4; each
                // open bracket adds 4 more. Example "2^3×2": ^ at 4 is applied before × at 2,
                // giving 16.
                int curPriority = 0;// 当前操作符的优先级
                //některý funkce mají vyšší prioritu než ´+'或'-'操作符
                if (ch == '!') {
                    curPriority = topPriority + 3;
                } else if (ch == '+' || ch == '-') {
                    curPriority = topPriority + 1;
                } else if (ch == 'c' || ch == 'g') {
                    curPriority = topPriority + 3;
                } else if (ch == '×' || ch == '÷') {
                    curPriority = topPriority + 2;
                } else if (ch == 'l') {
                    curPriority = topPriority + 3;
                } else if (ch == 'm') {
                    curPriority = topPriority + 2;
                } else if (ch == 's') {
                    curPriority = topPriority + 3;
                } else if (ch == 't') {
                    curPriority = topPriority + 3;
                } else if (ch == 'x' || ch == 'y' || ch == 'z') {
                    curPriority = topPriority + 3;
                } else {
                    curPriority = topPriority + 4;
                }
                // A prefix function or √ has no left operand, so it applies nothing before it.
                if (topChar != 0 && "sctglxyz√".indexOf(ch) < 0) {
                    // Using >= makes equal priorities left-associative: "8-3-2" applies the first
                    // minus when the second arrives, giving 3 rather than 7.
                    if (priority[topChar - 1] >= curPriority) {
                        while (topChar > 0
                                && priority[topChar - 1] >= curPriority) {
                            // Pop the operator and apply it to the top of the number stack.
                            topChar--;
                            char temp = operators[topChar];
                            switch (temp) {
                                case '+':// 加法
                                    // Binary cases write the result into the slot below the top;
                                    // the topNum-- after the switch then drops the right operand.
                                    if (topNum - 2 >= 0) {
                                        number[topNum - 2] = DecimalMath.add(number[topNum - 2], number[topNum - 1]);
                                    }
                                    break;
                                case '-':// 减法
                                    if (topNum - 2 >= 0) {
                                        number[topNum - 2] = DecimalMath.subtract(number[topNum - 2], number[topNum - 1]);
                                    }
                                    break;
                                case '×':// 乘法
                                    number[topNum - 2] = DecimalMath.multiply(number[topNum - 2], number[topNum - 1]);
                                    break;
                                case '%':
                                    // Postfix percent divides the top by 100 in place; the
                                    // topNum++ cancels the topNum-- after the switch, so unary
                                    // operators leave the stack depth unchanged.
                                    number[topNum - 1] = number[topNum - 1] / 100;
                                    topNum++;
                                    break;
                                case '÷':// 除法
                                    // A zero divisor is caught before dividing and returns code 1.
                                    if (number[topNum - 1] == 0.0) {// 除0错误
                                        jsonObject.put("errorCode", 1);
                                        return jsonObject;

                                    }
                                    if (topNum - 2 >= 0) {
                                        number[topNum - 2] = DecimalMath.divide(number[topNum - 2], number[topNum - 1]);
                                    }
                                    break;
                                case 's':// 正弦
                                    // Degree mode converts first: s30 → sin(30/180·π) = 0.5.
                                    if (degree) {
                                        number[topNum - 1] = Math.sin(number[topNum - 1]
                                                / 180 * PI);
                                        topNum++;
                                    } else {
                                        number[topNum - 1] = Math
                                                .sin(number[topNum - 1]);
                                        topNum++;
                                    }
                                    break;
                                case 'c':// 余弦
                                    if (degree) {
                                        number[topNum - 1] = Math.cos(number[topNum - 1]
                                                / 180 * PI);
                                        topNum++;
                                    } else {
                                        number[topNum - 1] = Math
                                                .cos(number[topNum - 1]);
                                        topNum++;
                                    }
                                    break;
                                case 't':// 正切
                                    if (degree) {
                                        // Odd multiples of 90 are rejected: 90 → 1 % 2 = 1 (code
                                        // 2), 270 → 3 % 2 = 1, while 180 → 2 % 2 = 0 and proceeds.
                                        if (((Math.abs(number[topNum - 1])) / 90) % 2 == 1) {
                                            jsonObject.put("errorCode", 2);
                                            return jsonObject;
                                        } else {
                                            number[topNum - 1] = Math
                                                    .tan(number[topNum - 1]
                                                            / 180 * PI);
                                            topNum++;
                                        }
                                    } else {
                                        // In radians only values whose quotient by π/2 is exactly
                                        // an odd whole number as a double are rejected.
                                        if (((Math.abs(number[topNum - 1])) / (PI / 2)) % 2 == 1) {
                                            jsonObject.put("errorCode", 2);
                                            return jsonObject;
                                        } else {
                                            number[topNum - 1] = Math
                                                    .tan(number[topNum - 1]);
                                            topNum++;
                                        }
                                    }
                                    break;
                                case 'x':// 反正弦
                                    // asin is defined only on [-1, 1]; anything outside returns
                                    // code 2.
                                    if ((number[topNum - 1] < -1)
                                            || (number[topNum - 1] > 1)) {
                                        jsonObject.put("errorCode", 2);
                                        return jsonObject;
                                    } else {
                                        if (degree) {
                                            // Degree mode converts the result back:
                                            // asin(0.5)·180/π ≈ 30.
                                            number[topNum - 1] = Math
                                                    .asin(number[topNum - 1])
                                                    * 180 / PI;
                                            topNum++;
                                        } else {
                                            number[topNum - 1] = Math
                                                    .asin(number[topNum - 1]);
                                            topNum++;
                                        }
                                    }
                                    break;
                                case 'y':// 反余弦
                                    // Same [-1, 1] domain rule as asin.
                                    if ((number[topNum - 1] < -1)
                                            || (number[topNum - 1] > 1)) {
                                        jsonObject.put("errorCode", 2);
                                        return jsonObject;
                                    } else {
                                        if (degree) {
                                            number[topNum - 1] = Math
                                                    .acos(number[topNum - 1])
                                                    * 180 / PI;
                                            topNum++;
                                        } else {
                                            number[topNum - 1] = Math
                                                    .acos(number[topNum - 1]);
                                            topNum++;
                                        }
                                    }
                                    break;
                                case 'z':// 反正切
                                    // atan accepts any input, so there is no error branch here.
                                    if (degree) {
                                        number[topNum - 1] = (Math
                                                .atan(number[topNum - 1])) * 180
                                                / PI;
                                        topNum++;
                                    } else {
                                        number[topNum - 1] = Math
                                                .atan(number[topNum - 1]);
                                        topNum++;
                                    }
                                    break;
                                case 'm':// 取模
                                    // A zero modulus returns code 1, like division.
                                    if (number[topNum - 1] == 0) {
                                        jsonObject.put("errorCode", 1);
                                        return jsonObject;

                                    }
                                    if (topNum - 2 >= 0) {
                                        // Java's double remainder keeps the sign of the dividend:
                                        // 7m3 = 1 and -7m3 = −1.
                                        number[topNum - 2] = number[topNum - 2]
                                                % number[topNum - 1];
                                    }
                                    break;

                                case 'l':// 自然对数
                                    // Natural log needs a positive argument; zero or less returns
                                    // code 2.
                                    if (number[topNum - 1] <= 0) {
                                        jsonObject.put("errorCode", 2);
                                        return jsonObject;

                                    }
                                    number[topNum - 1] = Math.log(number[topNum - 1]);
                                    topNum++;
                                    break;
                                case 'g':// 常用对数
                                    // Same positive-only rule for log base 10.
                                    if (number[topNum - 1] <= 0) {
                                        jsonObject.put("errorCode", 2);
                                        return jsonObject;

                                    }
                                    number[topNum - 1] = Math.log10(number[topNum - 1]);
                                    topNum++;
                                    break;
                                case '√':// 开平方
                                    try {
                                        // Math.sqrt of a negative returns NaN rather than
                                        // throwing, so NaN flows into the result.
                                        number[topNum - 1] = Math.sqrt((number[topNum - 1]));
                                        topNum++;
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                    break;
                                case '^':// 乘方
                                    // Example: 2^10 → pow(2, 10) = 1024.
                                    number[topNum - 2] = Math.pow(
                                            number[topNum - 2],
                                            number[topNum - 1]);
                                    break;
                                case '✔':// √
                                    // The left operand is the root degree and the right one the
                                    // radicand: 3✔8 → pow(8, 1/3) ≈ 2.
                                    number[topNum - 2] = Math.pow(
                                            number[topNum - 1],
                                            1 / number[topNum - 2]);
                                    break;
                                case '!':// 阶乘处理
                                    Log.d("calc", "String.valueOf(number[topNum - 1])===" + String.valueOf(number[topNum - 1]));
                                    // Integer test on the printed double: 5.0 prints "5.0" and
                                    // passes, 2.5 prints "2.5" and returns code 4.
                                    if (!String.valueOf(number[topNum - 1]).endsWith(".0")) {
                                        if (String.valueOf(number[topNum - 1]).contains(".")){
                                            jsonObject.put("errorCode", 4);
                                            return jsonObject;
                                        }
                                    }
                                    // 170! is the largest factorial a double can hold; 171! would
                                    // overflow to infinity, so anything above 170 returns code 3.
                                    if (number[topNum - 1] > 170) {
                                        jsonObject.put("errorCode", 3);
                                        return jsonObject;
                                    } else if (number[topNum - 1] < 0) {
                                        jsonObject.put("errorCode", 2);
                                        return jsonObject;
                                    } else {
                                        number[topNum - 1] = factorial(number[topNum - 1]);
                                        topNum++;
                                    }
                            }
                            // One operator applied means one operand fewer on the number stack;
                            // unary cases have raised topNum by one beforehand to offset this.
                            topNum--;
                        }
                        // After the reductions, the incoming operator is stacked with its computed
                        // priority.
                        operators[topChar] = ch;
                        priority[topChar] = curPriority;
                        topChar++;
                    } else {
                        operators[topChar] = ch;
                        priority[topChar] = curPriority;
                        topChar++;
                    }
                } else {
                    // Stacked with no reduction when the operator stack is empty or the operator
                    // is a prefix function or √.
                    operators[topChar] = ch;
                    priority[topChar] = curPriority;
                    topChar++;
                }

            }
        }
        // End of input: the remaining operators are applied from the top down, so higher-priority
        // ones stacked last go first. Example "2+3×4": × gives 12, then + gives 14.
        while (topChar > 0) {
            topChar--;
            switch (operators[topChar]) {
                // Same integer, upper-limit and negative checks as in the loop above, with the
                // same codes 4, 3 and 2.
                case '!':// 阶乘处理
                    Log.d("calc", "String.valueOf(number[topNum - 1]) nnn===" + String.valueOf(number[topNum - 1]));
                    if (!String.valueOf(number[topNum - 1]).endsWith(".0")) {
                        if (String.valueOf(number[topNum - 1]).contains(".")){
                            jsonObject.put("errorCode", 4);
                            return jsonObject;
                        }
                    }
                    if (number[topNum - 1] > 170) {
                        jsonObject.put("errorCode", 3);
                        return jsonObject;
                    } else if (number[topNum - 1] < 0) {
                        jsonObject.put("errorCode", 2);
                        return jsonObject;
                    } else {
                        number[topNum - 1] = factorial(number[topNum - 1]);
                        topNum++;
                    }
                    break;
                case '%':
                    // Same in-place percent as above: "200+50%" gives 0.5 first, then 200.5.
                    number[topNum - 1] = number[topNum - 1] / 100;
                    topNum++;
                    break;
                case '+':// 加法
                    number[topNum - 2] = DecimalMath.add(number[topNum - 2], number[topNum - 1]);
                    break;
                case '-':// 减法
                    number[topNum - 2] = DecimalMath.subtract(number[topNum - 2], number[topNum - 1]);
                    break;
                case '×':// 乘法
                    number[topNum - 2] = DecimalMath.multiply(number[topNum - 2], number[topNum - 1]);
                    break;
                case '÷':// 除法
                    // Zero divisor returns code 1 here too.
                    if (number[topNum - 1] == 0.0) {// 除0错误
                        jsonObject.put("errorCode", 1);
                        return jsonObject;
                    }
                    number[topNum - 2] = DecimalMath.divide(number[topNum - 2], number[topNum - 1]);
                    break;
                case 's':// 正弦
                    if (degree) {
                        number[topNum - 1] = Math.sin(number[topNum - 1] / 180
                                * PI);
                    } else {
                        number[topNum - 1] = Math.sin(number[topNum - 1]);
                    }
                    // Shared by both branches to offset the topNum-- at the end of the loop.
                    topNum++;
                    break;
                case 'c':// 余弦
                    if (degree) {
                        number[topNum - 1] = Math.cos(number[topNum - 1] / 180
                                * PI);
                    } else {
                        number[topNum - 1] = Math.cos(number[topNum - 1]);
                    }
                    topNum++;
                    break;
                case 't':// 正切
                    if (degree) {
                        // Same odd-multiple-of-90 and odd-multiple-of-π/2 rejection as in the loop
                        // above.
                        if (((Math.abs(number[topNum - 1])) / 90) % 2 == 1) {
                            jsonObject.put("errorCode", 2);
                            return jsonObject;
                        } else {
                            number[topNum - 1] = Math.tan(number[topNum - 1]
                                    / 180 * PI);
                        }
                    } else {
                        if (((Math.abs(number[topNum - 1])) / (PI / 2)) % 2 == 1) {
                            jsonObject.put("errorCode", 2);
                            return jsonObject;
                        } else {
                            number[topNum - 1] = Math.tan(number[topNum - 1]);
                        }
                    }
                    topNum++;
                    break;
                case 'x':// 反正弦
                    // Outside [-1, 1] returns code 2.
                    if ((number[topNum - 1] < -1) || (number[topNum - 1] > 1)) {
                        jsonObject.put("errorCode", 2);
                        return jsonObject;
                    } else {
                        if (degree) {
                            number[topNum - 1] = Math.asin(number[topNum - 1])
                                    * 180 / PI;
                        } else {
                            number[topNum - 1] = Math.asin(number[topNum - 1]);
                        }
                    }
                    topNum++;
                    break;
                case 'y':// 反余弦
                    if ((number[topNum - 1] < -1) || (number[topNum - 1] > 1)) {
                        jsonObject.put("errorCode", 2);
                        return jsonObject;
                    } else {
                        if (degree) {
                            number[topNum - 1] = Math.acos(number[topNum - 1])
                                    * 180 / PI;
                        } else {
                            number[topNum - 1] = Math.acos(number[topNum - 1]);
                        }
                    }
                    topNum++;
                    break;
                case 'z':// 反正切
                    if (degree) {
                        number[topNum - 1] = (Math.atan(number[topNum - 1]))
                                * 180 / PI;
                    } else {
                        number[topNum - 1] = Math.atan(number[topNum - 1]);
                    }
                    topNum++;
                    break;
                case 'm':// 取模
                    // Zero modulus returns code 1.
                    if (number[topNum - 1] == 0) {
                        jsonObject.put("errorCode", 1);
                        return jsonObject;

                    }
                    number[topNum - 2] = number[topNum - 2] % number[topNum - 1];
                    break;

                case 'l':// 自然对数
                    // Zero or less returns code 2, as above.
                    if (number[topNum - 1] <= 0) {
                        jsonObject.put("errorCode", 2);
                        return jsonObject;
                    }
                    number[topNum - 1] = Math.log(number[topNum - 1]);
                    topNum++;
                    break;
                case 'g':// 常用对数
                    if (number[topNum - 1] <= 0) {
                        jsonObject.put("errorCode", 2);
                        return jsonObject;
                    }
                    number[topNum - 1] = Math.log10(number[topNum - 1]);
                    topNum++;
                    break;
                case '√':// 开平方
                    // Negative input gives NaN here as well.
                    number[topNum - 1] = Math.sqrt((number[topNum - 1]));
                    topNum++;
                    break;
                case '^':// 乘方
                    number[topNum - 2] = Math.pow(number[topNum - 2],
                            number[topNum - 1]);
                    break;
                case '✔':// √
                    // Root degree on the left and radicand on the right, as above.
                    number[topNum - 2] = Math.pow(number[topNum - 1],
                            1 / number[topNum - 2]);
                    break;
            }
            // Each applied operator removes one operand; unary cases have pre-incremented to keep
            // the depth.
            topNum--;
        }
        // 输出结果
        jsonObject.put("number", number[0]);
        // After every operator has been applied, the bottom slot number[0] holds the value of the
        // whole expression.
        return jsonObject;
    }

}
