package com.downloader;

/**
 * Stand-in for PRDownloader's progress value (not served): bytes written so far and the
 * response's length, -1 when the server sends none.
 */
public final class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
