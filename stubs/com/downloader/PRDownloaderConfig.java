package com.downloader;

/**
 * Stand-in for PRDownloader's configuration, which is not served. The database flag is kept
 * as given; this stand-in has no resume database, so an interrupted download starts over.
 */
public final class PRDownloaderConfig {
    public final boolean databaseEnabled;

    private PRDownloaderConfig(Builder builder) {
        this.databaseEnabled = builder.databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        boolean databaseEnabled;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
