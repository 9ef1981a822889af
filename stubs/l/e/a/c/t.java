package l.e.a.c;

/** Stand-in for the image picker's return mode (not served; short name kept as called). */
public enum t {
    NONE, GALLERY_ONLY, ALL, CAMERA_ONLY
}
