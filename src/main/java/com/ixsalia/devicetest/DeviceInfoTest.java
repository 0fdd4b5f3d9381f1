/*
 * Gathers a diagnostic report (the kernel log, a second system log and the Build fields) into
 * logBuffer, writes it to a file and mails that file. The item passes only when both the write and
 * the mail succeed. Progress lines go through super.appendLog and report text through the
 * overriding appendLog, and any exception ends the item with markError and the exception's
 * message.
 */
package com.ixsalia.devicetest;

import android.os.Build;

import com.ixsalia.print.model.type.usb.util.CommandRunner;
import com.ixsalia.util.FileUtil;
import com.ixsalia.util.MessageUtil;

public class DeviceInfoTest extends TestItem {

    /**
     * Holds the report text; it is never cleared, so a second execute writes both runs' text.
     */
    StringBuilder logBuffer = new StringBuilder();

    public DeviceInfoTest() {
        super("Device information");
    }

    /**
     * Falls back to runFallback when run yields an empty string, then turns "\n" into "\r\n", so
     * "a\nb" becomes "a\r\nb".
     */
    private String readDmesg() {
        CommandRunner reader = new CommandRunner();
        String log = reader.run("dmesg");
        if ("".equals(log)) {
            log = reader.runFallback("dmesg");
        }

        return log.replaceAll("\n", "\r\n");
    }

    /**
     * Same run, fallback-on-empty and line-ending steps as readDmesg.
     */
    private String readSystemLog() {
        CommandRunner reader = new CommandRunner();
        String log = reader.run("");
        if ("".equals(log)) {
            log = reader.runFallback("");
        }
        return log.replaceAll("\n", "\r\n");
    }

    /**
     * Each field becomes one "NAME value\r\n" line; numbers also pass through %s, so an SDK_INT of
     * 19 gives "SDK 19".
     */
    private String buildDeviceInfo() {
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("BOARD %s\r\n", Build.BOARD));
        sb.append(String.format("BOOTLOADER %s\r\n", Build.BOOTLOADER));
        sb.append(String.format("BRAND %s\r\n", Build.BRAND));
        sb.append(String.format("DEVICE %s\r\n", Build.DEVICE));
        sb.append(String.format("DISPLAY %2s\r\n", Build.DISPLAY));
        sb.append(String.format("FINGERPRINT %s\r\n", Build.FINGERPRINT));
        sb.append(String.format("HARDWARE %s\r\n", Build.HARDWARE));
        sb.append(String.format("HOST %s\r\n", Build.HOST));
        sb.append(String.format("ID %s\r\n", Build.ID));
        sb.append(String.format("MANUFACTURER %s\r\n", Build.MANUFACTURER));
        sb.append(String.format("MODEL %s\r\n", Build.MODEL));
        sb.append(String.format("PRODUCT %s\r\n", Build.PRODUCT));
        sb.append(String.format("SERIAL %s\r\n", Build.SERIAL));
        sb.append(String.format("TAGS %s\r\n", Build.TAGS));
        sb.append(String.format("TIME %s\r\n", Build.TIME));
        sb.append(String.format("TYPE %s\r\n", Build.TYPE));
        sb.append(String.format("USER %s\r\n", Build.USER));
        sb.append(String.format("SDK %s\r\n", Build.VERSION.SDK_INT));

        return sb.toString();
    }

    @Override
    public void execute() {
        try {
            markStarted();

            super.appendLog("Reading the kernel log");
            appendLog("dmesg:\r\n");
            appendLog(readDmesg() + "\r\n");

            super.appendLog("Reading the system log");
            appendLog("System log:\r\n");
            appendLog(readSystemLog() + "\r\n");

            super.appendLog("\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f\u4e2d");
            appendLog(buildDeviceInfo());

            super.appendLog("Writing the result file");
            // The file is written before mailing because the mail attaches this path; a failed
            // write fails the item without sending anything.
            if (!FileUtil.writeFile("/mnt/sdcard/test_result.txt", logBuffer.toString())) {
                super.appendLog("\u5199\u5165\u6587\u4ef6\u5931\u8d25");
                markFailed();
                return;
            }

            if (MessageUtil.sendMail(new String[] {""}, "\u81ea\u52a8\u6d4b\u8bd5\u7ed3\u679c",
                    "", new String[] {"/mnt/sdcard/test_result.txt"})) {
                super.appendLog("Result mailed");
                markPassed();
            } else {
                super.appendLog("The result could not be mailed");
                markFailed();
            }
        } catch (Exception e) {
            super.appendLog(e.getMessage());
            markError();
        }
    }

    /**
     * Overrides the inherited appendLog, so unqualified calls in this class fill logBuffer instead
     * of the item's log.
     */
    public void appendLog(String log) {
        logBuffer.append(log);
    }
}
