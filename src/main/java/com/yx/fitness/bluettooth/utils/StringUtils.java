/*
 * Converts Bluetooth bytes to upper-case hex text, two digits per byte with no separators, and
 * parses hex text back to an int.
 */
package com.yx.fitness.bluettooth.utils;

/**
 * 蓝牙数据的十六进制字符串工具
 */
public class StringUtils {

    /**
     * 字节转十六进制字符串，每个字节两位、没有分隔符，例如 {0xCF,0x01} -> "CF01"
     */
    public static String bytes2HexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        if (b == null) {
            return sb.toString();
        }
        for (byte x : b) {
            // Masking with 0xFF turns a negative byte such as -49 into 207 ("cf") instead of a
            // sign-extended "ffffffcf"; a single digit gets a leading zero, so 5 becomes "05".
            String hex = Integer.toHexString(x & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转十进制，例如 "1D1C" -> 7452
     */
    public static int hexToTen(String hex) {
        // parseInt throws NumberFormatException for null, for non-hex text, or for values above
        // 7FFFFFFF.
        return Integer.parseInt(hex, 16);
    }
}
