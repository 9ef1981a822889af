/*
 * Shows one thumbnail per entry of a TopCategory's mid-category list in a RecyclerView, marks
 * entries that the selection tracker reports as selected, and opens FullImageActivity when a
 * thumbnail is tapped. Each bind builds an image address from a fixed base, the top category's
 * name and the entry's name, and loads it with Glide using per-request settings plus the options
 * built once in the constructor. The view holder is an inner class, so a tap reads the adapter's
 * topCategory and context directly and passes the whole list with the tapped position.
 */
package app.categories;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;
import com.dranora.clocks.R;
import com.dranora.clocks.activities.FullImageActivity;
import com.dranora.clocks.model.MidCategory;
import com.dranora.clocks.model.TopCategory;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.selection.SelectionTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Read on every bind through isSelected with the MidCategory at that position, so the
     * tracker's keys are MidCategory objects.
     */
    public SelectionTracker<MidCategory> selectionTracker;
    public Context context;
    public RequestOptions options;
    public TopCategory topCategory;

    @Override
    public int getItemCount() {
        List<MidCategory> midCategory = this.topCategory.getMidCategory();
        Integer num = midCategory != null ? midCategory.size() : null;
        // A TopCategory whose list is null makes checkNotNull throw here rather than report zero
        // items.
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder)holder;
        Intrinsics.checkNotNullParameter(categoryViewHolder, "holder");
        List<MidCategory> midCategory = this.topCategory.getMidCategory();

        // The address is base + top name + "/" + entry name; with top name Sport and entry name
        // a.png it ends in Sport/a.png.
        StringBuilder urlBuilder = Helpers.newBuilderFrom("http://203.0.113.10/DranoRa/Thumb/").append(this.topCategory
                .getName()).append("/");
        String name = null;
        if (midCategory != null) {
            MidCategory item = midCategory.get(position);
            if (item != null) {
                name = item.getName();
            }
        }
        String imageUrl = urlBuilder.append(name).toString();
        {
            RequestBuilder<Drawable> request = Glide.with(this.context).load(imageUrl);
            request.thumbnail(0.25f);
            request.placeholder(R.drawable.ic_empty).diskCacheStrategy(DiskCacheStrategy.NONE).apply(this.options).into(categoryViewHolder.image);
        }
        List<MidCategory> list = this.topCategory.getMidCategory();
        Intrinsics.checkNotNull(list);
        // Re-reads the list for the selection check; unlike the name lookup above, a null list
        // throws here.
        MidCategory categoryItem = list.get(position);
        SelectionTracker<MidCategory> tracker = this.selectionTracker;
        // selectionTracker must be set before the first bind; otherwise
        // Intrinsics.throwUninitializedPropertyAccessException throws.
        if (tracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSelectionTracker");
            throw null;
        }
        // GONE rather than INVISIBLE, so an unselected item's icon takes no layout space.
        categoryViewHolder.selectedIcon
                .setVisibility(tracker.isSelected(categoryItem) ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getItemId(int position) {
        List<MidCategory> midCategory = this.topCategory.getMidCategory();
        MidCategory category = midCategory != null ? midCategory.get(position) : null;
        // The id is the entry's hashCode, or 0 when the list or entry is null, so entries with
        // equal hash codes share an id.
        return category != null ? (long)category.hashCode() : 0L;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_general, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…m_general, parent, false)");
        return new CategoryViewHolder(view);
    }

    public CategoryAdapter(Context context, TopCategory topCategory) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(topCategory, "topCategory");
        this.context = context;
        this.topCategory = topCategory;
        // skipMemoryCache(true) keeps decoded images out of Glide's memory cache, DATA stores the
        // fetched source data on disk, and PREFER_RGB_565 asks for 2-byte pixels without alpha.
        RequestOptions requestOptions = (new RequestOptions())
                .diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).centerCrop().dontAnimate().dontTransform()
                .placeholder(R.drawable.ic_empty).priority(Priority.IMMEDIATE)
                .encodeFormat(Bitmap.CompressFormat.PNG).format(DecodeFormat.PREFER_RGB_565);
        Intrinsics.checkNotNullExpressionValue(requestOptions, "RequestOptions()\n       \u2026odeFormat.PREFER_RGB_565)");
        this.options = requestOptions;
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final CategoryAdapter adapter = CategoryAdapter.this;
        public final ImageView image;

        public final ImageView selectedIcon;

        @Override
        public void onClick(View v) {
            if (Intrinsics.areEqual(v, this.image)) {
                List<MidCategory> midCategory = topCategory.getMidCategory();
                Intrinsics.checkNotNull(midCategory);
                // putParcelableArrayListExtra takes an ArrayList, so the entries are copied into a
                // new one in the same order, which keeps the passed position pointing at the
                // tapped entry.
                ArrayList list = new ArrayList<>();

                for (MidCategory item : midCategory)
                    list.add(item);

                Intent intent = new Intent(context, FullImageActivity.class);
                intent.putParcelableArrayListExtra("PUBG_LIST", list);
                intent.putExtra("LIST_TCAT_NAME", topCategory.getName());
                // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) if the holder's item
                // has been removed and layout has not caught up.
                intent.putExtra("PUBG_LIST_POSITION", getAdapterPosition());
                CategoryAdapter.this.context.startActivity(intent);
            }
        }

        public CategoryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.ivGeneral);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.ivGeneral)");
            this.image = (ImageView) view;
            view = itemView.findViewById(R.id.ivSelected);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.ivSelected)");
            this.selectedIcon = (ImageView) view;

            this.image.setOnClickListener(this);
        }
    }
}
