package com.downloader;

/** Stand-in for PRDownloader's progress callback (not served); called on the main thread. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
