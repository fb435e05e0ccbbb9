/*
 * Reports whether a string contains at least one character in the CJK Unified Ideographs block
 * U+4E00 to U+9FFF, stopping at the first match.
 */
package com.telnerex.calculator.gp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseCharDetector {

    private static final Pattern CHINESE_PATTERN = Pattern.compile("[\\u4E00-\\u9FFF]");

    public static boolean containsChinese(String text) {
        Matcher matcher = CHINESE_PATTERN.matcher(text);
        return matcher.find();
    }

}
