package com.ixsalia.print.util;

public class BitUtil {

    public static int bitMask(int k) {
        // The shift takes k mod 32, so bitMask(32) equals 1.
        return 1 << k;
    }

    public static boolean isSet(int x, int k) {
        return (andMask(x, k) != 0);
    }

    public static int andMask(int x, int k) {
        return bitMask(k) & x;
    }

    // 将 x 的第 n 位设为 value
    public static int select(int x, int n, boolean value) {
        // -(1) is all ones and -(0) is zero, so only bit n of x differs from the target, and only
        // that bit is flipped. Example: select(4, 0, true) = 5.
        return x ^ (bitMask(n) & (x ^ -(value ? 1 : 0)));
    }

    // 交换 x 的第 k1 位和第 k2 位
    public static int blend(int x, int k1, int k2) {
        // Both bits are read before either write, so the second select uses the original bit k1.
        boolean isSet = isSet(x, k1);
        boolean value = isSet(x, k2);
        x = select(x, k1, value);
        x = select(x, k2, isSet);
        return x;
    }

}
