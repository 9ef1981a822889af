package androidx.recyclerview.selection;

/**
 * Stand-in for androidx.recyclerview.selection (not served): maps adapter positions to
 * selection keys and back. The scope is kept as given; this stand-in treats both alike.
 */
public abstract class ItemKeyProvider<K> {
    public static final int SCOPE_MAPPED = 0;
    public static final int SCOPE_CACHED = 1;

    final int scope;

    protected ItemKeyProvider(int scope) {
        this.scope = scope;
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
