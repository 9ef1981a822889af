package com.downloader;

/** Stand-in for PRDownloader's completion callback (not served); called on the main thread. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
