package com.ixsalia.version;

import com.ixsalia.devicetest.DownloadActivity;

/**
 * The upgrade package download screen: the download center of devicetest (size, download from
 * object storage, install).
 */
public class UpgradePackageDownload extends DownloadActivity {
}
