/*
 * Lists drawable resources as clock previews in a RecyclerView and, when a preview card is tapped,
 * opens the system screen for choosing ClockWallpaperService as the live wallpaper. On bind, each
 * resource id is loaded with Glide under a resource signature. A tap either applies at once or
 * defers applying to a callback registered with interstitialAd.c(). applyWallpaper first writes
 * the int it receives to AppController.sessionCount and to the SESSION_COUNT preference, then
 * clears the current wallpaper and fires the change intent.
 */
package app.categories;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.R;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.services.ClockWallpaperService;
import com.google.android.material.card.MaterialCardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;
import l.f.b.a.a.m_2;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Drawable resource ids; the item count is the array length and position indexes it directly.
     */
    public final int[] images;
    public final m_2 interstitialAd;

    @Override
    public int getItemCount() {
        return this.images.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;

        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        RequestManager requestManager = Glide.with(this.context);
        // Boxing to Integer selects Glide's load(Integer) overload, which treats the value as a
        // resource id.
        Integer resourceId = images[position];
        RequestBuilder<Drawable> request = requestManager.load(resourceId);
        // Sign the request with the app version and the UI night mode
        RequestBuilder<Drawable> signedRequest = request.apply(RequestOptions.signatureOf(AndroidResourceSignature.obtain(context)));
        signedRequest.thumbnail(0.25F);
        signedRequest.into(viewHolder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_clock, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new WallpaperViewHolder(view);
    }

    public WallpaperAdapter(Context context, int[] myImageList, m_2 interstitialAd) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(myImageList, "myImageList");
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        this.context = context;
        this.images = myImageList;
        this.interstitialAd = interstitialAd;
    }

    /**
     * Static and given the adapter explicitly so the callback in WallpaperViewHolder can reach it
     * through adapter(); the int is stored before any wallpaper work, so it is saved even when
     * later steps fail.
     */
    public static final void applyWallpaper(WallpaperAdapter adapter, int sessionCount) {
        AppController.sessionCount = sessionCount;
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        AppController.getPreferences().edit().putInt("SESSION_COUNT", sessionCount).apply();
        Context context = adapter.context;
        try {
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            // clear() runs before the intent is resolved, so the current wallpaper is reset even
            // when the toast path is taken or the user leaves the picker.
            wallpaperManager.clear();
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    new ComponentName(context, ClockWallpaperService.class));
            // resolveActivity returns null when no installed activity handles the action, and then
            // only the toast is shown.
            if (intent.resolveActivity(context.getPackageManager()) != null)
                context.startActivity(intent);
            else
                Toast.makeText(context, "Not Supported WallPaper", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception, such as from clear() or startActivity, is only printed, with no
            // message to the user.
            e.printStackTrace();
        }
    }

    public final class WallpaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialCardView card;
        public ImageView image;

        @Override
        public void onClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            // Compares view ids, and the listener is registered only on card, so this matches taps
            // on the card.
            if (this.card.getId() == v.getId()) {
                // Only when getAdapterPosition() is even (0, 2, 4, ...) and interstitialAd.a() is true does the ad
                // path run; every other tap applies at once.
                if (getAdapterPosition() % 2 == 0 && interstitialAd.a()) {
                    interstitialAd.f();
                    interstitialAd.c(new l.f.b.a.a.c() {
                        @Override
                        public void n() {
                            interstitialAd.b(new l.f.b.a.a.e.a().a());
                            // Inside the anonymous class this is the callback, so the holder is
                            // named explicitly to reach getAdapterPosition() and adapter().
                            WallpaperViewHolder holder = WallpaperViewHolder.this;
                            // getAdapterPosition() is read when n runs, not at tap time.
                            applyWallpaper(holder.adapter(), holder.getAdapterPosition());
                        }
                    });
                } else {
                    applyWallpaper(WallpaperAdapter.this, getAdapterPosition());
                }
            }
        }

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.ivClock);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.ivClock)");
            this.image = (ImageView) view;
            view = itemView.findViewById(R.id.cvClock);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.cvClock)");
            this.card = (MaterialCardView) view;
            this.card.setOnClickListener(this);
        }

        /**
         * Gives the anonymous callback a way to pass the enclosing adapter to the static
         * applyWallpaper.
         */
        final WallpaperAdapter adapter() {
            return WallpaperAdapter.this;
        }
    }
}
