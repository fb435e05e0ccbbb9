/*
 * Turns a spoken-style Chinese arithmetic phrase into an expression string of Arabic numbers and
 * operator symbols. convertExpression runs a fixed chain of rewrites on one string. It handles
 * two-operand phrases (remainder, average, lcm, gcd) first, then the fraction and percent
 * patterns, then every remaining number run through normalizeNumber, then word-to-symbol
 * replacements, the reversed 除 division, and finally replaceTrigNames. normalizeNumber,
 * parseNumberString, parseChineseNumber and toDigitString form the number path, and the two static
 * maps of digit and unit characters are their only shared state. Each stage reads the string left
 * by the one before, so reordering stages changes results.
 */
package com.telnerex.calculator.gp.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseExpressionParser {

    // 中文数字映射表
    private static final Map<Character, Integer> CHINESE_DIGITS = new HashMap<>();
    /**
     * Units multiply the digits in front of them; parseChineseNumber splits off 万 and 亿 before its
     * per-character loop, so only 十, 百 and 千 reach that loop.
     */
    private static final Map<Character, Integer> CHINESE_UNITS = new HashMap<>();

    // 初始化映射表
    static {
        // 数字
        CHINESE_DIGITS.put('零', 0);
        CHINESE_DIGITS.put('一', 1);
        CHINESE_DIGITS.put('二', 2);
        CHINESE_DIGITS.put('两', 2);
        CHINESE_DIGITS.put('三', 3);
        CHINESE_DIGITS.put('四', 4);
        CHINESE_DIGITS.put('五', 5);
        CHINESE_DIGITS.put('六', 6);
        CHINESE_DIGITS.put('七', 7);
        CHINESE_DIGITS.put('八', 8);
        CHINESE_DIGITS.put('九', 9);

        // 单位
        CHINESE_UNITS.put('十', 10);
        CHINESE_UNITS.put('百', 100);
        CHINESE_UNITS.put('千', 1000);
        CHINESE_UNITS.put('万', 10000);
        CHINESE_UNITS.put('亿', 100000000);
    }

    /**
     * Reads a decimal fraction digit by digit: ASCII digits are kept, digit characters are mapped,
     * and anything else, units included, is dropped, so '一四' gives '14' and '十五' gives '5'.
     */
    private static String toDigitString(String part) {
        StringBuilder result = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (c >= '0' && c <= '9') {
                result.append(c);
            } else {
                Integer digit = CHINESE_DIGITS.get(c);
                if (digit != null) {
                    result.append(digit);
                }
            }
        }
        return result.toString();
    }

    /**
     * 将数字片段规范化为阿拉伯数字，解析失败时返回原字符串
     */
    private static String normalizeNumber(String s) {
        // Text made only of ASCII digits and dots passes through unchanged, and any exception in
        // parseNumberString hands back the input, so a number that cannot be read stays as
        // written.
        try {
            // 首先处理整数和小数
            if (s.matches("^[\\d.]+$")) {
                return s;
            }

            // 处理中文数字
            return parseNumberString(s);
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * 解析可带“负”前缀和“点”的中文数字
     */
    private static String parseNumberString(String chinese) {
        // A leading 负 is stripped here and written back as '-' before the integer part, e.g.
        // '负三点一四' splits into '三' and '一四' and gives '-3.14'.
        boolean isNegative = false;
        if (chinese.startsWith("负")) {
            isNegative = true;
            chinese = chinese.substring(1);
        }

        StringBuilder result = new StringBuilder();

        // 处理小数点
        if (chinese.contains("点")) {
            // split drops trailing empty strings, so '一百点' yields one part and takes the else-if
            // below, giving '100.'; '点五' keeps an empty first part, which parseChineseNumber reads
            // as 0, giving '0.5'.
            String[] parts = chinese.split("点");

            // 处理整数部分
            try {
                long intPart = parseChineseNumber(parts[0]);
                if (isNegative) result.append("-");
                result.append(intPart);

                // 处理小数部分
                if (parts.length > 1) {
                    result.append(".");
                    result.append(toDigitString(parts[1]));
                } else if (chinese.contains("点")) {
                    // 处理以"点"结尾的情况，如"一百点"
                    result.append(".");
                }
            } catch (Exception intParseException) {
                // 解析失败时返回原字符串
                return chinese;
            }
        } else {
            // 处理不含小数点的整数
            try {
                long number = parseChineseNumber(chinese);
                if (isNegative) result.append("-");
                result.append(number);
            } catch (Exception parseException) {
                // 解析失败时返回原字符串
                return chinese;
            }
        }

        return result.toString();
    }

    /**
     * 将中文表达式转换为标准表达式
     */
    public static String convertExpression(String input) {
        String result = input;

        // Every '/', '÷' and '除' becomes 'mod', so '十除三余数' becomes '十mod三', and the numbers are
        // normalized later to give '10mod3'.
        if (result.contains("余数")) {
            result = result.replaceAll("/|÷|除", "mod").replaceAll("余数", "");
        }

        // Only the first two split pieces are used, so '三和五平均值' becomes '(三+五)/2' and its numbers
        // are converted by the normalization stage further down.
        if ((result.contains("和") || result.contains("跟") || result.contains("与")) && result.contains("平均值")) {
            result = result.replaceAll("平均值", "");
            String[] parts = result.split("和|跟|与");
            if (parts != null && parts.length > 1) {
                result = "(" + parts[0] + "+" + parts[1] + ")/2";
            }
        }

        // '十二和十八最小公倍数' becomes 'lcm(十二,十八)'; its comma survives the English-comma removal below
        // because of that step's lookbehind.
        if ((result.contains("和") || result.contains("跟") || result.contains("与")) && result.contains("公倍数")) {
            result = result.replaceAll("(最小)?公倍数", "");
            String[] parts = result.split("和|跟|与");
            if (parts != null && parts.length > 1) {
                result = "lcm(" + parts[0] + "," + parts[1] + ")";
            }
        }

        if ((result.contains("和") || result.contains("跟") || result.contains("与")) && result.contains("公约数")) {
            result = result.replaceAll("(最大)?公约数", "");
            String[] parts = result.split("和|跟|与");
            if (parts != null && parts.length > 1) {
                result = "gcd(" + parts[0] + "," + parts[1] + ")";
            }
        }

        // 1) 先处理"整数 又 分子/分母"：
        Pattern p1 = Pattern.compile(
                "([零一二三四五六七八九十百千万亿点\\d.]+)" +
                        "又([零一二三四五六七八九十百千万亿点\\d.]+)" +
                        "/([零一二三四五六七八九十百千万亿点\\d.]+)"
        );
        // Example: '二又三/四' becomes '(2×4+3)/4', the whole part times the denominator plus the
        // numerator, over the denominator.
        Matcher m1 = p1.matcher(result);
        StringBuffer sb1 = new StringBuffer();
        while (m1.find()) {
            // 整数部分（如"二"→"2"）
            String g1 = normalizeNumber(m1.group(1));
            // 分子（如"三"→"3"）
            String g2 = normalizeNumber(m1.group(2));
            // 分母（如"四"→"4"）
            String g3 = normalizeNumber(m1.group(3));
            // 以(整数×分母+分子)/分母格式替换
            String repl = "(" + g1 + "×" + g3 + "+" + g2 + ")/" + g3;
            m1.appendReplacement(sb1, repl);
        }
        m1.appendTail(sb1);
        result = sb1.toString();

        // 2) 再处理"整数 又 分母 分之 分子"：
        Pattern p2 = Pattern.compile(
                "([零一二三四五六七八九十百千万亿点\\d.]+)" +
                        "又([零一二三四五六七八九十百千万亿点\\d.]+)" +
                        "分之([零一二三四五六七八九十百千万亿点\\d.]+)"
        );
        // This stage has to come before the plain 分之 stage: otherwise p3 would take '四分之三' out of
        // '二又四分之三' and leave '二又3/4' behind.
        Matcher m2 = p2.matcher(result);
        StringBuffer sb2 = new StringBuffer();
        while (m2.find()) {
            // 整数部分
            String g1 = normalizeNumber(m2.group(1));
            // 分母
            String g2 = normalizeNumber(m2.group(2));
            // 分子
            String g3 = normalizeNumber(m2.group(3));
            // (整数×分母+分子)/分母
            String repl = "(" + g1 + "×" + g2 + "+" + g3 + ")/" + g2;
            m2.appendReplacement(sb2, repl);
        }
        m2.appendTail(sb2);
        result = sb2.toString();

        Pattern p3 = Pattern.compile(
                "([零一二三四五六七八九十百千万亿点\\d.]+)" +
                        "分之([零一二三四五六七八九十百千万亿点\\d.]+)"
        );

        // Chinese order puts the denominator first, and a bare unit counts as one of itself, so
        // '十分之一' becomes '1/10'.
        Matcher m3 = p3.matcher(result);
        StringBuffer sb3 = new StringBuffer();
        while (m3.find()) {
            // 分母（如"四"→"4"）
            String g1 = normalizeNumber(m3.group(1));
            // 分子（如"二"→"2"）
            String g2 = normalizeNumber(m3.group(2));
            // 分子/分母，例如"2/4"
            String repl = g2 + "/" + g1;
            m3.appendReplacement(sb3, repl);
        }
        m3.appendTail(sb3);
        result = sb3.toString();

        Pattern p4 = Pattern.compile(
                "百分之([零一二三四五六七八九十百千万亿点\\d.]+)"
        );

        Matcher m4 = p4.matcher(result);
        StringBuffer sb4 = new StringBuffer();
        while (m4.find()) {
            String g1 = normalizeNumber(m4.group(1));
            // {g1}%，例如"20%"
            String repl = g1 + "%";
            m4.appendReplacement(sb4, repl);
        }
        m4.appendTail(sb4);
        result = sb4.toString();

        result = result.replaceAll("百分号", "%");
        // 匹配可带“负”前缀的数字并逐个规范化
        Pattern pAll = Pattern.compile(
                "([负]?[0123456789零一二两三四五六七八九十百千万亿点\\d.]+)"  // 可选“负”前缀加数字
        );

        // Every run of digit, unit and dot characters, with an optional 负 in front, is replaced by
        // its normalized form: '负三点五' gives '-3.5' and '一万二千' gives '12000'. A run that cannot be
        // read stays as written and is left to the character replacements below.
        Matcher mAll = pAll.matcher(result);
        StringBuffer sbAll = new StringBuffer();
        while (mAll.find()) {
            String g1 = normalizeNumber(mAll.group(1));
            mAll.appendReplacement(sbAll, g1);
        }
        mAll.appendTail(sbAll);
        result = sbAll.toString();

        // 把剩余的中文数字、运算符及其他词统一替换
        result = result
                .replaceAll("零", "0")
                .replaceAll("一", "1")
                .replaceAll("二", "2")
                .replaceAll("三", "3")
                .replaceAll("四", "4")
                .replaceAll("五", "5")
                .replaceAll("六", "6")
                .replaceAll("七", "7")
                .replaceAll("八", "8")
                .replaceAll("九", "9")
                .replaceAll("点", ".")
                .replaceAll("负", "-")
                .replaceAll("加", "+")
                .replaceAll("减", "-")
                .replaceAll("乘", "×")
                .replaceAll("除以", "÷")
                .replaceAll("度", "°")
                .replaceAll("分", "′")
                .replaceAll("秒", "″")
                .replaceAll("左括号", "(")
                .replaceAll("左挂号", "(")
                .replaceAll("右括号", ")")
                .replaceAll("右挂号", ")")
                .replaceAll("括号", "(")
                .replaceAll("根号", "√")
                .replaceAll("开平方", "√")
                .replaceAll("开立方", "3√")
                .replaceAll("阶乘", "!")

                // 把常见的口语中的词做适当过滤/替换，缩短表达式
                .replaceAll("的", "")
                .replaceAll("得", "")
                .replaceAll("地", "")
                .replaceAll("等", "")
                .replaceAll("于", "")
                .replaceAll("多", "")
                .replaceAll("少", "")
                .replaceAll("啥", "")
                .replaceAll("什", "")
                .replaceAll("么", "")
                .replaceAll("以", "")
                .replaceAll("和", "")
                .replaceAll("是", "")
                .replaceAll("几", "")
                .replaceAll("儿", "")
                .replaceAll("=", "");   // 等号去掉

        // 替换“log”
        result = result.replaceAll("log", "log2(");
        // 开平方 and 开立方 were already turned into roots in the chain above, so only bare 平方 and 立方
        // become powers here.
        result = result.replaceAll("平方", "^(2)");
        result = result.replaceAll("立方", "^(3)");
        // Runs after number normalization, so a spoken '三次方' has already become '3次方' by this
        // point.
        result = result.replaceAll("3次方", "^(3)");
        result = result.replaceAll("倒数", "^(-1)");
        result = result.replaceAll("百分号", "%");
        // Collapses the doubled "(" that a bracket word after "log" leaves.
        result = result.replaceAll("log2\\(\\(", "log2(");
        result = result.replaceAll("E", "e");

        // 替换 "相反数 → ×(-1)"
        result = result.replaceAll("相反数", "×(-1)");

        // '除以' was already turned into '÷' above, so only a bare 除 is parked as a placeholder
        // here, and its operand order is settled below.
        result = result.replaceAll("除", "#DIV#");

        // 省略号，逗号等
        result = result.replaceAll("，", ""); // 去掉中文逗号
        result = result.replaceAll("。", ""); // 中文句号
        result = result.replaceAll("？", ""); // 中文问号
        result = result.replaceAll("；", "");// 中文分号
        result = result.replaceAll("：", ""); // 中文冒号
        // The lookbehind allows at most 40 non-comma characters between 'lcm(' or 'gcd(' and the
        // comma, because Java needs a lookbehind of bounded length.
        result = result.replaceAll("(?<!(lcm|gcd)\\([^,]{0,40}),", "");// 去掉英文逗号（gcd/lcm 的参数逗号除外）

        // “A除B”表示B÷A，改写为B/A
        Pattern pattern = Pattern.compile("([-]?\\d+(?:\\.\\d+)?)\\s*#DIV#\\s*([-]?\\d+(?:\\.\\d+)?)");
        Matcher matcher = pattern.matcher(result);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String denominator = matcher.group(1); // 分母
            String numerator = matcher.group(2);   // 分子
            String rep_1 = numerator + "/" + denominator;
            matcher.appendReplacement(sb, rep_1);
        }
        matcher.appendTail(sb);
        result = sb.toString();

        result = result.replaceAll("#DIV#", "/");

        // 处理三角函数名称，为参数加上括号
        result = replaceTrigNames(result);

        System.out.println("@@@@@## expression i " + result);
        return result;
    }

    /**
     * 将中文数字转换为阿拉伯数字，支持亿、万等单位
     */
    private static long parseChineseNumber(String chinese) {
        // An empty section counts as 0, so a missing side adds nothing: '三万' gives 3×10000 + 0 =
        // 30000.
        if (chinese.isEmpty()) return 0;

        // 处理"亿"级别
        int yiIndex = chinese.indexOf('亿');
        // 亿 is split before 万, so '一亿二千万' gives 1×100000000 plus '二千万' (2000×10000), for a total
        // of 120000000.
        if (yiIndex != -1) {
            String yiPart = chinese.substring(0, yiIndex);
            String remainder = chinese.substring(yiIndex + 1);
            return parseChineseNumber(yiPart) * 100000000 + parseChineseNumber(remainder);
        }

        // 处理"万"级别
        int wanIndex = chinese.indexOf('万');
        if (wanIndex != -1) {
            String wanPart = chinese.substring(0, wanIndex);
            String remainder = chinese.substring(wanIndex + 1);
            return parseChineseNumber(wanPart) * 10000 + parseChineseNumber(remainder);
        }

        // 逐字解析数字与单位
        long result = 0;
        StringBuilder digitBuilder = new StringBuilder();
        long currentValue = 0;

        // Within a section below 万, digits build a positional value in currentValue and each unit
        // flushes it into result: '三千零五' gives 3000 at 千, 零 leaves 0, 五 sets 5, and the tail adds
        // it for 3005.
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);

            // 处理阿拉伯数字
            if (c >= '0' && c <= '9') {
                digitBuilder.append(c);
                continue;
            }

            // 处理中文数字
            if (CHINESE_DIGITS.containsKey(c)) {
                // 如果有之前累积的阿拉伯数字，先合并
                if (digitBuilder.length() > 0) {
                    // An ASCII run before a digit character becomes currentValue first, so '3五'
                    // gives 3 and then 3×10+5 = 35.
                    currentValue = Long.parseLong(digitBuilder.toString());
                    digitBuilder.setLength(0);
                }

                // 处理当前数字
                currentValue = currentValue * 10 + CHINESE_DIGITS.get(c);
            }
            // 处理单位
            else if (CHINESE_UNITS.containsKey(c)) {
                // 如果有之前累积的阿拉伯数字，先合并
                if (digitBuilder.length() > 0) {
                    currentValue = Long.parseLong(digitBuilder.toString());
                    digitBuilder.setLength(0);
                }

                // 如果没有数字，默认为1，例如"十"='1×10'
                if (currentValue == 0) currentValue = 1;

                // 将当前值乘以单位，并加到结果中
                result += currentValue * CHINESE_UNITS.get(c);
                currentValue = 0;
            }
        }

        // 处理最后累积的阿拉伯数字
        if (digitBuilder.length() > 0) {
            result += Long.parseLong(digitBuilder.toString());
        }
        // 处理最后累积的中文数字
        else if (currentValue > 0) {
            result += currentValue;
        }

        return result;
    }

    /**
     * Rewrites each sine, cosine or tangent name, Chinese or Latin and in any letter case, into a
     * call with its argument in parentheses, so '正弦30' and 'sin( 30 )' both become 'sin(30)'.
     * Group 1 is the name alternation inside the key, group 2 an argument already in parentheses,
     * and group 3 a bare operand that runs up to the next operator, space, '×', '÷' or ')'.
     */
    public static String replaceTrigNames(String input) {
        // HashMap iteration order is not fixed; the lookbehind keeps "sin" inside "asin", and "正弦"
        // inside "反正弦", from matching as a separate name.
        Map<String, String> map = new HashMap<String, String>() {{
            put("(?i)(正弦|sin)", "sin");
            put("(?i)(余弦|cos)", "cos");
            put("(?i)(正切|tan)", "tan");
            put("(?i)(反正弦|asin)", "asin");
            put("(?i)(反余弦|acos)", "acos");
            put("(?i)(反正切|atan)", "atan");
        }};
        String result = input;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The lookbehind also skips a name that comes right after a word character, π or √.
            String pattern = "(?<![\\w\u03C0\u221A反])" + entry.getKey()
                    + "(?:\\s*\\(\\s*([^)]*?)\\s*\\)|\\s*([^+\\-*/^\\s×÷)]+))";
            Matcher m = Pattern.compile(pattern).matcher(result);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                // Only one branch of the alternation takes part in a match, so exactly one of
                // groups 2 and 3 is non-null.
                String group = m.group(2) != null ? m.group(2) : m.group(3);
                String replacement = entry.getValue() + "(" + group + ")";
                m.appendReplacement(sb, replacement);
            }
            m.appendTail(sb);
            result = sb.toString();
        }
        return result;
    }

}
