/*
 * Maps a touch event to the MidCategory under it for RecyclerView selection. It finds the child
 * view at the event's coordinates. When that child's holder is a
 * CategoryAdapter.CategoryViewHolder, it reads the item at the holder's adapter position in the
 * top category's mid-category list and wraps position and item in a CategoryItemDetails. Touches
 * over empty space, or over any other holder type, yield null.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.categories.CategoryAdapter;
import com.dranora.clocks.model.MidCategory;

import java.util.List;

import androidx.recyclerview.selection.ItemDetailsLookup;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryDetailsLookup extends ItemDetailsLookup<MidCategory> {

    public final RecyclerView mRecyclerView;

    public CategoryDetailsLookup(RecyclerView mRecyclerView) {
        Intrinsics.checkNotNullParameter(mRecyclerView, "mRecyclerView");
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public ItemDetailsLookup.ItemDetails<MidCategory> getItemDetails(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // findChildViewUnder takes the event's x and y in the RecyclerView's own coordinates and
        // returns null when no child lies under the touch.
        View view = this.mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null) {
            RecyclerView.ViewHolder viewHolder =
                    this.mRecyclerView.getChildViewHolder(view);
            if (viewHolder instanceof CategoryAdapter.CategoryViewHolder) {
                CategoryAdapter.CategoryViewHolder holder =
                        (CategoryAdapter.CategoryViewHolder) viewHolder;
                List<MidCategory> midCategories = holder.adapter.topCategory.getMidCategory();
                // If the top category has no mid-category list, this throws instead of returning
                // null details.
                Intrinsics.checkNotNull(midCategories);
                // holder.getAdapterPosition() serves as both the list index and the reported position, so the
                // adapter's order must match getMidCategory().
                MidCategory item = midCategories.get(holder.getAdapterPosition());
                return new CategoryItemDetails(holder.getAdapterPosition(), item);
            }
        }
        // A null result tells the selection library that no selectable item is at this point.
        return null;
    }
}
