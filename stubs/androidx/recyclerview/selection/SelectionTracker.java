/*
 * Imitates the selection library's tracker for touch input only: a GestureDetector on the
 * RecyclerView turns long presses and taps into selection changes, which rebind items and notify
 * observers. Unlike the library's tracker, this stub has no public select, deselect or
 * setItemsSelected calls, and it has neither drag-to-extend nor mouse band selection. A selection
 * here changes only through long presses, taps, clearSelection and restoring saved state.
 */
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview.selection's SelectionTracker (not served). build() attaches
 * a touch listener to the RecyclerView: a long press on an item selects it; while anything is
 * selected, a tap on an item toggles it (and the item's own click does not fire). Every change
 * rebinds the item through the adapter and tells the observers, on the main thread.
 */
public final class SelectionTracker<K> {
    private final String selectionId;
    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final ItemDetailsLookup<K> detailsLookup;
    private final StorageStrategy<K> storage;
    private final SelectionPredicate<K> predicate;
    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();
    // Set once a long press or a tap was handled here; the rest of that gesture is intercepted.
    private boolean consumed;

    private SelectionTracker(Builder<K> builder) {
        this.selectionId = builder.selectionId;
        this.recyclerView = builder.recyclerView;
        this.keyProvider = builder.keyProvider;
        this.detailsLookup = builder.detailsLookup;
        this.storage = builder.storage;
        this.predicate = builder.predicate;
        GestureDetector detector = new GestureDetector(recyclerView.getContext(), new Gestures());
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    consumed = false;
                }
                detector.onTouchEvent(e);
                return consumed;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    public boolean isSelected(K key) {
        return selection.contains(key);
    }

    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    public Selection<K> getSelection() {
        return selection;
    }

    public void addObserver(SelectionObserver<K> observer) {
        observers.add(observer);
    }

    // False when nothing was selected.
    public boolean clearSelection() {
        if (selection.isEmpty()) {
            return false;
        }
        List<K> cleared = new ArrayList<>(selection.keys);
        selection.keys.clear();
        for (K key : cleared) {
            changed(key, false);
        }
        for (SelectionObserver<K> observer : observers) {
            observer.onSelectionCleared();
        }
        for (SelectionObserver<K> observer : observers) {
            observer.onSelectionChanged();
        }
        return true;
    }

    public void onSaveInstanceState(Bundle state) {
        storage.write(state, stateKey(), selection.keys);
    }

    // Puts back the saved keys (if any were saved under this id), rebinds and reports each one.
    public void onRestoreInstanceState(Bundle state) {
        List<K> keys = storage.read(state, stateKey());
        if (keys == null) {
            return;
        }
        List<K> old = new ArrayList<>(selection.keys);
        selection.keys.clear();
        selection.keys.addAll(keys);
        for (K key : old) {
            rebind(key);
        }
        for (K key : keys) {
            changed(key, true);
        }
        for (SelectionObserver<K> observer : observers) {
            observer.onSelectionRestored();
        }
    }

    private String stateKey() {
        return "androidx.recyclerview.selection:" + selectionId;
    }

    // Selects or deselects one key when the predicate allows it; true when it changed.
    private boolean setSelected(K key, int position, boolean selected) {
        if (selection.contains(key) == selected || !predicate.canSetStateForKey(key, selected)
                || !predicate.canSetStateAtPosition(position, selected)) {
            return false;
        }
        if (selected && !predicate.canSelectMultiple()) {
            clearSelection();
        }
        if (selected) {
            selection.keys.add(key);
        } else {
            selection.keys.remove(key);
        }
        changed(key, selected);
        for (SelectionObserver<K> observer : observers) {
            observer.onSelectionChanged();
        }
        return true;
    }

    // Rebinds one key's item and reports its new state.
    private void changed(K key, boolean selected) {
        rebind(key);
        for (SelectionObserver<K> observer : observers) {
            observer.onItemStateChanged(key, selected);
        }
    }

    private void rebind(K key) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int position = keyProvider.getPosition(key);
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position, "Selection-Changed");
        }
    }

    private final class Gestures implements GestureDetector.OnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
            if (details != null && details.getSelectionKey() != null) {
                // Here a long press selects only the one item; in the library, dragging on after
                // the long press also extends the selection across the items the finger passes.
                setSelected(details.getSelectionKey(), details.getPosition(), true);
                consumed = true;
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            ItemDetailsLookup.ItemDetails<K> details = hasSelection() ? detailsLookup.getItemDetails(e) : null;
            if (details == null || details.getSelectionKey() == null) {
                return false;
            }
            K key = details.getSelectionKey();
            setSelected(key, details.getPosition(), !isSelected(key));
            consumed = true;
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionRefresh() {
        }

        public void onSelectionChanged() {
        }

        public void onSelectionRestored() {
        }

        public void onSelectionCleared() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        final String selectionId;
        final RecyclerView recyclerView;
        final ItemKeyProvider<K> keyProvider;
        final ItemDetailsLookup<K> detailsLookup;
        final StorageStrategy<K> storage;
        SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.selectionId = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
            this.storage = storage;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            return new SelectionTracker<>(this);
        }
    }
}
