package androidx.recyclerview.selection;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview.selection (not served): keeps selection keys in a Bundle
 * as a Parcelable ArrayList.
 */
public final class StorageStrategy<K> {
    private final Class<K> type;

    private StorageStrategy(Class<K> type) {
        this.type = type;
    }

    public static <K extends Parcelable> StorageStrategy<K> createParcelableStorage(Class<K> type) {
        return new StorageStrategy<>(type);
    }

    void write(Bundle state, String name, Iterable<K> keys) {
        ArrayList<Parcelable> list = new ArrayList<>();
        for (K key : keys) {
            list.add((Parcelable) key);
        }
        state.putParcelableArrayList(name, list);
    }

    // Null when the bundle holds nothing under that name.
    List<K> read(Bundle state, String name) {
        state.setClassLoader(type.getClassLoader());
        ArrayList<Parcelable> list = state.getParcelableArrayList(name);
        if (list == null) {
            return null;
        }
        List<K> keys = new ArrayList<>();
        for (Parcelable key : list) {
            keys.add(type.cast(key));
        }
        return keys;
    }
}
