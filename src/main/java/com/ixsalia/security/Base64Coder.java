/*
 * Converts between byte arrays and standard Base64 text that uses the '+' and '/' alphabet with
 * '=' padding. A static initializer fills two lookup tables once: encodeTable maps a 6-bit value
 * to its character, and decodeTable maps an ASCII code to its 6-bit value or to -1. encode walks
 * the input three bytes at a time and emits four characters per group, then pads a one- or
 * two-byte tail. decode first strips spaces, tabs, CR and LF in place, then reads four characters
 * per group and checks the final group's padding, returning null for the malformed cases it tests.
 */
package com.ixsalia.security;

public final class Base64Coder {

    // Mapping table from 6-bit nibbles to Base64 characters.
    private static final char[] encodeTable;

    // Mapping table from Base64 characters to 6-bit nibbles.
    private static final byte[] decodeTable;

    // 计算decodeTable编码表
    static {
        // Only 128 slots exist, so every lookup by char is guarded by isBase64Char's c < 128 test.
        decodeTable = new byte[128];
        encodeTable = new char[64];
        int j;
        for (j = 0; j < 128; j++) {
            // Every code starts at -1, the marker isBase64Char treats as outside the alphabet; '='
            // keeps -1, so padding is recognised separately by isPadding.
            decodeTable[j] = -1;
        }
        for (j = 'Z'; j >= 'A'; j--) {
            // 'A'..'Z' become 0..25, e.g. 'C' (67) gives 67 - 65 = 2.
            decodeTable[j] = (byte) (j - 'A');
        }
        for (j = 'z'; j >= 'a'; j--) {
            // 'a'..'z' become 26..51, e.g. 'c' (99) gives 99 - 97 + 26 = 28.
            decodeTable[j] = (byte) (j - 'a' + 26);
        }
        for (j = '9'; j >= '0'; j--) {
            // '0'..'9' become 52..61, e.g. '5' gives 57.
            decodeTable[j] = (byte) (j - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        // Build the Base64 character table
        // First part of this table uses ASCII coding
        // Characters 'A' through 'Z' have codes 65-90
        for (j = 0; j <= 25; j++)
            encodeTable[j] = (char) ('A' + j);
        // lower case letters have codes 97-122
        int k = 0;
        // k runs 0..25 while j runs 26..51, so encodeTable[27] = 'b'; the filled encodeTable is
        // the exact inverse of the decodeTable entries above.
        for (j = 26, k = 0; j <= 51; j++, k++)
            encodeTable[j] = (char) ('a' + k);
        // digits 0 to 9 have codes 48-57
        for (j = 52, k = 0; j <= 61; j++, k++)
            encodeTable[j] = (char) ('0' + k);
        // last two characters are + and / with codes 43 and 47
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    // 去掉s中的空白字符，返回剩余字符数
    private static int stripWhitespace(final char[] s) {
        // Compacts non-whitespace characters to the front of s in their original order and returns
        // how many were kept; slots past that count hold stale characters the caller must ignore,
        // and a null array gives 0.
        int p = 0;
        if (null != s) {
            for (char c : s) {
                if (!isWhitespace(c)) {
                    s[p++] = c;
                }
            }
        }
        return p;
    }

    // 编码
    public static String encode(final byte[] raw) {
        // Null input yields null and an empty array yields the empty string, so callers must tell
        // these apart.
        if (null == raw) {
            return null;
        } else {
            // 计算总比特数
            final int nLength = raw.length;
            int nBitsLeft = nLength * 8;
            if (0 == nBitsLeft) {
                return "";
            } else {
                // 计算24比特的余数。每24比特可以被分割为四组6比特
                final int nBitsNoPadding = nBitsLeft % 24;
                // Output is four characters per started 24-bit group: 5 bytes are 40 bits, 40 / 24
                // = 1 plus 1 for the remainder 16, giving 2 * 4 = 8 characters.
                int nChars = nBitsLeft / 24;
                if (nBitsNoPadding != 0)
                    nChars++;
                nChars = nChars * 4;
                // 创建缓冲区
                char encodedBytes[] = new char[nChars];
                // 将二进制形式转换成从0～63之间的索引值
                int nInIndex = 0, nOutIndex = 0;
                // Only full three-byte groups are handled here; the one or two tail bytes left by
                // nLength / 3 go to the branches below.
                for (int i = 0; i < (nLength / 3); i++) {
                    // 取得三个未编码字节
                    byte b0 = raw[nInIndex++];
                    byte b1 = raw[nInIndex++];
                    byte b2 = raw[nInIndex++];
                    // 当二进制数向右移动时候 Java 的字节处理不理想。所以考虑对移动
                    // 操作后进行高位的填充. 0x01 => b00000001, 0x80 => b10000000
                    byte b3 = (byte) (b1 & 0xf); // 低 4 位
                    byte b4 = (byte) (b0 & 3); // 低 2 位
                    // Java sign-extends a negative byte before >>, dragging 1-bits into the top;
                    // (b0 & ~0x7f) == 0 holds only for non-negative b0, and the XOR clears the two
                    // extended bits. For b0 = 0xFF: -1 >> 2 is -1, XOR 0xc0 and the byte cast give
                    // 0x3F = 63.
                    byte temp1 = (b0 & ~0x7f) == 0 ? (byte) (b0 >> 2)
                            : (byte) ((b0 >> 2) ^ 0xc0);
                    // Same correction for b1's top nibble: 0x80 >> 4 is -8, and XOR 0xf0 leaves
                    // 0x08, the upper four bits of 0x80.
                    byte temp2 = (b1 & ~0x7f) == 0 ? (byte) (b1 >> 4)
                            : (byte) ((b1 >> 4) ^ 0xf0);
                    byte temp3 = (b2 & ~0x7f) == 0 ? (byte) (b2 >> 6)
                            : (byte) ((b2 >> 6) ^ 0xfc);
                    // 调整后保存
                    encodedBytes[nOutIndex++] = encodeTable[temp1]; // b0高6位
                    // For raw "Man" (0x4D 0x61 0x6E) the four indices are 19, 6 | (1 << 4) = 22, 1
                    // | (1 << 2) = 5 and 0x2E = 46, giving "TWFu".
                    encodedBytes[nOutIndex++] = encodeTable[temp2 | (b4 << 4)]; // b0低2位和b1高4位
                    encodedBytes[nOutIndex++] = encodeTable[temp3 | (b3 << 2)]; // b1低4位和b2高2位
                    encodedBytes[nOutIndex++] = encodeTable[b2 & 0x3F]; // b2低6位
                }
                // 处理剩余的一个或两个字节并补位
                if (nBitsNoPadding == 8) {
                    byte b0 = raw[nInIndex];
                    byte b4 = (byte) (b0 & 3);
                    byte temp1 = (b0 & ~0x7f) == 0 ? (byte) (b0 >> 2)
                            : (byte) ((b0 >> 2) ^ 0xc0);
                    encodedBytes[nOutIndex++] = encodeTable[temp1];
                    encodedBytes[nOutIndex++] = encodeTable[b4 << 4];
                    encodedBytes[nOutIndex++] = '=';
                    encodedBytes[nOutIndex++] = '=';
                } else if (nBitsNoPadding == 16) {
                    byte b0 = raw[nInIndex];
                    byte b1 = raw[nInIndex + 1];
                    byte b3 = (byte) (b1 & 0xf);
                    byte b4 = (byte) (b0 & 3);
                    byte temp1 = (b0 & ~0x7f) == 0 ? (byte) (b0 >> 2)
                            : (byte) ((b0 >> 2) ^ 0xc0);
                    byte temp2 = (b1 & ~0x7f) == 0 ? (byte) (b1 >> 4)
                            : (byte) ((b1 >> 4) ^ 0xf0);
                    encodedBytes[nOutIndex++] = encodeTable[temp1];
                    encodedBytes[nOutIndex++] = encodeTable[temp2 | (b4 << 4)];
                    encodedBytes[nOutIndex++] = encodeTable[b3 << 2];
                    encodedBytes[nOutIndex++] = '=';
                }
                // nOutIndex now equals nChars, so every slot of the buffer has been written.
                return new String(encodedBytes);
            }
        }
    }

    // 判断是否是空格、回车、换行或制表符
    private static boolean isWhitespace(final char c) {
        // Only these four characters count; others, such as a form feed, stay in and then fail
        // isBase64Char.
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    // 解码
    public static byte[] decode(final String s) {
        // null doubles as the failure result, since every early return below hands it back
        // unchanged.
        byte[] bytes = null;
        if (null != s) {
            char[] chars = s.toCharArray();
            // 1.去掉空白字符
            int sLen = stripWhitespace(chars);
            // base64编码采用字符串长度应该是4的倍数，否则返回null
            if (sLen % 4 != 0) {
                return null; // 字符串长度不合法
            }
            // 2.计算循环次数
            int nGroups = sLen / 4;
            // An empty or all-whitespace string decodes to an empty array, not to null.
            if (nGroups == 0) {
                bytes = new byte[0];
            } else {
                // Sized for three bytes per group; it is trimmed below when the last group carries
                // padding.
                byte[] temp = new byte[nGroups * 3]; // 初始化返回字节数组
                int cIdx = 0, bIdx = 0;
                // Every group but the last must be four alphabet characters; '=' here is refused
                // because decodeTable['='] is -1.
                for (int g = 0; g < nGroups - 1; g++) {
                    int b0, b1, b2, b3;
                    char c0 = chars[cIdx++];
                    if (isBase64Char(c0)) {
                        b0 = decodeTable[c0];
                    } else {
                        return bytes; // 含有非法字符
                    }
                    c0 = chars[cIdx++];
                    if (isBase64Char(c0)) {
                        b1 = decodeTable[c0];
                    } else {
                        return bytes; // 含有非法字符
                    }
                    c0 = chars[cIdx++];
                    if (isBase64Char(c0)) {
                        b2 = decodeTable[c0];
                    } else {
                        return bytes; // 含有非法字符
                    }
                    c0 = chars[cIdx++];
                    if (isBase64Char(c0)) {
                        b3 = decodeTable[c0];
                    } else {
                        return bytes; // 含有非法字符
                    }
                    // Reassembles 24 bits from four sextets: b0 with b1's top 2 bits, b1's low 4
                    // with b2's top 4, and b2's low 2 with b3; the byte casts drop bits shifted
                    // past bit 7.
                    temp[bIdx++] = (byte) ((b0 << 2) | (b1 >> 4));
                    temp[bIdx++] = (byte) (((b1 & 0xF) << 4) | (b2 >> 2 & 0xF));
                    temp[bIdx++] = (byte) ((b2 << 6) | b3);
                } // end for: each group except the last
                // 最后一组
                int b0, b1, b2, b3;
                char c0 = chars[cIdx++];
                if (isBase64Char(c0)) {
                    b0 = decodeTable[c0];
                } else {
                    return bytes; // 含有非法字符
                }
                c0 = chars[cIdx++];
                if (isBase64Char(c0)) {
                    b1 = decodeTable[c0];
                } else {
                    return bytes; // 含有非法字符
                }
                char c1 = chars[cIdx++];
                char c2 = chars[cIdx++];
                if (isBase64Char(c1) && isBase64Char(c2)) { // 正常形式
                    b2 = decodeTable[c1];
                    b3 = decodeTable[c2];
                    temp[bIdx++] = (byte) ((b0 << 2) | (b1 >> 4));
                    temp[bIdx++] = (byte) (((b1 & 0xF) << 4) | (b2 >> 2 & 0xF));
                    temp[bIdx++] = (byte) ((b2 << 6) | b3);
                    return temp;
                } else if (isPadding(c1) && isPadding(c2)) { // '=='结尾
                    // With '==' only 12 bits were encoded and 8 carry data, so b1's low four bits
                    // must be zero: "TR==" (R = 17) is refused while "TQ==" (Q = 16) decodes to
                    // 0x4D.
                    if ((b1 & 0xF) != 0) { // 后4位不全为0
                        return bytes;
                    } else {
                        // Copies the full groups and appends one byte; bIdx already points just
                        // past the copied groups.
                        byte[] tmp = new byte[(nGroups - 1) * 3 + 1];
                        System.arraycopy(temp, 0, tmp, 0, (nGroups - 1) * 3);
                        tmp[bIdx] = (byte) ((b0 << 2) | (b1 >> 4));
                        return tmp;
                    }
                } else if (!isPadding(c1) && isPadding(c2)) { // '='结尾
                    b2 = decodeTable[c1];
                    // A single '=' leaves 18 bits, 16 of them data, so b2's low two bits must be
                    // zero.
                    if ((b2 & 0x3) != 0) { // 后2位不全为0
                        return bytes;
                    } else {
                        byte[] tmp = new byte[(nGroups - 1) * 3 + 2];
                        System.arraycopy(temp, 0, tmp, 0, (nGroups - 1) * 3);
                        tmp[bIdx++] = (byte) ((b0 << 2) | (b1 >> 4));
                        tmp[bIdx] = (byte) (((b1 & 0xF) << 4) | (b2 >> 2 & 0xF));
                        return tmp;
                    }
                } else {
                    // Reached when '=' is followed by a non-padding character, which is not a
                    // valid ending.
                    return bytes; // 非法字符串
                }
            }
        }
        return bytes;
    }

    // 判断一个字符是否是补位字符
    private static boolean isPadding(char octect) {
        return (octect == '=');
    }

    // 判断字符是否是Base64中的字符
    private static boolean isBase64Char(char octect) {
        // The < 128 test keeps the decodeTable index in range before the -1 check.
        return (octect < 128) && (decodeTable[octect] != -1);
    }
}
