/*
 * Converts IPv4 addresses between dotted strings, 32-bit values held in a long, and InetAddress.
 */
package com.ixsalia.print.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpAddressUtil {

    public static long ipToLong(String ip) {
        String[] ips = ip.split("\\.");
        return (Long.parseLong(ips[0]) * 256 * 256 * 256 + Long
                .parseLong(ips[1]) * 256 * 256 + Long.parseLong(ips[2])
                * 256 + Long.parseLong(ips[3]));
    }

    /**
     * Reverses ipToLong by emitting bits 31–24 first down to bits 7–0, then dropping the trailing
     * dot. Bits above 31 are ignored.
     */
    public static String longToIp(long ip) {
        StringBuilder sb = new StringBuilder();
        for (int i = 3; i > -1; i--) {
            long k = ((ip >> 8 * i) & 0xff);
            sb.append(k).append(".");
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Reads the int low byte first, so 0x0A01A8C0 yields 192.168.1.10.
     */
    public static InetAddress intToInetAddress(int x) {
        byte[] addressBytes = {
                (byte) (x & 0xff),
                (byte) ((x >> 8) & 0xff),
                (byte) ((x >> 16) & 0xff),
                (byte) ((x >> 24) & 0xff)
        };
        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            // All IPv4 addresses have exactly four byte addresses so this
            // case should never occur.
            throw new AssertionError();
        }
    }

}
