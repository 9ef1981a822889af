package l.e.a.c;

/**
 * Stand-in for the image picker's save path of captured images (not served; short name kept as
 * called): a directory name, or a full path when isFullPath.
 */
public final class r {
    public static final r g = new r("Camera", false);

    public final String path;
    public final boolean isFullPath;

    public r(String path, boolean isFullPath) {
        this.path = path;
        this.isFullPath = isFullPath;
    }
}
