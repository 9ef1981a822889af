package android.app.wallpaper;

/** Absent from android-all 35, but named by Robolectric's ShadowWallpaperManager; a Gradle build finds it in android.jar. */
public final class WallpaperDescription {}
