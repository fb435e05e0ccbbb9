/*
 * Writes a non-negative amount as an uppercase Chinese financial figure. The amount is rounded to
 * fen with HALF_UP through BigDecimal, and its digits are walked right-aligned against a 15-place
 * unit table ending in 圆, 角 and 分. Zeros between non-zero digits collapse to one 零. A trailing 整
 * is added when 角 and 分 are both zero. Amounts that are too large or negative return a message
 * instead.
 */
package com.telnerex.calculator.gp.utils;

public class ChineseAmountFormatter {
    private static final String[] UNITS = new String[]{"万", "仟", "佰", "拾", "亿", "仟", "佰", "拾",
            "万", "仟", "佰", "拾", "圆", "角", "分"};

    private static final String[] DIGITS = new String[]{"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};


    public static String format(double n) {

        // The limit keeps the fen count to at most 15 digits, one per entry in UNITS; 13 integer
        // places remain.
        if(n > 9.99999999999999E12){
            return "数字太大无法处理,最大支持13位整数";
        }

        if(n < 0){
            return "数字不能为负";
        }

        //让数字四舍五入  double --> long
        long number = new java.math.BigDecimal(String.valueOf(n)).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).longValue();
        if(number == 0){
            return "零圆整";
        }
        //将number转换为字符串类型
        String numStr = String.valueOf(number);
        //取数字索引
        int digitIndex = 0;
        //用于保存转换后的结果
        String result = "";
        //是否需要补零
        boolean isZero = false;
        //从字符串的起始位置
        for(int i = UNITS.length-numStr.length(); i < UNITS.length; i++){
            //取出当前位置的数字（字符）
            char numChar = numStr.charAt(digitIndex++);
            // For 1005.50 the digits 100550 align to 仟佰拾圆角分. That gives 壹仟, then two flagged
            // zeros, then 零伍圆 and 伍角. The final zero only sets the flag, so the result is 壹仟零伍圆伍角
            // without 整.
            if(numChar == '0'){
                // 当前数字是零：单位不是 亿、万、圆 时只标记补零，否则只保留单位
                if(!(UNITS[i] == "亿" || UNITS[i] == "万" || UNITS[i] == "圆")){
                    isZero = true;
                }else{
                    // A zero in a 亿, 万 or 圆 place still writes the unit, so 100.00 yields 壹佰圆
                    // before 整 is added.
                    result += UNITS[i];
                    isZero = false;
                }
            }else{
                if(isZero){
                    //只补一个零
                    result += "零";
                    //补零之后，某个角标不需要补零了
                    isZero = false;
                }
                result +=  DIGITS[Integer.parseInt(String.valueOf(numChar))] + UNITS[i];
            }
        }
        //如果角分都为零，加上整
        if(!result.endsWith("角") && !result.endsWith("分")){
            result += "整";
        }
        //去除多余的万（亿万 -> 亿）
        result = result.replaceAll("亿万", "亿");

        return result;
    }
}
