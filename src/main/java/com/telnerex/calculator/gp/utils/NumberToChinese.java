/*
 * Spells the integer part of a number in everyday Chinese numerals. The integer is split into
 * four-digit sections from the low end, formatSection spells each one, and the sections are joined
 * with 万 and 亿 plus a 零 where a gap needs one. Magnitudes beyond 1e14 come back as Java's decimal
 * text, negatives get a 负 prefix, and zero gives 零.
 */
package com.telnerex.calculator.gp.utils;

public class NumberToChinese {
    private static final String[] DIGITS = new String[]{"零", "一", "二", "三", "四","五", "六", "七", "八", "九" };

    public static String format(double d) {
        if (d > 1e14 || d < -1e14) return d+"";
        boolean isNegative = false;
        if (d < 0) {
            isNegative = true;
            d *= -1;
        }
        // Truncates toward zero: 12.349 becomes 1234 hundredths, giving fen 4, jiao 3 and yuan 12.
        long data = (long) (d * 100);
        long x = 10;
        int fen = (int) (data % x);
        int jiao = (int) (data % (x *= 10) / (x / 10));
        long yuan = data / x;

        int sections[] = new int[20];
        int sectionCount = 0;
        // Sections are stored low first: 123456789 gives [6789, 2345, 1].
        while (yuan != 0) {
            sections[sectionCount++] = (int) (yuan % 10000);
            yuan /= 10000;
        }

        String result = "";
        boolean isZero = true;
        for (int i = 0; i < sectionCount; i++) {
            String str = formatSection(sections[i]);
            // For even sections (the lowest and each 亿 place) isZero records whether that section
            // spelled nothing; the next odd section reads it to choose between 零 and 万.
            if (i % 2 == 0) isZero = "".equals(str);
            if (i == 0) {
            }else if (i % 2 == 0) {
                str += "亿";
                // A lower section under 1000 but above 0 starts with a zero digit, so 零 is
                // inserted: 10005 gives sections [5, 1] and the result 一万零五.
                if (sections[i - 1] < 1000 && sections[i - 1] > 0) {
                    str += "零";
                }
            } else {
                // An empty 万 section above a non-empty lower one becomes 零: 100000005 gives [5, 0,
                // 1] and the result 一亿零五.
                if("".equals(str) && (!isZero)) {
                    str += "零";
                } else {
                    str += "万";
                    if (sections[i - 1] < 1000 && sections[i - 1] > 0) {
                        str += "零";
                    }
                }
            }
            result = str + result;
        }
        if ("".equals(result)) result = DIGITS[0];

        result = "" + ((isNegative) ? "负" : "") + result;

        return result;
    }

    /**
     * Builds the section from the lowest digit up, prefixing each part. A zero is written only
     * when a non-zero digit already sits below it, and never twice in a row: 1010 gives 一千零一十,
     * 1200 gives 一千二百, and 0 gives "".
     */
    private static String formatSection(int section) {
        if (section < 0 || section > 10000) {
            throw new IllegalArgumentException("参数必须是大于等于 0，小于 10000 的整数！");
        }

        int digit;
        String unit[] = {"", "十", "百", "千"};
        String str = "";
        int x = 10;
        boolean isZero = true;
        String sectionText = new Integer(section).toString();
        int length = sectionText.length();
        // The loop stops once the remaining value reaches 0, so trailing high zeros are never
        // visited.
        for (int i = 0; i < length && section != 0; i++, section /= x) {
            digit = section % x;
            if (digit == 0) {
                if (!isZero) str = DIGITS[digit] + str;
                isZero = true;
            } else {
                str = DIGITS[digit] + unit[i] + str;
                isZero = false;
            }
        }
        return str;
    }
}
