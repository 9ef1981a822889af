/*
 * Lets each MidCategory serve as its own selection key, converting between keys and positions
 * through the list it is given.
 */
package app.ads;

import com.dranora.clocks.model.MidCategory;

import java.util.List;

import androidx.recyclerview.selection.ItemKeyProvider;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryKeyProvider extends ItemKeyProvider<MidCategory> {

    public final List<MidCategory> items;

    public CategoryKeyProvider(int scope, List<MidCategory> items) {
        super(scope);
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    public MidCategory getKey(int position) {
        return this.items.get(position);
    }

    @Override
    public int getPosition(MidCategory key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // indexOf compares with MidCategory.equals and returns the first match, or -1 when the key
        // is not in the list.
        return this.items.indexOf(key);
    }
}
