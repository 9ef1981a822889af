/*
 * Requests queue on one daemon thread, so a later download waits for an earlier one, unlike
 * PRDownloader, whose default executor runs several downloads at once.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for PRDownloader's request (not served). start() queues the download on one
 * background thread, so requests run one after another in the order started. The URL is read
 * with HttpURLConnection (which honours the http.proxyHost settings) into dirPath/fileName;
 * progress after each chunk, then completion or the error, are posted to the main looper.
 */
public final class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnProgressListener progressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Error error = download(main);
            main.post(() -> {
                if (error == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(error);
                }
            });
        });
        // The id here is a running count, unlike PRDownloader, which derives the id from the URL,
        // directory and file name, so the same request gets the same id again.
        return NEXT_ID.incrementAndGet();
    }

    // Returns null on success; a failed download leaves no partial file behind.
    private Error download(Handler main) {
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                return new Error(code, null);
            }
            long total = connection.getContentLengthLong();
            new File(dirPath).mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    OnProgressListener listener = progressListener;
                    if (listener != null) {
                        Progress progress = new Progress(done, total);
                        main.post(() -> listener.onProgress(progress));
                    }
                }
            }
            return null;
        } catch (IOException e) {
            file.delete();
            return new Error(0, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
