/*
 * Writes a non-negative amount as an uppercase traditional Chinese financial figure. It uses the
 * same digit-to-unit walk as the simplified formatter, with traditional characters and messages.
 * The amount becomes fen through Math.round on the double instead of decimal rounding.
 */
package com.telnerex.calculator.gp.utils;

public class TraditionalAmountFormatter {
    private static final String[] UNITS = new String[]{"萬", "仟", "佰", "拾", "億", "仟", "佰", "拾",
            "萬", "仟", "佰", "拾", "圓", "角", "分"};

    private static final String[] DIGITS = new String[]{"零", "壹", "貳", "叁", "肆", "伍", "陸", "柒", "捌", "玖"};


    public static String format(double n) {

        if(n > 9.99999999999999E12){
            return "數字太大無法處理,最大支持13位整數";
        }

        if(n < 0){
            return "數字不能為負";
        }

        //讓數字四捨五入  double --> long
        long number = Math.round(n*100);
        if(number == 0){
            return "零圓整";
        }
        //將number轉換為字符串類型
        String numStr = String.valueOf(number);
        //取數字索引
        int digitIndex = 0;
        //用於保存轉換後的結果
        String result = "";
        //是否需要補零
        boolean isZero = false;
        //從字符串的起始位置
        for(int i = UNITS.length-numStr.length(); i < UNITS.length; i++){
            //取出當前位置的數字（字符）
            char numChar = numStr.charAt(digitIndex++);
            // For 20.05 the fen count 2005 aligns to 拾圓角分: 貳拾, a 零圓 place that writes 圓, a flagged
            // zero at 角, then 零伍分, giving 貳拾圓零伍分.
            if(numChar == '0'){
                // 當前數字是零：單位不是 億、萬、圓 時只標記補零，否則只保留單位
                if(!(UNITS[i] == "億" || UNITS[i] == "萬" || UNITS[i] == "圓")){
                    isZero = true;
                }else{
                    result += UNITS[i];
                    isZero = false;
                }
            }else{
                if(isZero){
                    //只補一個零
                    result += "零";
                    //補零之後，某個角標不需要補零了
                    isZero = false;
                }
                result +=  DIGITS[Integer.parseInt(String.valueOf(numChar))] + UNITS[i];
            }
        }
        //如果角分都為零，加上整
        if(!result.endsWith("角") && !result.endsWith("分")){
            // Added only when the last written unit is neither 角 nor 分, that is when both
            // fractional digits are zero.
            result += "整";
        }
        //去除多餘的萬（億萬 -> 億）
        result = result.replaceAll("億萬", "億");

        return result;
    }
}
