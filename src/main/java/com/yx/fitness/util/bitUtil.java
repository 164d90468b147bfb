/*
 * Static helpers with no shared state; each returns a new array, string or int and leaves its
 * inputs untouched. The weekday mask follows the day order of WEEK_NAMES, so that constant and the
 * fixed masks in WeekRepepeat must change together.
 */
package com.yx.fitness.util;

import java.nio.charset.StandardCharsets;

/**
 * 字节工具：拼接、UTF-8编码、十六进制显示，以及闹钟重复日转手环的星期掩码
 */
public class bitUtil {
    /** 星期名，下标+1就是手环的星期（周一=1 ... 周日=7），掩码第(星期-1)位 */
    private static final String WEEK_NAMES = "一二三四五六日";

    /**
     * 两个数组拼接
     */
    public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        // A null array throws; empty arrays are fine and add nothing.
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    /**
     * 字符串转UTF-8字节（手环显示中文用）
     */
    public static byte[] c2utf8(String text) {
        if (text == null) {
            return new byte[0];
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 复制到新长度，不够补0
     */
    public static byte[] copyOf(byte[] original, int newLength) {
        // A shorter length truncates and a longer one pads with zero bytes, e.g. {1,2,3} to length
        // 5 gives {1,2,3,0,0}; a negative length throws.
        byte[] copy = new byte[newLength];
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }

    /**
     * 字节转十六进制字符串，null或空返回null
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : src) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as ff
            // rather than ffffffff.
            String hv = Integer.toHexString(b & 0xFF);
            // Single-digit values get a leading zero, so 0x0A prints 0a and every byte takes two
            // characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 闹钟的重复标题（"每天"、"法定工作日"、"双休日"或"周一,周三"）转成星期掩码：
     * 第0位周一 ... 第6位周日
     */
    public static int WeekRepepeat(String repeat) {
        if (repeat == null) {
            return 0;
        }
        if (repeat.equals("每天")) {
            // All seven bits, Monday through Sunday.
            return 0x7F;
        }
        if (repeat.equals("法定工作日")) {
            // Bits 0 to 4, Monday to Friday.
            return 0x1F;
        }
        if (repeat.equals("双休日")) {
            // Bits 5 and 6, Saturday and Sunday.
            return 0x60;
        }
        int mask = 0;
        for (String day : repeat.split(",")) {
            day = day.trim();
            if (day.length() > 0) {
                // Only the last character is read, so "周三" and "三" both give Wednesday and "天"
                // counts as Sunday; "周一,周三" yields bits 0 and 2, 0x05.
                char c = day.charAt(day.length() - 1);
                int i = WEEK_NAMES.indexOf(c == '天' ? '日' : c);
                // Unknown names are skipped, so text with no match yields 0, the same as null.
                if (i >= 0) {
                    mask |= 1 << i;
                }
            }
        }
        return mask;
    }
}
