package com.telnerex.calculator.gp.utils;

import java.math.BigDecimal;

/**
 * Runs each operation in BigDecimal on the decimal string of the doubles, so 0.1 + 0.2 gives 0.3
 * instead of 0.30000000000000004.
 */
public class DecimalMath{
    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Double.toString is used instead of new BigDecimal(double), which would carry the binary
        // expansion of 0.1 into the sum.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供精确的除法运算。当发生除不尽的情况时，精确到小数点
     * 后15位，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @return 两个参数的商
     */
    public static double divide(double v1, double v2)
    {
     BigDecimal b1 = new BigDecimal(Double.toString(v1));
     BigDecimal b2 = new BigDecimal(Double.toString(v2));
     // A scale of 15 with half-up rounding stops non-terminating quotients from throwing
     // ArithmeticException; 1 ÷ 3 yields 0.333333333333333. A zero divisor still throws.
     return b1.divide(b2, 15, BigDecimal.ROUND_HALF_UP).doubleValue();

    }
}
