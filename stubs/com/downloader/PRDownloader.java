package com.downloader;

import android.content.Context;

/**
 * Stand-in for PRDownloader, which is not served: initialize keeps the configuration; the
 * downloads themselves run from DownloadRequest.start, one at a time on a background thread.
 */
public final class PRDownloader {
    static PRDownloaderConfig config;

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.config = config;
    }
}
