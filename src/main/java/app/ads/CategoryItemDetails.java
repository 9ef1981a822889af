package app.ads;

import com.dranora.clocks.model.MidCategory;

import androidx.recyclerview.selection.ItemDetailsLookup;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs an adapter position with its MidCategory. getPosition() returns the position and getSelectionKey() returns the
 * category.
 */
public final class CategoryItemDetails extends ItemDetailsLookup.ItemDetails<MidCategory> {

    public final int position;

    public final MidCategory category;

    public CategoryItemDetails(int position, MidCategory category) {
        Intrinsics.checkNotNullParameter(category, "item");

        this.position = position;
        this.category = category;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public MidCategory getSelectionKey() {
        return this.category;
    }
}
