/*
 * Shows a list of images in a RecyclerView, one per element of images, each loaded with Glide from
 * the Uri that the element's b() returns. Every bind reuses one RequestOptions built in the
 * constructor. The holder is a static nested class holding only the image view, so all loading
 * work stays in the adapter.
 */
package app.categories;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.R;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

/**
 * images can be replaced after construction; getItemCount() reads its size on every call.
 */
public final class ImageGalleryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Stores the same list object the constructor received, so later changes to that list change
     * what the adapter shows.
     */
    public List<? extends l.e.a.f.b> images;
    public RequestOptions options;

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder viewHolder = (GalleryViewHolder)holder;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Glide.with(context) ties the request to that context's lifecycle, and into(image) clears
        // any earlier load on the same recycled view, so a reused holder does not show the
        // previous row's image.
        RequestManager requestManager = Glide.with(this.context);
        Uri uri = this.images.get(position).b();
        RequestBuilder<Drawable> request = requestManager.load(uri);
        request.apply(this.options).into(viewHolder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Inflates with the parent's context rather than the adapter's, so the parent's theme
        // applies; attachToRoot is false since RecyclerView attaches the view.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_gallery, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(view…allery, viewGroup, false)");
        return new GalleryViewHolder(view);
    }

    public ImageGalleryAdapter(Context context, List<? extends l.e.a.f.b> imageList) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imageList, "imageList");
        this.context = context;
        this.images = imageList;
        // Built once per adapter and shared by every bind: ic_empty is the placeholder, PNG is the compress
        // format and PREFER_RGB_565 the decode format.
        RequestOptions requestOptions = (new RequestOptions())
                .diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).centerCrop().dontAnimate().dontTransform()
                .placeholder(R.drawable.ic_empty)
                .priority(Priority.IMMEDIATE)
                .encodeFormat(Bitmap.CompressFormat.PNG).format(DecodeFormat.PREFER_RGB_565);
        Intrinsics.checkNotNullExpressionValue(requestOptions, "RequestOptions()\n       \u2026odeFormat.PREFER_RGB_565)");
        // DATA keeps fetched source data on disk while skipMemoryCache(true) keeps decoded images
        // out of memory, so scrolling back to a row decodes it again.
        this.options = requestOptions;
    }

    public static final class GalleryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // checkNotNullExpressionValue throws if the layout lacks ivGallery, so a wrong layout
            // fails when the holder is built, not on bind.
            View view = itemView.findViewById(R.id.ivGallery);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.ivGallery)");
            this.image = (ImageView) view;
        }
    }
}
