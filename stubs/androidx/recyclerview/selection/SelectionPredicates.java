package androidx.recyclerview.selection;

/** Stand-in for androidx.recyclerview.selection (not served): ready-made predicates. */
public final class SelectionPredicates {
    private SelectionPredicates() {
    }

    // Any key, at any position, any number of them.
    public static <K> SelectionTracker.SelectionPredicate<K> createSelectAnything() {
        return new SelectionTracker.SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSetStateAtPosition(int position, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSelectMultiple() {
                return true;
            }
        };
    }
}
