/*
 * Static helpers behind a calculator screen. onKeyInput and backspace edit the expression held in
 * a TextView while moving an EditText caret. normalize rewrites the displayed text into
 * single-character operator codes with explicit multiplications, and evaluate runs a two-stack
 * operator-precedence pass over that text and formats the resulting number. evaluate recognises
 * functions only in the one-letter form normalize produces, and a comma-separated gcd or lcm call
 * must first go through expandFunction. The static flags and the lastOperator and prefix fields
 * persist between calls and are shared by every caller. Failures yield null plus an optional Toast
 * worded by getErrorMessage.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnerex.calculator.gp.R;

import java.text.DecimalFormat;
import java.util.StringTokenizer;

/**
 * 计算器工具类。
 * <p>
 * 负责：
 * <ul>
 * <li>表达式规范化（把界面符号换成可解析字符）</li>
 * <li>表达式求值（四则运算调用 {@link DecimalMath}）</li>
 * <li>键盘输入处理（{@link #onKeyInput}）</li>
 * <li>退格删除（{@link #backspace}）</li>
 * <li>输入校验、错误信息、数字格式化等</li>
 * <li>gcd/lcm 逗号参数展开 {@link #expandFunction}</li>
 * </ul>
 */
public class CalculatorUtils {
    /** 表达式是否刚被重置为初始值 "0"。 */
    public static boolean resultShown = true;
    /** 退格时递减的计数，表达式被重置时归零。 */
    public static int pendingCount;
    /** 常量 π，供三角函数在 DEG 下做角度换算。 */
    private static double PI = 4 * Math.atan(1);
    /** 是否允许继续输入。 */
    public static boolean inputAllowed = true;
    /** 下一次输入是否为新表达式。 */
    public static boolean newInput = true;
    /** 输入处理时记录表达式倒数第二个字符。 */
    private static String lastOperator;
    /** 输入处理时记录表达式末两个字符之前的部分。 */
    private static String prefix;

    /**
     * 阶乘运算。
     *
     * @param n 阶乘数
     * @return 阶乘
     */
    private static double factorial(double n) {
        // Multiplies 1×2×…×n, stopping at the largest integer not above n, so n = 5 gives 120 and
        // any n below 1 leaves the product at 1. evaluate rejects non-integers, negatives and
        // values above 170 before calling this, and 171! would already exceed the largest double.
        double res = 1;
        for (int i = 1; i <= n; i++) {
            res *= i;
        }
        return res;
    }

    /**
     * 返回表达式末尾一个元素的字符数，供退格逻辑使用。
     * <ul>
     *     <li>4：{@code asin/acos/atan}</li>
     *     <li>3：{@code mod/sin/cos/tan/log}</li>
     *     <li>2：{@code ln/n!/lg}</li>
     *     <li>1：其他字符</li>
     * </ul>
     */
    public static int functionLength(String expression) {
        // Longer names are tested first because 'asin', 'acos' and 'atan' also end in 'sin', 'cos'
        // and 'tan'. For '2+asin' this test returns 4, whereas the three-letter test alone would
        // return 3 and backspace would leave a stray 'a'.
        if (expression.length() >= 4 && (expression.endsWith("asin")
                || expression.endsWith("acos") || expression.endsWith("atan"))) {
            return 4;
        }
        // Three-letter suffixes: an expression such as '7mod' yields 3, so one backspace removes
        // the whole operator name.
        if (expression.length() >= 3 && (expression.endsWith("mod") || expression.endsWith("sin")
                || expression.endsWith("cos") || expression.endsWith("tan") || expression.endsWith("log"))) {
            return 3;
        }
        // Two-letter suffixes include 'n!', the displayed factorial key. Anything else counts as
        // one character, including a digit, an operator or the '2' that ends 'log2'.
        if (expression.length() >= 2 && (expression.endsWith("ln") || expression.endsWith("n!")
                || expression.endsWith("lg"))) {
            return 2;
        }
        return 1;
    }


    /**
     * 退格键的逻辑。清除表达式的最后一个元素（元素的组成部分不清除）。
     *
     * @param cursorView   编辑领域控件
     * @param recorderView 显示表达式的控件
     */
    public static void backspace(EditText cursorView, TextView recorderView, String expression, boolean useFuncDeletion) {

        // Cleared on every call. Only the branches that reset the expression to '0' set it back to
        // true, so afterwards the flag tells the caller whether the text is the initial '0'.
        resultShown = false;

        /* 当插入点在表达式的最末端时，直接清除表达式的最后一个元素 */
        if (cursorView.getSelectionStart() == recorderView.getText().toString().length()) {
            /* 四字符函数 */
            if (CalculatorUtils.functionLength(expression) == 4) {
                // With the caret at the end, functionLength decides how much is removed: '12+asin'
                // loses four characters and becomes '12+'. When the expression is exactly the
                // function name, nothing would remain, so it is replaced by '0' instead of an
                // empty string.
                if (expression.length() > 4) {
                    recorderView.setText(expression.substring(0,
                            expression.length() - 4));
                    /* 设置表达式内光标位置 */
                    cursorView.setSelection(recorderView.getText().toString()
                            .length());
                } else if (expression.length() == 4) {
                    /* 初始化表达式 */
                    recorderView.setText("0");
                    // Places the caret after the single '0'. pendingCount returns to zero together
                    // with resultShown, the same reset every branch below uses.
                    cursorView.setSelection(1);
                    resultShown = true;
                    CalculatorUtils.pendingCount = 0;
                }
            } else if (CalculatorUtils.functionLength(expression) == 3) {
                // Same shape as the four-character case, for three-letter names: '3+sin' becomes
                // '3+', while 'cos' alone becomes '0'.
                if (expression.length() > 3) {
                    recorderView.setText(expression.substring(0,
                            expression.length() - 3));
                    /* 设置表达式内光标位置 */
                    cursorView.setSelection(recorderView.getText().toString()
                            .length());
                } else if (expression.length() == 3) {
                    /* 初始化表达式 */
                    recorderView.setText("0");
                    cursorView.setSelection(1);
                    resultShown = true;
                    CalculatorUtils.pendingCount = 0;
                }
            } else if (CalculatorUtils.functionLength(expression) == 2) {
                // Two-character case: '5n!' becomes '5', and a bare 'ln' is replaced by '0'.
                if (expression.length() > 2) {
                    /* 清除表达式的最后一个元素 */
                    recorderView.setText(expression.substring(0,
                            expression.length() - 2));
                    /* 设置表达式内光标位置 */
                    cursorView.setSelection(recorderView.getText().toString()
                            .length());
                } else if (expression.length() == 2) {
                    /* 初始化表达式 */
                    recorderView.setText("0");
                    cursorView.setSelection(1);
                    resultShown = true;
                    CalculatorUtils.pendingCount = 0;
                }
            } else if (CalculatorUtils.functionLength(expression) == 1) {
                // Single-character case: '125' becomes '12', and a lone digit such as '7' resets
                // to '0' rather than leaving the view empty.
                if (expression.length() > 1) {
                    /* 清除表达式的最后一个元素 */
                    expression.substring(expression.length() - 1,
                            expression.length());
                    recorderView.setText(expression.substring(0,
                            expression.length() - 1));
                    /* 设置表达式内光标位置 */
                    cursorView.setSelection(recorderView.getText().toString()
                            .length());
                } else if (expression.length() == 1) {
                    /* 初始化表达式 */
                    recorderView.setText("0");
                    cursorView.setSelection(1);
                    resultShown = true;
                    CalculatorUtils.pendingCount = 0;
                }
            }

            // Runs after the trimming above and can override it. If the deletion left only '-'
            // ('-5' becomes '-'), or if useFuncDeletion is false, the whole expression is reset to
            // '0'. With that flag off, the key therefore clears everything.
            if ((recorderView.getText().toString().compareTo("-") == 0)
                    || !useFuncDeletion) {
                /* 初始化表达式 */
                recorderView.setText("0");
                cursorView.setSelection(1);
                resultShown = true;
                CalculatorUtils.pendingCount = 0;
            }

            // In this end-of-text branch, input is re-enabled whichever trimming case ran.
            inputAllowed = true;

            // pendingCount counts down by one per end-of-text deletion and stops at zero. After a
            // reset it is already zero and stays there.
            if (pendingCount > 0)
                pendingCount--;
        } else {
            /* 获取删除的位置 */
            int i = cursorView.getSelectionStart();

            // With the caret inside the text, only the character just before the caret is removed.
            // It is removed from the EditText rather than from recorderView, so function names are
            // deleted letter by letter here. A caret at position 0 deletes nothing.
            if (i > 0) {
                // Reads the character from the expression argument at the caret index, so
                // expression is expected to hold the same text as the EditText.
                String tempStr = expression.substring(i - 1, i);
                /* 如果删除的字符是数字或不含逗号,则进行删除 */
                if (StringUtils.isNumeric(tempStr) || !tempStr.contains(",")) {
                    // Because tempStr is one character, !contains(",") is true for every character
                    // except a comma, so everything else is deleted. A comma, the gcd and lcm
                    // argument separator, is deleted only if StringUtils.isNumeric accepts it.
                    cursorView.getText().delete(i - 1, i);
                }
            }
        }
    }

    /**
     * 将数字转换为科学记数法
     *
     * @param d 要转换的数字
     * @return 科学记数法
     */
    private static String toScientific(double d) {
        // Builds '#.##########E00': at most one digit before the point, up to ten after it with
        // trailing zeros omitted, and an exponent of at least two digits. evaluate calls this only
        // for results of 1e9 and above.
        String pattern = "#.";
        for (int i = 0; i < 10; i++)//科学记数有效位数
            pattern += "#";
        pattern += "E00";
        // A DecimalFormat built from a pattern alone takes its separators and exponent symbol from
        // the default locale.
        DecimalFormat f = new DecimalFormat(pattern);
        try {
            return f.format(d);
        } catch (Exception e) {
            // Fallback when format throws: the value's String form, with a comma or full-width
            // comma turned into a dot, is passed to the same formatter.
            String s = String.valueOf(d);
            if (s.contains(",")) {
                s = s.replaceAll(",", ".");
            } else if (s.contains("，")) {
                s = s.replaceAll("，", ".");
            }
            return f.format(s);
        }
    }

    /**
     * 将按钮的值插入到光标处，光标不在文本内时添加到尾端
     *
     * @param strInsert 按钮的值
     * @param editText  接受编辑命令的编辑领域控件
     */
    public static void insertText(String strInsert, EditText editText) {
        // getCursor gives the caret index, which can be negative when the view has no selection.
        // Only an index strictly inside the text inserts there. The end position, a negative index
        // or anything beyond the length falls through to append.
        int start = getCursor(editText);
        String str = getEditorText(editText);
        if (start >= 0 && start < str.length()) {
            editText.getEditableText().insert(start, strInsert);
        } else {
            editText.append(strInsert);
        }
    }

    /**
     * 格式化参予运算的数字 阻止科学记数法情形的出现
     *
     * @param result 参予运算的数
     * @return 格式化后的数字
     */
    public static String formatNumber(double result) {
        // Fixed-point pattern with a group separator every three integer digits, at least one
        // integer digit and exactly ten decimals, so no exponent ever appears. In a locale with
        // ',' grouping and '.' decimals, 1234.5 formats as '1,234.5000000000', and evaluate then
        // trims the zeros. The eleventh decimal is rounded by DecimalFormat's default half-even
        // mode.
        String pattern = "###,###,##0.";
        for (int i = 0; i < 10; i++)//小数点后精度
            pattern += "0";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(result);
    }

    /**
     * 不抛异常求值
     *
     * @param context      上下文
     * @param expression   表达式
     * @param isDeg        角度或弧度
     * @param notifyUsable 是否提示错误
     * @return 表达式求值结果
     */
    public static String evaluateSafely(Context context, String expression, boolean isDeg, boolean notifyUsable) {
        // Null means failure on both paths. evaluate returns null after a known error and toasts
        // it itself when asked. An exception it throws is caught here and reported with the
        // generic code-0 message, for example the NumberFormatException Double.parseDouble raises
        // for a token like '12,18' from an unexpanded gcd call.
        String result = null;
        try {
            result = evaluate(expression, context, isDeg, notifyUsable);
        } catch (Exception e) {
            e.printStackTrace();
            if (notifyUsable) {
                Toast.makeText(context, getErrorMessage(0, context),
                        Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }


    /**
     * 求最大公约数
     *
     * @param a 第一个数
     * @param b 第二个数
     * @return 最大公约数
     */
    public static long gcd(long a, long b) {
        // Ordering the operands makes the first remainder divide the larger by the smaller. Equal
        // operands give remainder 0 and return that value, and recursing on (min, remainder) keeps
        // the larger argument first. evaluate only passes values of at least 1 that equal their
        // long cast.
        long max = a > b ? a : b;
        long min = a >= b ? b : a;
        // This is Euclid's algorithm. For example, gcd(12,18) gives 18%12 = 6, then gcd(12,6)
        // gives remainder 0, so the result is 6. A zero operand reaches % 0 and throws
        // ArithmeticException.
        long remainder = max % min;
        if (remainder != 0) {
            return gcd(min, remainder);
        } else {
            return min;
        }
    }

    /**
     * 求最小公倍数
     *
     * @param a 第一个数
     * @param b 第二个数
     * @return 最小公倍数
     */
    public static long lcm(long a, long b) {
        // For example, lcm(4,6) = 24/2 = 12. The product a*b is formed before dividing, so it is
        // subject to long overflow.
        return a * b / gcd(a, b);
    }

    /**
     * 表达式规范化
     *
     * @param expression 表达式
     * @return a normalize expression
     */
    public static String normalize(String expression) {

        // Regex passes run in a fixed order and each one feeds the next: function names collapse
        // to single letters, implicit products get an explicit '×', π and e become decimal
        // literals, and minus signs are rewritten as '-1×'. The result is meant for evaluate,
        // whose tokenizer splits only on single operator characters. The patterns are regular
        // expressions, and '$n' in a replacement refers to a captured group.
        String tempstr = expression;

        /* 替换三角函数（反）运算符号：避免正反三角函数出现误操作 */
        tempstr = tempstr.replaceAll("asin", "x"); /* asin() --> x() */
        // The inverse names are collapsed before 'sin', 'cos' and 'tan'. In the other order,
        // 'asin(1)' would become 'as(1)', leaving an 'a' that evaluate does not treat as an
        // operator.
        tempstr = tempstr.replaceAll("acos", "y"); /* acos() --> y() */
        tempstr = tempstr.replaceAll("atan", "z"); /* atan() --> z() */
        tempstr = tempstr.replaceAll("sin", "s"); /* sin() --> s() */
        tempstr = tempstr.replaceAll("cos", "c"); /* cos() --> c() */
        tempstr = tempstr.replaceAll("tan", "t"); /* tan() --> t() */
        // 'lg' becomes 'g'. 'log2' does not contain 'lg', so it survives to the next pass and
        // becomes 'o'.
        tempstr = tempstr.replaceAll("lg", "g"); /* lg() --> g() */
        tempstr = tempstr.replaceAll("log2", "o"); /* log2() --> o() */

        // 'ln' maps to 'l', the natural log in evaluate, distinct from 'g' for base 10 and 'o' for
        // base 2.
        tempstr = tempstr.replaceAll("ln", "l"); /* ln() --> l() */

        // 'mod' becomes the binary operator 'm', which evaluate ranks with × and ÷.
        tempstr = tempstr.replaceAll("mod", "m"); /* mod() --> m() */

        // lcm and gcd become single placeholder characters that evaluate's tokenizer lists as
        // delimiters. The comma form still needs expandFunction, because a comma is not a
        // delimiter and '12,18' would be read as one number.
        tempstr = tempstr.replaceAll("lcm", "\u041C"); /* lcm 替换为单字符占位符 */

        tempstr = tempstr.replaceAll("gcd", "\u3141"); /* gcd 替换为单字符占位符 */

        /* 在缺少乘号情形的表达式中加入乘号：避免表达式求值时出错 */
        tempstr = tempstr.replaceAll("(([0-9])+)(\u03C0)", "$1\u00D7$3"); /* 9π --> 9×π */
        // Implicit products around π: '2π' becomes '2×π' and 'π3' becomes 'π×3'. These must run
        // while π is still one symbol; after substitution, '2π' would read as the single number
        // 23.14159….
        tempstr = tempstr.replaceAll("(\u03C0)(([0-9]))", "$1\u00D7$3"); /* π9 --> π×9 */
        // The same for e: '4e' becomes '4×e' and 'e2' becomes 'e×2'. None of the function names
        // collapsed above contains the letter e.
        tempstr = tempstr.replaceAll("(([0-9])+)(e)", "$1\u00D7$3"); /* 9e --> 9×e */
        tempstr = tempstr.replaceAll("(e)(([0-9]))", "$1\u00D7$3"); /* e9 --> e×9 */
        // A percent or factorial sign directly before a constant also implies a product: '50%π'
        // becomes '50%×π'.
        tempstr = tempstr.replaceAll("(%|!)(e|\\u03C0)", "$1\u00D7$2"); /* %e --> %×e, !π --> !×π */

        /* 处理π, e常量 */
        tempstr = tempstr.replaceAll("π", "3.141592653589"); /* π --> 3.141592653589 */
        // Constants become twelve-decimal literals only after the × insertions above. For example,
        // '2e' has already become '2×e' and now becomes '2×2.718281828459'; substituting first
        // would have produced '22.718281828459'.
        tempstr = tempstr.replaceAll("e", "2.718281828459"); /* e --> 2.718281828459*/

        /* 避免表达式出现两个或两个以上的点号：避免表达式求值时出错 */
        tempstr = tempstr.replaceAll("\\.\\.", "."); /* .. --> . */

        /* 避免表达式出现运算符第二操作数为负数的情形：避免表达式求值时出错 */
        tempstr = tempstr.replaceAll("\u00D7-", "\u00D7(-1)\u00D7"); /* a×-b --> a×[(-1)×]b */
        // A factor or divisor written with a leading minus gets an explicit (-1): '3×-2' becomes
        // '3×(-1)×2' and '8÷-2' becomes '8÷(-1)÷2', so '-' no longer follows another operator
        // directly.
        tempstr = tempstr.replaceAll("\u00F7-", "\u00F7(-1)\u00F7"); /* a÷-b --> a÷[(-1)÷]b */

        /* 将具备两操作数的根式符号替换：避免表达式求值时出错 */
        tempstr = tempstr.replaceAll("(([0-9])+)(\u221A)", "$1\u2714"); /* n√ --> n✔ */

        /* 在函数首部前及左括号前加入乘号：避免表达式求值时出错 */
        tempstr = tempstr.replaceAll("(([0-9])+)(x|y|z|s|c|t|l|g|\u221A)", "$1\u00D7$3"); /* n[f|r]( --> n×[f|r](*/
        // The 'n√' to 'n✔' pass must come before the pass that inserts × between digits and √;
        // otherwise '3√8', a cube root, would become 3×√8. Here a digit run followed by '(' gets a
        // '×': '2(3+1)' becomes '2×(3+1)'.
        tempstr = tempstr.replaceAll("(([0-9])+)(\\()", "$1\u00D7$3");
        // Adjacent groups multiply: '(1+2)(3)' becomes '(1+2)×(3)'.
        tempstr = tempstr.replaceAll("\\)\\(", ")\u00D7(");

        /* 在百分号或阶乘号后的括号或函数前加入乘号：避免表达式求值时出错 */
        tempstr = tempstr.replaceAll("%(\\(|x|y|z|s|c|t|l|g)", "%\u00D7$1");
        // A factorial followed by '(' or a function letter multiplies: '3!(2)' becomes '3!×(2)'.
        // The percent version is the pass just before.
        tempstr = tempstr.replaceAll("!([(xyzsctlg])", "!\u00D7$1");

        /* 在百分数和十进制数之前加入乘号：隐性乘以百分数 */
        tempstr = tempstr.replaceAll("(([0-9])+)%(([0-9])+)", "$1%\u00D7$3");

        /* 在阶乘数和十进制数之前加入乘号：隐性乘以阶乘数 */
        tempstr = tempstr.replaceAll("(([0-9])+)!(([0-9])+)", "$1!\u00D7$3");

        /* 在右括号后的数字或函数前加入乘号 */
        tempstr = tempstr.replaceAll("\\)([0-9]+)", ")\u00D7$1");
        // After ')', a number (previous pass) or a function letter or √ (this pass) gets a '×':
        // '(2)3' becomes '(2)×3', and '(2)s(30)' becomes '(2)×s(30)'.
        tempstr = tempstr.replaceAll("\\)(x|y|z|s|c|t|l|g|\u221A)", ")\u00D7$1");


        /* 避免表达式首端非法运算符残留 */
        String startStr = String.valueOf(tempstr.charAt(0));
        // A leading '+', '×' or '÷' has no left operand and is dropped: '×5' becomes '5'. An empty
        // input makes charAt(0) throw StringIndexOutOfBoundsException.
        if (startStr.equals("+") || startStr.equals("\u00D7") || startStr.equals("\u00F7")) {
            tempstr = tempstr.substring(1, tempstr.length());
        }

        /* 避免表达式尾端非法运算符残留 */
        if (tempstr.length() > 1) {
            // A trailing '-' is removed when more than one character remains: '5-' becomes '5'.
            startStr = tempstr.substring(tempstr.length() - 1, tempstr.length());
            if (startStr.equals("-")) {
                tempstr = tempstr.substring(0, tempstr.length() - 1);
            }
        }

        /* 避免因负号导致的非法字符：替换负号为负一乘号 */
        if (tempstr.length() == 1 && tempstr.equals("-")) {
            // A lone '-' evaluates as 0.
            tempstr = tempstr.replace("-", "0");
        } else {
            // Every other minus becomes '-1×', so a leading minus negates the whole following
            // factor. '-(2+3)' becomes '-1×(2+3)', which evaluate reads as -1 times 5; left as it
            // was, the sign would attach to the next number read and give -2+3. Binary minus still
            // works: '5-3' becomes '5-1×3', which is 5 minus 3.
            tempstr = tempstr.replaceAll("-", "-1\u00D7");
        }

        /* 避免表达式尾端残留运算符导致的计算错误 */
        if (tempstr.length() > 8) {
            // Only the last eight characters are examined. If they are exactly '×(-1×1×)' or
            // '÷(-1×1×)', they are replaced by '×1'; any other tail is put back unchanged.
            String back = tempstr.substring(tempstr.length() - 8, tempstr.length());
            String after;
            if (back.equals("\u00D7(-1\u00D71\u00D7)") || back.equals("\u00F7(-1\u00D71\u00D7)")) {

                after = "\u00D71";

            } else {
                after = back;
            }
            tempstr = tempstr.substring(0, tempstr.length() - 8) + after;
        }

        return tempstr;
    }


    /**
     * 接受编辑命令的编辑领域控件内光标位置
     *
     * @param screenDisplay 接受编辑命令的编辑领域控件
     * @return 接受编辑命令的编辑领域控件内光标位置
     */
    public static int getCursor(EditText screenDisplay) {
        return screenDisplay.getSelectionStart();
    }

    /**
     * 接受编辑命令的编辑领域控件内文本
     *
     * @param screenDisplay 接受编辑命令的编辑领域控件
     * @return 接受编辑命令的编辑领域控件内文本
     */
    public static String getEditorText(EditText screenDisplay) {
        return screenDisplay.getText().toString();
    }

    /**
     * 展开表达式中含有的逗号参数函数：gcd/lcm
     *
     * @param tempStr 待处理表达式
     * @return 处理结果
     */
    public static String expandFunction(String tempStr, String function) {

        // Splits at the first occurrence of function: for '2+gcd(12,18)' and 'gcd', prefixStr is
        // '2+' and tempStrFunc is 'gcd(12,18)'. If function does not occur, indexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException, so callers must pass text that
        // contains it.
        String prefixStr = tempStr.substring(0, tempStr.indexOf(function));
        String tempStrFunc = tempStr.substring(tempStr.indexOf(function));

        /* 提取函数变量间的逗号，将逗号前字符串和逗号后字符串分隔处理 */
        String str = null;
        // Splitting on ',' gives firstPart = "gcd(12" and secondPart = "18)…" for "gcd(12,18)".
        // Only the first two pieces are used.
        String strArray[] = tempStrFunc.split(",");

        /* 如果使用逗号将函数变量分隔后得到2个以上字符串 */
        if (strArray != null && strArray.length > 1) {
            String firstPart = strArray[0];
            String secondPart = strArray[1];
            /* 如果函数字段是数字  */
            if (StringUtils.isNumeric(firstPart) || StringUtils.isNumeric(secondPart)) {
                // If StringUtils.isNumeric accepts either piece, the method returns an empty
                // string, dropping prefixStr as well.
                return "";
            }

            /*寻找第二个参数的结束括号*/
            int depth = 1;
            // Scans the second argument for the ')' that closes the call. The scan starts at depth
            // 1 for the '(' after the name and counts nested parentheses: in '18)' it stops at
            // index 2, and in '(2+3))+1' at index 5. If no match is found, closeIndex stays 0, so
            // the second argument group is empty and all of secondPart follows it.
            int closeIndex = 0;
            char[] chars = secondPart.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == '(') {
                    depth++;
                } else if (chars[i] == ')') {
                    if (--depth == 0) {
                        closeIndex = i;
                        break;
                    }
                }
            }

            if (function.equals("gcd")) {
                // Rebuilds the call as two parenthesised operands around the gcd placeholder and
                // keeps the call's own ')' as the outer closer. 'gcd(12' and '18)' give '((12)',
                // the placeholder, then '(18))', so the parentheses stay balanced. Any function
                // string other than 'gcd' gets the lcm placeholder instead.
                str = "(" + firstPart.replace(function, "") + ")\u3141(" + secondPart.substring(0, closeIndex) + ")" + secondPart.substring(closeIndex);
            } else {
                str = "(" + firstPart.replace(function, "") + ")\u041C(" + secondPart.substring(0, closeIndex) + ")" + secondPart.substring(closeIndex);
            }

            tempStrFunc = str;
        }

        // Without a comma, tempStrFunc is unchanged, so the input is returned as it was.
        return prefixStr + tempStrFunc;
    }


    /**
     * 计算表达式。
     */
    public static String evaluate(String expression, Context context, boolean isDeg, boolean notifyUnusable) {
        /* 以根号结尾的表达式无法计算 */
        if (expression.endsWith("\u2714") || expression.endsWith("\u221A")) {
            // A trailing √ or ✔ has nothing to act on, so the expression is rejected up front with
            // the generic message.
            if (notifyUnusable) {
                showToast(context, getErrorMessage(0, context));
            }
            return null;
        }
        // Two-stack operator-precedence evaluation. Numbers go on value (size nPos), and operator
        // codes go on opCode with their priorities on opPriority (size opPos). Before an operator
        // is pushed, stacked operators of equal or higher priority are applied. After the scan,
        // the rest are applied from the top down, value[0] holds the result, and it is then
        // formatted. Known errors return null, with a Toast when notifyUnusable is set.
        String strRet = null;
        // Declaration and initializations
        boolean sign = false;
        // Every operator code and parenthesis is a delimiter, so nextToken yields only the numeric
        // runs, in order. Each time the scan below meets a digit, '.' or 'E', the next token is
        // that number. 'E' is not a delimiter, so '1.5E10' stays one token for Double.parseDouble.
        StringTokenizer tokenizer = new StringTokenizer(expression,
                "+-\u00D7\u00F7()sctgol/!\u221A^xyzm\u2714%\u041C\u3141");
        // Fixed capacity: more than 500 numbers or stacked operators overflow these arrays with
        // ArrayIndexOutOfBoundsException, which evaluateSafely catches.
        final int maxOp = 500;
        int[] opPriority = new int[maxOp];
        double[] value = new double[maxOp];
        char[] opCode = new char[maxOp];
        double num = 0;
        /* 优先级 */
        int thisPriority;
        // Each '(' raises every operator inside it by 4, more than the spread of the base
        // priorities 1 to 4, so any operator within parentheses outranks any outside. In
        // '2×(3+4)', × has priority 2 and the inner + has 5.
        int priorityAddon = 0;

        // pos walks the characters; opPos and nPos are the current sizes of the operator and value
        // stacks.
        int pos = 0;
        int opPos = 0;
        int nPos = 0;

        while (pos < expression.length()) {
            // A '-' at position 0 or right after '(' is a sign rather than a subtraction. It sets
            // sign and is skipped as an operator below; the next number read is negated, and sign
            // is cleared. In '(-3)', the value pushed is -3.
            char theChar = expression.charAt(pos);
            /* 判断是否是负号 */
            if (pos == 0)
                sign = (theChar == '-');
            else if (expression.charAt(pos - 1) == '(' && theChar == '-') {
                sign = true;
            }
            if ((theChar <= '9' && theChar >= '0') || theChar == '.'
                    || theChar == 'E') {
                /* 当前字符表示 0~9 之间的任意数字 */
                String newParam = tokenizer.nextToken();
                // Skips the rest of the token. With the pos++ at the end of the loop, '12.5+3'
                // moves from index 0 straight to the '+' at index 4.
                pos += newParam.length() - 1;

                /* 将字符串转换为双精度数字 */
                if (newParam.compareTo(".") == 0) {
                    // A lone '.' counts as 0.
                    value[nPos] = 0;
                    nPos++;
                } else {
                    // 负数处理
                    num = Double.parseDouble(newParam);
                    if (sign) {
                        num = -num;
                        sign = false;
                    }
                    value[nPos] = num;
                    nPos++;
                }
            }
            /* 括号优先级计算 */
            if (theChar == '(')
                priorityAddon += 4;
            // Parentheses only shift priorityAddon; they are never pushed as operators.
            if (theChar == ')')
                priorityAddon -= 4;

            // A '-' with sign set was consumed as a sign above, so it is not treated as an
            // operator.
            if ((theChar == '-' && !sign) || theChar == '+'
                    || theChar == '\u00D7' || theChar == '\u00F7'
                    || theChar == '/' || theChar == 's' || theChar == 'c'
                    || theChar == 't' || theChar == 'g' || theChar == 'o'
                    || theChar == 'l' || theChar == '!' || theChar == '\u221A'
                    || theChar == '^' || theChar == '\u3141' || theChar == '\u041C'
                    || theChar == 'x' || theChar == 'y' || theChar == 'z'
                    || theChar == 'm' || theChar == '\u2714'
                    || theChar == '%'
                    ) {
                /* 添加操作 */
                switch (theChar) {
                    // Base priorities: + and - are 1; ×, ÷, / and mod are 2; the functions,
                    // factorial, ^, gcd and lcm are 3; √, the two-operand root ✔ and % fall to the
                    // default 4. For '2+3×4', + (1) is pushed and × (2) does not pop it; at the
                    // end, × gives 12 and then + gives 14.
                    case '-':
                    case '+':
                        thisPriority = 1 + priorityAddon;
                        break;
                    case '\u00D7':
                    case '\u00F7':
                    case '/':
                    case 'm':
                        thisPriority = 2 + priorityAddon;
                        break;
                    case 's':
                    case 'c':
                    case 't':
                    case '!':
                    case 'g':
                    case 'o':
                    case 'l':
                    case '^':
                    case 'x':
                    case 'y':
                    case 'z':
                    case '\u3141':
                    case '\u041C':
                        thisPriority = 3 + priorityAddon;
                        break;
                    default:
                        thisPriority = 4 + priorityAddon;
                        break;
                }

                // Binary operators combine value[nPos-2] and value[nPos-1] into value[nPos-2], and
                // the nPos-- after the switch drops one slot. Unary operators rewrite
                // value[nPos-1] and do nPos++ first, so the nPos-- leaves the count unchanged.
                // A prefix function or √ has no left operand, so it reduces nothing before it.
                while (opPos != 0 && opPriority[opPos - 1] >= thisPriority && "sctgolxyz\u221A".indexOf(theChar) < 0) {
                    /* 执行优先级不低于当前的先前操作 */
                    switch (opCode[--opPos]) {
                        // Addition and subtraction are skipped when fewer than two values are
                        // stacked, but the nPos-- below still runs.
                        case '+':
                            if (nPos - 2 >= 0) {
                                value[nPos - 2] = DecimalMath.add(value[nPos - 2], value[nPos - 1]);//m+n
                            }
                            break;
                        case '-':
                            if (nPos - 2 >= 0) {
                                value[nPos - 2] = DecimalMath.subtract(value[nPos - 2], value[nPos - 1]);
                            }
                            break;
                        case '\u00D7':
                            value[nPos - 2] = DecimalMath.multiply(value[nPos - 2], value[nPos - 1]);//m*n
                            break;
                        case '\u00F7':
                        case '/':
                            // A zero divisor stops evaluation with message code 1 before
                            // DecimalMath.divide is reached.
                            if (value[nPos - 1] == 0) {
                                if (notifyUnusable) {
                                    showToast(context, getErrorMessage(1, context));
                                }
                                return null;
                            } else {
                                if (nPos - 2 >= 0) {
                                    value[nPos - 2] = DecimalMath.divide(value[nPos - 2], value[nPos - 1]);//m/n
                                }
                            }
                            break;
                        case 'm':
                            // mod uses Java's floating-point remainder, whose sign follows the
                            // dividend: 7 mod 3 is 1 and -7 mod 3 is -1. A zero divisor is
                            // reported like division by zero.
                            if (value[nPos - 1] == 0) {
                                if (notifyUnusable) {
                                    showToast(context, getErrorMessage(1, context));
                                }
                                return null;
                            } else {
                                if (nPos - 2 >= 0) {
                                    value[nPos - 2] %= value[nPos - 1];//m % n
                                }
                            }
                            break;
                        case 's':
                            // sin
                            if (isDeg) {
                                // Degrees are converted by x/180×PI before Math.sin. sin 30 comes
                                // out within rounding error of 0.5, and the ten-decimal formatting
                                // at the end shows it as '0.5'.
                                value[nPos - 1] = Math.sin(value[nPos - 1] / 180 * PI);//角度
                                nPos++;
                            } else {
                                value[nPos - 1] = Math.sin(value[nPos - 1]);//弧度
                                nPos++;
                            }
                            break;
                        case 't':
                            // tan
                            if (isDeg) {
                                // In degree mode, |x|/90 taken mod 2 equals 1 for odd multiples of
                                // 90, where tan has no value. So 90 and 270 are rejected with code
                                // 2, while 180 (quotient 2) is computed.
                                if (Math.abs(value[nPos - 1]) / 90 % 2 == 1) {

                                    if (notifyUnusable) {
                                        showToast(context, getErrorMessage(2, context));
                                    }
                                    return null;

                                } else {
                                    value[nPos - 1] = Math.tan(value[nPos - 1] / 180 * PI);//角度
                                    nPos++;
                                }
                            } else {
                                // Radian mode uses the same test with PI/2. It rejects only inputs
                                // whose quotient by PI/2 comes out as exactly an odd whole number
                                // in double arithmetic.
                                if (Math.abs(value[nPos - 1]) / (PI / 2) % 2 == 1) {
                                    if (notifyUnusable) {
                                        showToast(context, getErrorMessage(2, context));
                                    }
                                    return null;
                                } else {
                                    value[nPos - 1] = Math.tan(value[nPos - 1]);//弧度
                                    nPos++;
                                }
                            }
                            break;
                        case 'c':
                            // cos
                            if (isDeg) {
                                value[nPos - 1] = Math.cos(value[nPos - 1] / 180 * PI);//角度
                                nPos++;
                            } else {
                                value[nPos - 1] = Math.cos(value[nPos - 1]);//弧度
                                nPos++;
                            }
                            break;
                        // lg, log2 and ln all reject zero and negative arguments with code 2
                        // before calling Math.
                        case 'g':
                            //lg(100)=2
                            if (value[nPos - 1] <= 0) {
                                if (notifyUnusable) {
                                    showToast(context, getErrorMessage(2, context));
                                }
                                return null;
                            } else {
                                value[nPos - 1] = Math.log10(value[nPos - 1]);
                                nPos++;
                            }
                            break;
                        case 'o':
                            //log2(8) = 3
                            if (value[nPos - 1] <= 0) {
                                if (notifyUnusable) {
                                    showToast(context, getErrorMessage(2, context));
                                }
                                return null;
                            } else {
                                // Base-2 logarithm by change of base, ln x / ln 2. log2(8) shows
                                // as 3 after the final rounding.
                                value[nPos - 1] = Math.log(value[nPos - 1]) / Math.log(2);
                                nPos++;
                            }
                            break;
                        case 'l':
                            //ln(e)=1
                            if (value[nPos - 1] <= 0) {
                                if (notifyUnusable) {
                                    showToast(context, getErrorMessage(2, context));
                                }
                                return null;
                            } else {
                                value[nPos - 1] = Math.log(value[nPos - 1]);
                                nPos++;
                            }
                            break;
                        // Checks for an integer through the printed double: 5.0 prints '5.0' and
                        // passes, while 5.5 prints '5.5' and gets the fixed factorial message.
                        // Next, values above 170 get code 3 and negatives get code 2. A whole
                        // value printed in exponent form, such as 1e20 as '1.0E20', fails the
                        // first test and gets the factorial message.
                        case '!':
                            // Factorial
                            if (String.valueOf(value[nPos - 1]).contains(".") && !String.valueOf(value[nPos - 1]).endsWith(".0")) {
                                if (notifyUnusable) {
                                    showToast(context, "\u9636\u4e58\u53ea\u652f\u6301\u6b63\u6574\u6570");
                                }
                                return null;
                            } else if (value[nPos - 1] > 170) {
                                if (notifyUnusable) {
                                    showToast(context, getErrorMessage(3, context));
                                }
                                return null;
                            } else if (value[nPos - 1] < 0) {
                                if (notifyUnusable) {
                                    showToast(context, getErrorMessage(2, context));
                                }
                                return null;
                            } else {
                                value[nPos - 1] = factorial(value[nPos - 1]);
                                nPos++;
                            }
                            break;
                        case 'x':
                            // asin and acos accept only [-1, 1]. In degree mode the radian result
                            // is scaled by 180/PI, so asin 1 gives 90.
                            if ((value[nPos - 1] < -1) || (value[nPos - 1] > 1)) {
                                if (notifyUnusable) {
                                    showToast(context, getErrorMessage(2, context));
                                }
                                return null;
                            } else {
                                if (isDeg) {
                                    value[nPos - 1] = Math.asin(value[nPos - 1])
                                            * 180 / PI;
                                    nPos++;
                                } else {
                                    value[nPos - 1] = Math.asin(value[nPos - 1]);
                                    nPos++;
                                }
                            }
                            break;
                        case 'y':
                            if ((value[nPos - 1] < -1) || (value[nPos - 1] > 1)) {
                                if (notifyUnusable) {
                                    showToast(context, getErrorMessage(2, context));
                                }
                                return null;
                            } else {
                                if (isDeg) {
                                    value[nPos - 1] = Math.acos(value[nPos - 1])
                                            * 180 / PI;
                                    nPos++;
                                } else {
                                    value[nPos - 1] = Math.acos(value[nPos - 1]);
                                    nPos++;
                                }
                            }
                            break;
                        case 'z':
                            // atan is defined for every real input, so it has no range check.
                            if (isDeg) {
                                value[nPos - 1] = Math.atan(value[nPos - 1])
                                        * 180 / PI;
                                nPos++;
                            } else {
                                value[nPos - 1] = Math.atan(value[nPos - 1]);
                                nPos++;
                            }
                            break;
                        case '^':
                            // Binary power: value[nPos-2] raised to value[nPos-1], for example
                            // 2^10 = 1024. The result replaces the left operand.
                            value[nPos - 2] = Math.pow(value[nPos - 2],
                                    value[nPos - 1]);//m ^ n
                            break;
                        case '\u221A':
                            try {
                                // Math.sqrt returns NaN for a negative argument rather than
                                // throwing, so a negative radicand continues as NaN.
                                value[nPos - 1] = Math.sqrt(value[nPos - 1]);
                                nPos++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case '\u2714':
                            // Root of a given index: normalize turns '3√8' into '3✔8'.
                            // value[nPos-2] is the index 3 and value[nPos-1] is the radicand 8,
                            // giving about 2 in the left slot, which shows as '2' after
                            // formatting.
                            value[nPos - 2] = Math.pow(value[nPos - 1],
                                    1 / value[nPos - 2]);//m ^ (1/n)
                            break;
                        case '\u3141':
                            try {
                                // gcd needs both operands to be at least 1 (code 15 otherwise) and
                                // whole, tested by comparing each with its long cast (code 16
                                // otherwise); 12 and 18 give 6. lcm below follows the same rules
                                // with codes 13 and 14.
                                if ((value[nPos - 2] < 1) || (value[nPos - 1] < 1)) {
                                    if (notifyUnusable) {
                                        showToast(context, getErrorMessage(15, context));
                                    }
                                    return null;
                                } else if (value[nPos - 2] == (long) value[nPos - 2] && value[nPos - 1] == (long) value[nPos - 1]) {
                                    value[nPos - 2] = gcd((long) value[nPos - 2], (long) value[nPos - 1]);//n-1 gcd n
                                } else {
                                    if (notifyUnusable) {
                                        showToast(context, getErrorMessage(16, context));
                                    }
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case '\u041C':
                            try {
                                if ((value[nPos - 2] < 1) || (value[nPos - 1] < 1)) {
                                    if (notifyUnusable) {
                                        showToast(context, getErrorMessage(13, context));
                                    }
                                    return null;
                                } else if (value[nPos - 2] == (long) value[nPos - 2] && value[nPos - 1] == (long) value[nPos - 1]) {
                                    value[nPos - 2] = lcm((long) value[nPos - 2], (long) value[nPos - 1]);//n-1 lcm n
                                } else {
                                    if (notifyUnusable) {
                                        showToast(context, getErrorMessage(14, context));
                                    }
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case '%':
                            // Percent is postfix and divides its operand by 100: '50%' gives 0.5.
                            value[nPos - 1] /= 100;
                            nPos++;
                            break;
                        default:
                            break;
                    }
                    // Drops one value slot per applied operator, as the stack comment above
                    // describes.
                    nPos--;
                }

                /* 保存当前操作 */
                opPriority[opPos] = thisPriority;
                opCode[opPos] = theChar;
                opPos++;
            }
            pos++;
        }

        /* 执行剩余的操作 */
        while (opPos > 0) {
            // Operators still on the stack are applied from the top down. Each case computes the
            // same operation as its counterpart in the scan loop.
            switch (opCode[opPos - 1]) {
                case '+':
                    value[nPos - 2] = DecimalMath.add(value[nPos - 2], value[nPos - 1]);//m+n
                    break;
                case '-':
                    value[nPos - 2] = DecimalMath.subtract(value[nPos - 2], value[nPos - 1]);
                    break;
                case '\u00D7':
                    // A multiplication with fewer than two stacked values is skipped, as for a
                    // lone '×'.
                    if (nPos > 1) {
                        value[nPos - 2] = DecimalMath.multiply(value[nPos - 2], value[nPos - 1]);//m*n
                    }
                    break;
                case '\u00F7':
                case '/':
                    if (value[nPos - 1] == 0) {
                        if (notifyUnusable) {
                            showToast(context, getErrorMessage(1, context));
                        }
                        return null;
                    }
                    value[nPos - 2] = DecimalMath.divide(value[nPos - 2], value[nPos - 1]);//m/n
                    break;
                case 'm':
                    if (value[nPos - 1] == 0) {
                        if (notifyUnusable) {
                            showToast(context, getErrorMessage(1, context));
                        }
                        return null;
                    }
                    value[nPos - 2] %= value[nPos - 1];//m % n
                    break;
                case 's':
                    // sin
                    if (isDeg) {
                        value[nPos - 1] = Math.sin(value[nPos - 1] / 180 * PI);
                        nPos++;
                    } else {
                        value[nPos - 1] = Math.sin(value[nPos - 1]);
                        nPos++;
                    }
                    break;
                case 't':
                    // tan
                    if (isDeg) {
                        // 判断非法值
                        if (Math.abs(value[nPos - 1]) / 90 % 2 == 1) {

                            if (notifyUnusable) {
                                showToast(context, getErrorMessage(2, context));
                            }
                            return null;
                        } else {
                            value[nPos - 1] = Math.tan(value[nPos - 1] / 180 * PI);
                            nPos++;
                        }
                    } else {
                        // 判断非法值
                        if (Math.abs(value[nPos - 1]) / (PI / 2) % 2 == 1) {
                            if (notifyUnusable) {
                                showToast(context, getErrorMessage(2, context));
                            }
                            return null;
                        } else {
                            value[nPos - 1] = Math.tan(value[nPos - 1]);
                            nPos++;
                        }
                    }
                    break;
                case 'c':
                    // cos
                    if (isDeg) {
                        value[nPos - 1] = Math.cos(value[nPos - 1] / 180 * PI);
                        nPos++;
                    } else {
                        value[nPos - 1] = Math.cos(value[nPos - 1]);
                        nPos++;
                    }
                    break;
                case 'g':
                    //lg(100)=2
                    if (value[nPos - 1] <= 0) {
                        if (notifyUnusable) {
                            showToast(context, getErrorMessage(2, context));
                        }
                        return null;
                    } else {
                        value[nPos - 1] = Math.log10(value[nPos - 1]);
                        nPos++;
                    }
                    break;
                case 'o':
                    //log2(8)=3 log2(x) = log(x) / log(2)
                    if (value[nPos - 1] <= 0) {
                        if (notifyUnusable) {
                            showToast(context, getErrorMessage(2, context));
                        }
                        return null;
                    } else {
                        value[nPos - 1] = Math.log(value[nPos - 1]) / Math.log(2);
                        nPos++;
                    }
                    break;
                case 'l':
                    //ln(e)=1
                    if (value[nPos - 1] <= 0) {
                        if (notifyUnusable) {
                            showToast(context, getErrorMessage(2, context));
                        }
                        return null;
                    } else {
                        value[nPos - 1] = Math.log(value[nPos - 1]);
                        nPos++;
                    }
                    break;
                // Applies the same factorial limits as the scan loop, with the integer test
                // written the other way round: a printed value ending in '.0', or one with no '.',
                // counts as whole.
                case '!':
                    // Factorial
                    // 若阶乘数含有非零小数部分，提示阶乘只支持正整数
                    if (String.valueOf(value[nPos - 1]).endsWith(".0")
                            || !String.valueOf(value[nPos - 1]).contains(".")) {

                        if (value[nPos - 1] > 170) {
                            if (notifyUnusable) {
                                showToast(context, getErrorMessage(3, context));
                            }
                            return null;
                        } else if (value[nPos - 1] < 0) {
                            if (notifyUnusable) {
                                showToast(context, getErrorMessage(2, context));
                            }
                            return null;
                        } else {
                            value[nPos - 1] = factorial(value[nPos - 1]);
                            nPos++;
                        }

                    } else {
                        if (notifyUnusable) {
                            showToast(context, "\u9636\u4e58\u53ea\u652f\u6301\u6b63\u6574\u6570");
                        }
                        return null;
                    }

                    break;
                case 'x':
                    if ((value[nPos - 1] < -1) || (value[nPos - 1] > 1)) {
                        if (notifyUnusable) {
                            showToast(context, getErrorMessage(2, context));
                        }
                        return null;
                    } else {
                        if (isDeg) {
                            value[nPos - 1] = Math.asin(value[nPos - 1]) * 180
                                    / PI;
                            nPos++;
                        } else {
                            value[nPos - 1] = Math.asin(value[nPos - 1]);
                            nPos++;
                        }
                    }
                    break;
                case 'y':
                    if ((value[nPos - 1] < -1) || (value[nPos - 1] > 1)) {
                        if (notifyUnusable) {
                            showToast(context, getErrorMessage(2, context));
                        }
                        return null;
                    } else {
                        if (isDeg) {
                            value[nPos - 1] = Math.acos(value[nPos - 1]) * 180
                                    / PI;
                            nPos++;
                        } else {
                            value[nPos - 1] = Math.acos(value[nPos - 1]);
                            nPos++;
                        }
                    }
                    break;
                case 'z':
                    if (isDeg) {
                        value[nPos - 1] = Math.atan(value[nPos - 1]) * 180 / PI;
                        nPos++;
                    } else {
                        value[nPos - 1] = Math.atan(value[nPos - 1]);
                        nPos++;
                    }
                    break;
                case '^':
                    value[nPos - 2] = Math
                            .pow(value[nPos - 2], value[nPos - 1]);//m ^ n
                    break;
                case '\u221A':
                    value[nPos - 1] = Math.sqrt(value[nPos - 1]);
                    nPos++;
                    break;
                case '\u2714':
                    value[nPos - 2] = Math
                            .pow(value[nPos - 1], 1 / value[nPos - 2]);//m ** (1/n)
                    break;
                case '\u3141':
                    try {
                        if ((value[nPos - 2] < 1) || (value[nPos - 1] < 1)) {
                            if (notifyUnusable) {
                                showToast(context, getErrorMessage(15, context));
                            }
                            return null;
                        } else if (value[nPos - 2] == (long) value[nPos - 2] && value[nPos - 1] == (long) value[nPos - 1]) {
                            value[nPos - 2] = gcd((long) value[nPos - 2], (long) value[nPos - 1]);//n-1 gcd n
                        } else {
                            if (notifyUnusable) {
                                showToast(context, getErrorMessage(16, context));
                            }
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case '\u041C':
                    try {
                        if ((value[nPos - 2] < 1) || (value[nPos - 1] < 1)) {
                            if (notifyUnusable) {
                                showToast(context, getErrorMessage(13, context));
                            }
                            return null;
                        } else if (value[nPos - 2] == (long) value[nPos - 2] && value[nPos - 1] == (long) value[nPos - 1]) {
                            value[nPos - 2] = lcm((long) value[nPos - 2], (long) value[nPos - 1]);//n-1 lcm n
                        } else {
                            if (notifyUnusable) {
                                showToast(context, getErrorMessage(14, context));
                            }
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case '%':
                    value[nPos - 1] /= 100;
                    nPos++;
                    break;
                default:
                    break;
            }
            // Each applied operator drops one value slot and pops one operator. For '2+3', the
            // final + leaves nPos at 1 with 5 in value[0].
            nPos--;
            opPos--;
        }

        // Results above 7.3e306 are refused with code 3. Values below 1e9, including every
        // negative number, take the fixed-point path, and larger ones use scientific notation.
        if (value[0] > 7.3e306) {
            if (notifyUnusable) {
                showToast(context, getErrorMessage(3, context));
            }
            return null;
        } else if (value[0] < 1e9) {
            // Trailing zeros are cut from the ten-decimal string. 0.5 gives '0.5000000000' and
            // then '0.5'; 14 gives '14.0000000000', k falls below 0, and only '14' is kept.
            // Grouping separators from formatNumber stay, so 12345.25 shows as '12,345.25' in a
            // locale with comma grouping.
            strRet = formatNumber(value[0]);//非科学计数法

            /* 去掉小数部分末尾的 0 */
            int i = strRet.indexOf(".");
            // Trimming is skipped when there is no point or the point is the last character.
            if ((i != -1) && (i != strRet.length() - 1)) {//x.x 处理
                String strHead = strRet.substring(0, i);//整数部分
                String strTail = strRet.substring(i + 1);//小数部分
                char[] cArray = strTail.toCharArray();
                int k;
                for (k = cArray.length - 1; k >= 0 && cArray[k] == '0'; k--) {//从末尾跳过 0
                }
                strTail = ((k < 0) ? strHead : (strHead + "." + strTail.substring(0, k + 1)));
                //注意是 substring(0, k + 1) 不是 substring(0, k)
                strRet = strTail;
            }
        } else {//科学计数法
            strRet = toScientific(value[0]);
        }

        //针对 x.0 的结果进行处理, 返回 x
        if (strRet.contains(".0")) {//例如 50.0
            // contains(".0") guarantees at least two characters, so both substrings stay in range.
            // Only a result ending exactly in '.0' loses those two characters.
            String strLastStr = strRet.substring(strRet.length() - 1, strRet.length());
            String strLast2Str = strRet.substring(strRet.length() - 2, strRet.length() - 1);
            if ((strLast2Str.equals(".")) && (strLastStr.equals("0"))) {
                strRet = strRet.substring(0, strRet.length() - 2);
            }
        }

        return strRet;

    }

    /**
     * 添加输入的记号（等号除外）
     *
     * @param param   按钮的值
     * @param remove  为 true 时以该输入开始新的表达式
     * @param cView   编辑领域控件（用于控制光标）
     * @param rView   显示表达式的控件
     * @param pattern 输入模式，为 1 时展开函数名
     * @param triW    为 true 时使用正三角函数，否则使用反三角函数
     */
    public static void onKeyInput(String param, boolean remove,
                                  EditText cView, TextView rView, int pattern, boolean triW) {

        /* 科学计算器三角函数切换，更新切换后按钮的值 */
        if (pattern == 1) {
            // In pattern 1, the key text is expanded into the form shown in the expression. 'sin'
            // becomes 'sin(' when triW is true and 'asin(' when it is false, and likewise for cos
            // and tan. The log keys gain '(', 'n!' becomes '!', and 'lcm' and 'gcd' become
            // 'lcm(,)' and 'gcd(,)' with the argument comma already in place.
            if (triW) {
                param = param.replaceAll("sin", "sin(").replaceAll("cos", "cos(").replaceAll("tan", "tan(");
            } else {
                param = param.replaceAll("sin", "asin(").replaceAll("cos", "acos(").replaceAll("tan", "atan(");
            }
            param = param.replaceAll("ln", "ln(").replaceAll("lg", "lg(").replaceAll("log2", "log2(").replaceAll("n!", "!").replaceAll("lcm", "lcm(,)").replaceAll("gcd", "gcd(,)");
        }

        /* 开始新的表达式 */
        if (remove) {
            /* 插入点在表达式尾端 */
            if (getCursor(cView) == rView.getText().toString().length()) {
                /* 初始化编辑领域控件 */
                String[] s = {"^(2)", "%", "^", "^(3)", "mod", "\u00D7(-1)", ")", "^(-1)"};//这些按钮不能作为新表达式的开头
                // Keys that need a left operand (the powers, %, mod, ×(-1), ')' and ^(-1)) cannot
                // start a new expression, so they are ignored when the caret is at the end.
                for (int i = 0; i < s.length; i++) {
                    if (param.equals(s[i])) {
                        return;
                    }
                }
                // The key replaces the previous expression entirely. A leading '.', '!', '×', '÷'
                // or '+' is prefixed with '0' below, so '÷' becomes '0÷' with the caret after it.
                rView.setText(param);
                resultShown = false;
                /* 设置状态：接受输入 */
                inputAllowed = true;
                newInput = true;
                if (param.equals(".")) {
                    rView.setText("0" + '.');
                    cView.setSelection(2);
                } else if (param.equals("!")) {
                    rView.setText("0" + '!');
                    cView.setSelection(2);
                } else if (param.equals("\u00D7")) {
                    rView.setText("0" + '\u00D7');
                    cView.setSelection(2);
                } else if (param.equals("\u00F7")) {
                    rView.setText("0" + '\u00F7');
                    cView.setSelection(2);
                } else if (param.equals("+")) {
                    rView.setText("0" + '+');
                    cView.setSelection(2);
                } else {
                    cView.setSelection(rView.getText().toString().length());
                }
            } else {
                // With the caret inside the text, the key is inserted there and the existing
                // expression is kept.
                insertText(param, cView);
                resultShown = false;
                inputAllowed = true;
                /* 设置状态：接受输入 */
                newInput = true;
            }
        } else {
            // When not starting fresh, the key is appended (caret at the end) or inserted (caret
            // elsewhere), unless the view holds only '0', '+', '×' or '÷'. Those four states go to
            // the replacement branch at the bottom.
            if (!rView.getText().toString().equals("0") &&
                    !rView.getText().toString().equals("+") &&
                    !rView.getText().toString().equals("\u00D7") &&
                    !rView.getText().toString().equals("\u00F7")) {

                /* 插入点在表达式尾端 */
                if (getCursor(cView) == rView.getText().toString().length()) {

                    rView.append(param);

                    /* 处理虚假的负数乘运算，使表达式正常化 */
                    if (pattern == 0) {
                        // In pattern 0, an operator pair around a stray '-' collapses to the
                        // operator typed last. '5×-' followed by '×' gives '5×', '5×-' then '÷'
                        // gives '5÷', and '5÷-' then '×' gives '5×'.
                        if (rView.getText().toString().indexOf("\u00D7-\u00D7") != -1) {
                            String tempStr = rView.getText().toString();
                            tempStr = tempStr.replaceAll("\u00D7-\u00D7", "\u00D7");
                            rView.setText(tempStr);
                        }

                        if (rView.getText().toString().indexOf("\u00F7-\u00D7") != -1) {
                            String tempStr = rView.getText().toString();
                            tempStr = tempStr.replaceAll("\u00F7-\u00D7", "\u00D7");
                            rView.setText(tempStr);
                        }

                        if (rView.getText().toString().indexOf("\u00D7-\u00F7") != -1) {
                            String tempStr = rView.getText().toString();
                            tempStr = tempStr.replaceAll("\u00D7-\u00F7", "\u00F7");
                            rView.setText(tempStr);
                        }

                        if (rView.getText().toString().indexOf("\u00F7-\u00F7") != -1) {
                            String tempStr = rView.getText().toString();
                            tempStr = tempStr.replaceAll("\u00F7-\u00F7", "\u00F7");
                            rView.setText(tempStr);
                        }
                    } else {
                        // Other patterns use one regex that also covers mod, keeping the second
                        // operator: '7mod-×' becomes '7×'.
                        String str = "(\u00D7|\u00F7|mod)-(\u00D7|\u00F7|mod)";
                        rView.setText(rView.getText().toString().replaceAll(str, "$2"));
                    }

                    String tempStr = rView.getText().toString();
                    // There is nothing to inspect in an empty view.
                    if (tempStr == null || tempStr.equals("")) {
                        return;
                    }

                    // currText is the last character. lastOperator and prefix are updated only
                    // when at least two characters exist; otherwise they keep what an earlier call
                    // stored, since both are static.
                    String currText = tempStr.substring(tempStr.length() - 1);
                    if (tempStr.length() > 1) {
                        lastOperator = tempStr.substring(tempStr.length() - 2, tempStr.length() - 1);
                        prefix = tempStr.substring(0, tempStr.length() - 2);
                    }
                    // lastOperator is null only until the two-character branch has run once.
                    if ((lastOperator == null) || (lastOperator.equals(""))) {
                        return;
                    }

                    // Every rule below compares values taken from tempStr, not from the view, so
                    // when several rules match, the last setText wins. Here a '-' followed by '×'
                    // or '÷' is written back unchanged, and the later '-' rule then shortens '5-×'
                    // to '5×'.
                    if ((currText.equals("\u00D7") && lastOperator.equals("-"))
                            || (currText.equals("\u00F7") && lastOperator.equals("-"))) {
                        rView.setText(prefix + lastOperator + currText);
                    } else if ((currText.equals("+") || currText.equals("-")
                            || currText.equals("\u00F7") || currText.equals("\u00D7"))
                            && (lastOperator.equals("+")
                            || lastOperator.equals("-"))) {
                        // Two additive signs in a row keep only the newer one: '5+' then '-' gives
                        // '5-'.
                        String lastChar = tempStr.substring(tempStr.length() - 1,
                                tempStr.length());
                        rView.setText(prefix + lastChar);
                    }
                    // With more than three characters, the two characters before the new key are
                    // checked for '×-' or '÷-', and the new key replaces both: '5×-+' becomes '5+'
                    // and '9÷-×' becomes '9×'.
                    if (tempStr.length() > 3) {
                        String lastThreeOperator = tempStr.substring(tempStr.length() - 3,
                                tempStr.length() - 1);
                        String str = tempStr.substring(0, tempStr.length() - 3);
                        if (lastThreeOperator.equals("\u00D7-") && (currText.equals("+")
                                || currText.equals("\u00F7"))) {
                            lastThreeOperator = lastThreeOperator.replace("\u00D7-", currText);
                            tempStr = str + lastThreeOperator;
                            rView.setText(tempStr);
                        }
                        if (lastThreeOperator.equals("\u00F7-")
                                && (currText.equals("+") || currText.equals("\u00D7") ||
                                currText.equals("\u00F7"))) {
                            lastThreeOperator = lastThreeOperator.replace("\u00F7-", currText);
                            tempStr = str + lastThreeOperator;
                            rView.setText(tempStr);
                        }
                    }

                    // A new ×, ÷ or + after × or ÷ replaces it: '6×' then '÷' gives '6÷'.
                    if (lastOperator.equals("\u00D7") &&
                            (currText.equals("\u00D7") || currText.equals("\u00F7")
                                    || currText.equals("+"))) {
                        rView.setText(prefix + currText);
                    }

                    if (lastOperator.equals("\u00F7") &&
                            (currText.equals("\u00D7") || currText.equals("\u00F7") || currText.equals("+"))) {
                        rView.setText(prefix + currText);
                    }

                    // After '-', a new × or ÷ replaces the minus: '5-' then '÷' gives '5÷'. A new
                    // '-' after × or ÷ is kept, so '5×-' can start a negative factor.
                    if (lastOperator.equals("-") && currText.equals("\u00D7")) {
                        rView.setText(prefix + currText);
                    }

                    if (lastOperator.equals("\u00F7") && currText.equals("\u00D7")) {
                        rView.setText(prefix + currText);
                    }

                    if (lastOperator.equals("-") && currText.equals("\u00F7")) {
                        rView.setText(prefix + currText);
                    }


                    //阻止重复运算符间的非法操作
                    String str = rView.getText().toString();
                    // Final clean-up of the view text: a doubled √, % or ^ collapses to one, and
                    // an operator followed by ×, ÷ or mod keeps only the second, so '5-÷' becomes
                    // '5÷'.
                    str = str.replaceAll("√√", "√");
                    str = str.replaceAll("%%", "%");
                    str = str.replaceAll("\\^\\^", "^");
                    str = str.replaceAll("(×|÷|mod|-)(×|÷|mod)", "$2");

                    //处理重复小数点及小数点前省略 0 的情况
                    str = str.replaceAll("\\.\\.", ".");
                    // A second point after a run of decimals is dropped: '1.5.' becomes '1.5'.
                    str = str.replaceAll("\\.(\\d+)\\.", ".$1");
                    // An operator directly followed by '.' gets a leading zero: '5+.' becomes
                    // '5+0.'. The next pattern adds mod, ^ and √; since '+0.' no longer contains
                    // '+.', it is not padded twice.
                    str = str.replaceAll("(\\+|-|×|÷)\\.", "$10.");
                    str = str.replaceAll("(\\+|-|×|÷|mod|\\^|√)\\.", "$10.");

                    rView.setText(str);

                    /* 设置表达式内光标位置 */
                    cView.setSelection(rView.getText().toString().length());

                } else {
                    // With the caret inside the text, the key is inserted and none of the
                    // clean-ups run.
                    insertText(param, cView);
                }
            } else {

                /* 表达式为初始值且光标在 1 处时，以输入替换表达式 */
                if (getCursor(cView) == 1) {

                    // The view holds only its initial '0' (or a lone +, × or ÷) with the caret
                    // after the first character, so the key replaces it. The flag set here is
                    // overwritten by resultShown = false at the end of this branch.
                    resultShown = true;

                    /* 初始化编辑领域控件 */
                    rView.setText(param);

                    // The first character of the new text decides whether a '0' is put in front,
                    // as in the remove branch. The '×(-1)' key becomes '0×(-1)' with the caret at
                    // its end, index 6.
                    String tempStr = String.valueOf(rView.getText().toString().charAt(0));

                    if (tempStr.equals(".")) {
                        rView.setText("0" + '.');
                        cView.setSelection(2);
                    } else if (tempStr.equals("!")) {
                        rView.setText("0" + '!');
                        cView.setSelection(2);
                    } else if (tempStr.equals("\u00D7")) {
                        if (param.equals("\u00D7(-1)")) {
                            rView.setText("0" + '\u00D7' + "(-1)");
                            cView.setSelection(6);
                        } else {
                            rView.setText("0" + '\u00D7');
                            cView.setSelection(2);
                        }
                    } else if (tempStr.equals("\u00F7")) {
                        rView.setText("0" + '\u00F7');
                        cView.setSelection(2);
                    } else if (tempStr.equals("+")) {
                        rView.setText("0" + '+');
                        cView.setSelection(2);
                    } else {
                        cView.setSelection(1);
                        cView.setSelection(rView.getText().toString().length());
                    }


                } else {
                    // With the caret elsewhere, the key is inserted without replacing the zero.
                    insertText(param, cView);
                }
            }

            resultShown = false;
        }

    }

    /**
     * 检查输入的内容是否只含表达式允许的字符
     *
     * @param str 带检查的字符串
     * @return 字符串是否不含非法字符
     */

    public static boolean isValidInput(String str) {
        // The loop stops at the first character outside the allowed set: digits, '.', the operator
        // signs, letters used in function names, π, e, E, %, M, the gcd placeholder and ','.
        // Returning i == length therefore means no character broke the loop, and an empty string
        // counts as valid.
        int i;
        for (i = 0; i < str.length(); i++) {
            if ((str.charAt(i) != '0') && (str.charAt(i) != '1')
                    && (str.charAt(i) != '2') && (str.charAt(i) != '3')
                    && (str.charAt(i) != '4') && (str.charAt(i) != '5')
                    && (str.charAt(i) != '6') && (str.charAt(i) != '7')
                    && (str.charAt(i) != '8') && (str.charAt(i) != '9')
                    && (str.charAt(i) != '.') && (str.charAt(i) != '-')
                    && (str.charAt(i) != '+') && (str.charAt(i) != '\u00D7')
                    && (str.charAt(i) != '\u00F7') && (str.charAt(i) != '\u221A')
                    && (str.charAt(i) != '^') && (str.charAt(i) != 's')
                    && (str.charAt(i) != 'i') && (str.charAt(i) != 'n')
                    && (str.charAt(i) != 'c') && (str.charAt(i) != 'o')
                    && (str.charAt(i) != 't') && (str.charAt(i) != 'a')
                    && (str.charAt(i) != 'l') && (str.charAt(i) != 'g')
                    && (str.charAt(i) != '(') && (str.charAt(i) != ')')
                    && (str.charAt(i) != '!') && (str.charAt(i) != 'p')
                    && (str.charAt(i) != '\u03C0') && (str.charAt(i) != 'e')
                    && (str.charAt(i) != 'E') && (str.charAt(i) != 'a')//E 用于校验数字
                    && (str.charAt(i) != 'm') && (str.charAt(i) != 'd')
                    && (str.charAt(i) != '%') && (str.charAt(i) != 'M')
                    && (str.charAt(i) != '\u3141') && (str.charAt(i) != ','))
                break;
        }
        return i == str.length();
    }

    /**
     * 匹配相关的错误消息
     *
     * @param error   错误代码
     * @param context 调用 activity
     * @return 相关的错误消息
     */
    public static String getErrorMessage(int error, Context context) {

        // Codes used by evaluate: 1 for a zero divisor or modulus; 2 for an argument outside a
        // function's domain; 3 for a factorial argument above 170 or a result above 7.3e306; 13
        // and 14 for invalid lcm operands; 15 and 16 for invalid gcd operands. Codes 1 to 3 come
        // from string resources, and 0 or any unknown code gives the generic expression message.
        switch (error) {

            case 1:
                return context.getString(R.string.zero);

            case 2:
                return context.getString(R.string.function_error);

            case 3:
                return context.getString(R.string.max);

            case 13:
                return "最小公倍数需为正整数";

            case 14:
                return "最小公倍数需为整数";

            case 15:
                return "最大公约数需为正整数";

            case 16:
                return "最大公约数需为整数";

            case 0:
            default:
                return "表达式异常";
        }
    }

    /**
     * 提示错误信息。
     */
    private static void showToast(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread, so evaluate with
        // notifyUnusable set, and evaluateSafely, must run on such a thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
