package app.categories;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.R;
import com.dranora.clocks.model.EndCategory;

import java.util.ArrayList;
import java.util.Objects;

import l.c.a.h;
import l.c.a.m.u.k_2;

/**
 * Shows one image per entry: local entries from cachedNames when given, otherwise thumbnail URLs
 * built from endCategories.
 */
public final class MixDetailAdapter extends RecyclerView.e<RecyclerView.a0> {
    public final ArrayList<EndCategory> endCategories;
    public final String topName;
    public final String midName;
    public final Context context;
    public l.c.a.q.e requestOptions;
    public final ArrayList<String> cachedNames;

    @Override
    public int a() {
        Integer num;
        // cachedNames wins whenever it is non-null, even when empty, and then no rows show.
        if (cachedNames != null) {
            num = Integer.valueOf(cachedNames.size());
        } else {
            ArrayList<EndCategory> arrayList = endCategories;
            Integer num2 = arrayList == null ? null : Integer.valueOf(arrayList.size());
            // Throws NullPointerException when both lists are null.
            num = Objects.requireNonNull(num2);
        }
        return num;
    }

    @Override
    public RecyclerView.a0 d(ViewGroup parent, int type) {
        View inflate = LayoutInflater.from(
                context).inflate(R.layout.list_item_mix_detail, parent, false);
        return new DetailViewHolder(inflate);
    }

    @Override
    public void c(RecyclerView.a0 holder, int position) {
        h requestBuilder;
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        ArrayList<String> arrayList = cachedNames;
        if (arrayList != null) {
            // A cached entry is loaded as given, with no URL prefix.
            requestBuilder = l.c.a.b.d(context).k(arrayList.get(position));
        } else {
            EndCategory endCategory = endCategories != null ? endCategories.get(position) : null;
            // For example, top "Nature", mid "Sea" and end "Rock" give Thumb/Nature/Sea/Rock.
            requestBuilder = l.c.a.b.d(context).k(
                    "http://203.0.113.10/DranoRa/Thumb/" + topName + "/" + midName + "/"
                            + (endCategory != null ? endCategory.getName() : null));
        }
        requestBuilder.J(0.25f);
        requestBuilder.b(requestOptions).H(detailViewHolder.image);
    }

    public static final class DetailViewHolder extends RecyclerView.a0 {
        public final ImageView image;

        public DetailViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ivMixDetail);
            this.image = (ImageView) findViewById;
        }
    }

    public MixDetailAdapter(Context context2, String topName2, String midCatName,
                            ArrayList<EndCategory> endCategoryList, ArrayList<String> cachedNameList) {
        super();
        this.context = context2;
        this.topName = topName2;
        this.midName = midCatName;
        this.endCategories = endCategoryList;
        this.cachedNames = cachedNameList;
        // MixCategoryAdapter builds the same option chain. Change both together.
        l.c.a.q.a options = ((l.c.a.q.e) ((l.c.a.q.e) ((l.c.a.q.e) ((l.c.a.q.e) new l.c.a.q.e().g(k_2.c_3).y(true).c().h()
                .i()).s(R.drawable.ic_empty)).t(l.c.a.e.IMMEDIATE)).k(Bitmap.CompressFormat.PNG))
                .o(l.c.a.m.b.PREFER_RGB_565);
        this.requestOptions = (l.c.a.q.e) options;
    }
}
