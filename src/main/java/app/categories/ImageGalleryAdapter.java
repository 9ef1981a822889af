package app.categories;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.R;

import java.util.List;

import l.c.a.h;
import l.c.a.i_2;
import l.c.a.m.u.k_2;

/**
 * images can be replaced after construction; a() reads its size on every call.
 */
public final class ImageGalleryAdapter extends RecyclerView.e {
    public final Context context;
    public List<? extends l.e.a.f.b> images;
    public l.c.a.q.e options;

    @Override
    public int a() {
        return this.images.size();
    }

    @Override
    public void c(RecyclerView.a0 holder, int position) {
        GalleryViewHolder viewHolder = (GalleryViewHolder)holder;
        m.m.c.f.e(viewHolder, "viewHolder");
        i_2 requestManager = l.c.a.b.d(this.context);
        // position must be valid for images, or get throws IndexOutOfBoundsException.
        Uri uri = this.images.get(position).b();
        h request = requestManager.i();
        request.J = uri;
        request.N = true;
        request.b(this.options).H(viewHolder.image);
    }

    @Override
    public RecyclerView.a0 d(ViewGroup viewGroup, int viewType) {
        m.m.c.f.e(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_gallery, viewGroup, false);
        m.m.c.f.d(view, "LayoutInflater.from(view…allery, viewGroup, false)");
        return new GalleryViewHolder(view);
    }

    public ImageGalleryAdapter(Context context, List<? extends l.e.a.f.b> imageList) {
        super();
        m.m.c.f.e(context, "context");
        m.m.c.f.e(imageList, "imageList");
        this.context = context;
        this.images = imageList;
        // Built once per adapter and shared by every bind: ic_empty goes to s, PNG is the compress
        // format and PREFER_RGB_565 is passed to o.
        l.c.a.q.a requestOptions = ((l.c.a.q.e) ((l.c.a.q.e) ((l.c.a.q.e) ((l.c.a.q.e) (new l.c.a.q.e())
                .g(k_2.c_3).y(true).c().h().i())
                .s(R.drawable.ic_empty))
                .t(l.c.a.e.IMMEDIATE))
                .k(Bitmap.CompressFormat.PNG)).o(l.c.a.m.b.PREFER_RGB_565);
        m.m.c.f.d(requestOptions, "RequestOptions()\n       \u2026odeFormat.PREFER_RGB_565)");
        this.options = (l.c.a.q.e)requestOptions;
    }

    public static final class GalleryViewHolder extends RecyclerView.a0 {
        public final ImageView image;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            m.m.c.f.e(itemView, "itemView");
            View view = itemView.findViewById(R.id.ivGallery);
            m.m.c.f.d(view, "itemView.findViewById(R.id.ivGallery)");
            this.image = (ImageView) view;
        }
    }
}
