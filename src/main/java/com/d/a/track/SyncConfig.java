/*
 * Process-wide mutable sync settings; intervalMillis defaults to 30 × 1000 = 30 000 ms.
 */
package com.d.a.track;

public class SyncConfig {
    public static boolean enabled = true;
    public static String serverUrl = "";
    public static long intervalMillis = 30 * 1000;
    public static final Object lock = new Object();
}
