package com.downloader;

/**
 * Stand-in for PRDownloader's error (not served): either the server answered with an HTTP
 * status of 400 or more, or the connection or the file write failed with an exception.
 */
public final class Error {
    private final int responseCode;
    private final Exception connectionException;

    public Error(int responseCode, Exception connectionException) {
        this.responseCode = responseCode;
        this.connectionException = connectionException;
    }

    public boolean isServerError() {
        return connectionException == null;
    }

    public boolean isConnectionError() {
        return connectionException != null;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Exception getConnectionException() {
        return connectionException;
    }

    @Override
    public String toString() {
        return isServerError() ? "server error: HTTP " + responseCode
                : "connection error: " + connectionException;
    }
}
