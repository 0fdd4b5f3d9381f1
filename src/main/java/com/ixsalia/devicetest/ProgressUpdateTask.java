/*
 * Runnable posted from ProgressMonitor that shows one polled byte count and speed against the
 * activity's totalBytes in the text and the progress bar.
 */
package com.ixsalia.devicetest;

class ProgressUpdateTask implements Runnable {
    final DownloadActivity.ProgressMonitor monitor;
    private final int bytes;
    private final int speed;

    ProgressUpdateTask(DownloadActivity.ProgressMonitor progressMonitor, int bytes, int speed) {
        this.monitor = progressMonitor;
        this.bytes = bytes;
        this.speed = speed;
    }

    @Override
    public void run() {
        // Example: 2,621,440 of 5,242,880 bytes at 1,024,000 bytes per second shows "2.50 MB of
        // 5.00 MB, 1000 KB/s".
        this.monitor.downloadActivity.views.progressText.setText(String.format("%.2f MB of %.2f MB, %d KB/s", Double.valueOf(DownloadActivity.toMegabytes(this.bytes)), Double.valueOf(DownloadActivity.toMegabytes(this.monitor.downloadActivity.totalBytes)), Integer.valueOf(DownloadActivity.toKilobytes(this.speed))));
        this.monitor.downloadActivity.views.progressBar.setProgress(this.bytes);
    }
}
