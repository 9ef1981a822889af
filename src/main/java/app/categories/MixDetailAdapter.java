/*
 * Shows the images of one mid category with a single ImageView per item. When cachedNames is
 * non-null it decides both the count and the image sources, and each string is passed straight to
 * Glide. Otherwise the items come from endCategories, loaded from thumbnail URLs built from the
 * top, mid and end category names with the same request options as MixCategoryAdapter.
 */
package app.categories;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.R;
import com.dranora.clocks.model.EndCategory;

import java.util.ArrayList;
import java.util.Objects;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class MixDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<EndCategory> endCategories;
    public final String topName;
    public final String midName;
    public final Context context;
    public RequestOptions requestOptions;
    public final ArrayList<String> cachedNames;

    @Override
    public int getItemCount() {
        Integer num;
        // A non-null cachedNames wins even when it is empty, which gives zero items without
        // looking at endCategories.
        if (cachedNames != null) {
            num = Integer.valueOf(cachedNames.size());
        } else {
            Integer endCount = endCategories == null ? null : Integer.valueOf(endCategories.size());
            // With both lists null, requireNonNull throws a NullPointerException.
            num = Objects.requireNonNull(endCount);
        }
        return num;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(
                context).inflate(R.layout.list_item_mix_detail, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RequestBuilder<Drawable> requestBuilder;
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        if (cachedNames != null) {
            // Each cached string is loaded as-is, whether it is a path or a URL.
            requestBuilder = Glide.with(context).load(cachedNames.get(position));
        } else {
            EndCategory endCategory = endCategories != null ? endCategories.get(position) : null;
            requestBuilder = Glide.with(context).load(
                    "http://203.0.113.10/DranoRa/Thumb/" + topName + "/" + midName + "/"
                            + (endCategory != null ? endCategory.getName() : null));
        }
        // Glide shows a quarter-size copy of the same image while the full one loads.
        requestBuilder.thumbnail(0.25f);
        requestBuilder.apply(requestOptions).into(detailViewHolder.image);
    }

    public static final class DetailViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public DetailViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.ivMixDetail);
        }
    }

    public MixDetailAdapter(Context context, String topName, String midCatName,
                            ArrayList<EndCategory> endCategoryList, ArrayList<String> cachedNameList) {
        super();
        this.context = context;
        this.topName = topName;
        this.midName = midCatName;
        this.endCategories = endCategoryList;
        this.cachedNames = cachedNameList;
        // Disk caching of the source data, no memory cache, the ic_empty placeholder and RGB_565
        // decoding match the thumbnail rows in MixCategoryAdapter.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).centerCrop().dontAnimate()
                .dontTransform().placeholder(R.drawable.ic_empty).priority(Priority.IMMEDIATE).encodeFormat(Bitmap.CompressFormat.PNG)
                .format(DecodeFormat.PREFER_RGB_565);
        this.requestOptions = options;
    }
}
