/*
 * Restores files whose leading bytes were transformed. After a caller-given ASCII marker, the next
 * 33 bytes are mapped byte by byte through a fixed 256-entry substitution table and written out.
 * The marker is compared with header and is not itself written. decryptFile works on paths, also
 * copies the rest of the file unchanged, and reports 1, 2 or 0. decryptHeader and its alias copy
 * work on caller-owned streams, handle only the marker and the 33 bytes, and leave the remainder
 * and the closing of both streams to the caller.
 */
package com.ixsalia.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StreamUtil {

    /**
     * Number of bytes after the marker that pass through the substitution table and are written in
     * their place.
     */
    private static int HEADER_LENGTH = 33;

    /**
     * Returns 1 on success, 2 when the marker does not match header, and 0 after printing the
     * stack trace of an IOException or encoding error.
     */
    public static int decryptFile(String filename, String newFilename,
                                  String header) {
        int result = 0;
        try {
            // Creates the output file up front; the FileOutputStream opened next also creates or
            // truncates it.
            new File(newFilename).createNewFile();

            FileInputStream fis = new FileInputStream(filename); // 打开输入文件
            FileOutputStream fos = new FileOutputStream(newFilename); // 打开输出文件

            // 读取文件头标识
            byte[] byteHeader = new byte[header.getBytes("ASCII").length];
            fis.read(byteHeader);
            String strHeader = new String(byteHeader, "ASCII"); // 取前缀标识
            // Nothing has been written on a mismatch, but the output file already exists and is
            // left empty.
            if (strHeader == null || !strHeader.equals(header)) {
                fos.close();
                fis.close();
                return 2;
            }

            // 读文件头，作解密处理
            byte[] buffer = new byte[HEADER_LENGTH];
            fis.read(buffer);
            // The indices are inclusive, so 0..32 covers all 33 bytes; the array is changed in
            // place and returned.
            buffer = StreamUtil.translateBytes(buffer, 0, HEADER_LENGTH - 1);
            fos.write(buffer, 0, HEADER_LENGTH);

            // 读非文件头，原样转写
            byte[] byteFile = new byte[1024 * 8];
            int fileLen = 0;
            int readSize;
            // Copies the untouched remainder in 8 KB chunks until read returns -1 at end of
            // stream.
            while ((readSize = fis.read(byteFile)) > 0) {
                fos.write(byteFile, 0, readSize);
                fileLen += readSize;
            }

            fos.close();
            fis.close();
            result = 1;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return result;
    }

    public static boolean copy(InputStream fis, FileOutputStream fos, String header) {
        return decryptHeader(fis, fos, header);
    }

    /**
     * Unlike decryptFile, this returns false both for a marker mismatch and for an I/O error, and
     * it never closes fis or fos.
     */
    public static boolean decryptHeader(InputStream fis, FileOutputStream fos,
                                        String header) {
        boolean result = false;
        try {
            // 读取文件头标识
            byte[] byteHeader = new byte[header.getBytes("ASCII").length];
            fis.read(byteHeader); // 读前缀标识
            String strHeader = new String(byteHeader, "ASCII"); // 取前缀标识
            if (strHeader == null || !strHeader.equals(header)) {
                return false;
            }

            // 读文件头，作解密处理
            byte[] buffer = new byte[HEADER_LENGTH];
            fis.read(buffer);
            // Only the 33 bytes after the marker are mapped and written; whatever follows stays
            // unread in fis.
            buffer = StreamUtil.translateBytes(buffer, 0, HEADER_LENGTH - 1);
            fos.write(buffer, 0, HEADER_LENGTH);
            result = true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces b[i] for every i from n to m inclusive with a table entry; the & 0xFF turns the
     * signed byte into an index 0..255, so byte -1 becomes index 255.
     */
    private static byte[] translateBytes(byte[] b, int n, int m) {
        // 处理表
        int[] pSource;
        // 创建处理表
        pSource = createSubstitutionTable();
        // 处理相应字节
        for (int i = n; i <= m; i++) {
            // The int entry is cast back to byte, keeping its low eight bits.
            b[i] = (byte) pSource[b[i] & 0x0FF];
        }
        return b;
    }

    /**
     * Builds a fresh 256-entry int table on each call, indexed by an unsigned byte value;
     * translateBytes looks up every transformed byte in it.
     */
    private static int[] createSubstitutionTable() {

        int[] pSource = new int[256];
        pSource[147] = 0;
        pSource[135] = 1;
        pSource[152] = 2;
        pSource[96] = 3;
        pSource[18] = 4;
        pSource[26] = 5;
        pSource[50] = 6;
        pSource[29] = 7;
        pSource[107] = 8;
        pSource[118] = 9;
        pSource[21] = 10;
        pSource[239] = 11;
        pSource[4] = 12;
        pSource[102] = 13;
        pSource[164] = 14;
        pSource[150] = 15;
        pSource[200] = 16;
        pSource[91] = 17;
        pSource[221] = 18;
        pSource[190] = 19;
        pSource[128] = 20;
        pSource[181] = 21;
        pSource[184] = 22;
        pSource[64] = 23;
        pSource[34] = 24;
        pSource[6] = 25;
        pSource[141] = 26;
        pSource[59] = 27;
        pSource[66] = 28;
        pSource[161] = 29;
        pSource[31] = 30;
        pSource[229] = 31;
        pSource[94] = 32;
        pSource[17] = 33;
        pSource[93] = 34;
        pSource[49] = 35;
        pSource[83] = 36;
        pSource[244] = 37;
        pSource[211] = 38;
        pSource[97] = 39;
        pSource[14] = 40;
        pSource[90] = 41;
        pSource[84] = 42;
        pSource[24] = 43;
        pSource[73] = 44;
        pSource[35] = 45;
        pSource[143] = 46;
        pSource[198] = 47;
        pSource[75] = 48;
        pSource[7] = 49;
        pSource[248] = 50;
        pSource[206] = 51;
        pSource[139] = 52;
        pSource[77] = 53;
        pSource[251] = 54;
        pSource[130] = 55;
        pSource[112] = 56;
        pSource[213] = 57;
        pSource[233] = 58;
        pSource[48] = 59;
        pSource[177] = 60;
        pSource[168] = 61;
        pSource[252] = 62;
        pSource[119] = 63;
        pSource[43] = 64;
        pSource[65] = 65;
        pSource[95] = 66;
        pSource[69] = 67;
        pSource[246] = 68;
        pSource[87] = 69;
        pSource[178] = 70;
        pSource[88] = 71;
        pSource[204] = 72;
        pSource[117] = 73;
        pSource[215] = 74;
        pSource[120] = 75;
        pSource[22] = 76;
        pSource[223] = 77;
        pSource[191] = 78;
        pSource[38] = 79;
        pSource[242] = 80;
        pSource[124] = 81;
        pSource[195] = 82;
        pSource[225] = 83;
        pSource[226] = 84;
        pSource[192] = 85;
        pSource[160] = 86;
        pSource[108] = 87;
        pSource[203] = 88;
        pSource[197] = 89;
        pSource[32] = 90;
        pSource[170] = 91;
        pSource[173] = 92;
        pSource[138] = 93;
        pSource[230] = 94;
        pSource[241] = 95;
        pSource[72] = 96;
        pSource[23] = 97;
        pSource[114] = 98;
        pSource[205] = 99;
        pSource[235] = 100;
        pSource[243] = 101;
        pSource[30] = 102;
        pSource[33] = 103;
        pSource[210] = 104;
        pSource[228] = 105;
        pSource[5] = 106;
        pSource[46] = 107;
        pSource[224] = 108;
        pSource[85] = 109;
        pSource[100] = 110;
        pSource[54] = 111;
        pSource[154] = 112;
        pSource[60] = 113;
        pSource[57] = 114;
        pSource[188] = 115;
        pSource[219] = 116;
        pSource[134] = 117;
        pSource[15] = 118;
        pSource[153] = 119;
        pSource[146] = 120;
        pSource[148] = 121;
        pSource[149] = 122;
        pSource[136] = 123;
        pSource[131] = 124;
        pSource[68] = 125;
        pSource[122] = 126;
        pSource[81] = 127;
        // Entries of 128 and up fit in an int here but become negative after translateBytes' byte
        // cast: 128 is written as -128, the bit pattern 0x80.
        pSource[62] = 128;
        pSource[82] = 129;
        pSource[28] = 130;
        pSource[212] = 131;
        pSource[245] = 132;
        pSource[183] = 133;
        pSource[163] = 134;
        pSource[56] = 135;
        pSource[182] = 136;
        pSource[254] = 137;
        pSource[187] = 138;
        pSource[167] = 139;
        pSource[123] = 140;
        pSource[137] = 141;
        pSource[217] = 142;
        pSource[162] = 143;
        pSource[51] = 144;
        pSource[106] = 145;
        pSource[19] = 146;
        pSource[110] = 147;
        pSource[231] = 148;
        pSource[103] = 149;
        pSource[165] = 150;
        pSource[214] = 151;
        pSource[89] = 152;
        pSource[115] = 153;
        pSource[201] = 154;
        pSource[71] = 155;
        pSource[12] = 156;
        pSource[169] = 157;
        pSource[180] = 158;
        pSource[236] = 159;
        pSource[250] = 160;
        pSource[172] = 161;
        pSource[208] = 162;
        pSource[105] = 163;
        pSource[79] = 164;
        pSource[249] = 165;
        pSource[209] = 166;
        pSource[253] = 167;
        pSource[176] = 168;
        pSource[121] = 169;
        pSource[227] = 170;
        pSource[36] = 171;
        pSource[158] = 172;
        pSource[216] = 173;
        pSource[80] = 174;
        pSource[142] = 175;
        pSource[179] = 176;
        pSource[189] = 177;
        pSource[58] = 178;
        pSource[222] = 179;
        pSource[175] = 180;
        pSource[25] = 181;
        pSource[8] = 182;
        pSource[47] = 183;
        pSource[86] = 184;
        pSource[109] = 185;
        pSource[10] = 186;
        pSource[126] = 187;
        pSource[63] = 188;
        pSource[0] = 189;
        pSource[74] = 190;
        pSource[11] = 191;
        pSource[76] = 192;
        pSource[238] = 193;
        pSource[67] = 194;
        pSource[55] = 195;
        pSource[193] = 196;
        pSource[186] = 197;
        pSource[13] = 198;
        pSource[111] = 199;
        pSource[99] = 200;
        pSource[232] = 201;
        pSource[185] = 202;
        pSource[133] = 203;
        pSource[247] = 204;
        pSource[1] = 205;
        pSource[42] = 206;
        pSource[145] = 207;
        pSource[116] = 208;
        pSource[113] = 209;
        pSource[234] = 210;
        pSource[202] = 211;
        pSource[151] = 212;
        pSource[53] = 213;
        pSource[218] = 214;
        pSource[45] = 215;
        pSource[155] = 216;
        pSource[255] = 217;
        pSource[127] = 218;
        pSource[207] = 219;
        pSource[98] = 220;
        pSource[157] = 221;
        pSource[78] = 222;
        pSource[132] = 223;
        pSource[196] = 224;
        pSource[37] = 225;
        pSource[2] = 226;
        pSource[166] = 227;
        pSource[92] = 228;
        pSource[144] = 229;
        pSource[156] = 230;
        pSource[101] = 231;
        pSource[159] = 232;
        pSource[104] = 233;
        pSource[70] = 234;
        pSource[240] = 235;
        pSource[129] = 236;
        pSource[220] = 237;
        pSource[27] = 238;
        pSource[52] = 239;
        pSource[16] = 240;
        pSource[3] = 241;
        pSource[44] = 242;
        pSource[237] = 243;
        pSource[199] = 244;
        pSource[194] = 245;
        pSource[125] = 246;
        pSource[171] = 247;
        pSource[41] = 248;
        pSource[140] = 249;
        pSource[20] = 250;
        pSource[174] = 251;
        pSource[9] = 252;
        pSource[40] = 253;
        pSource[61] = 254;
        pSource[39] = 255;
        // The table is rebuilt per call rather than cached, so each caller gets its own array.
        return pSource;
    }
}
