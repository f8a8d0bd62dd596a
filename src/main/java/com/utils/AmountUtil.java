/*
 * Parses numeric text and formats it with BigDecimal: a volume into an approximate ton note, and
 * any number into a two-decimal string.
 */
package com.utils;

import java.math.BigDecimal;

/**
 * 方量/吨数换算
 */
public class AmountUtil {
    /**
     * 每立方的吨数（与收货页方量、吨数互算的系数一致）
     */
    public static final double TON_PER_CUBE = 2.4;

    /**
     * 方量对应的吨数说明，追加在"xx 立方"之后，例如"12"返回"（约28.8吨）"；空或非数字返回""
     */
    public static String GrossMt(String volume) {
        double v;
        try {
            v = Double.parseDouble(volume.trim());
        } catch (Exception e) {
            return "";
        }
        // "NaN" and "Infinity" parse without error, so they are rejected here; null input fails in
        // trim and also returns "".
        if (Double.isNaN(v) || Double.isInfinite(v))
            return "";
        // Rounds to three places, then drops trailing zeros: 12 × 2.4 = 28.799999999999997 becomes
        // 28.800 and then 28.8.
        BigDecimal ton = new BigDecimal(v * TON_PER_CUBE).setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return "（约" + ton.toPlainString() + "吨）";
    }

    /**
     * 百分比保留两位小数，例如"33.333332"返回"33.33"；非数字返回"0.00"
     */
    public static String CrossMt(String number) {
        double v;
        try {
            v = Double.parseDouble(number.trim());
        } catch (Exception e) {
            return "0.00";
        }
        if (Double.isNaN(v) || Double.isInfinite(v))
            return "0.00";
        // Rounds the double's exact binary value half-up to two places; zeros are kept, so "5"
        // gives "5.00".
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
