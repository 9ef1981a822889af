package l.d;

/** Stand-in for the null check the ads SDK's callers use: g returns the object or throws with the message. */
public final class d {
    public static <T> T g(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
