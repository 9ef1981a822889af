package app.categories;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;
import com.dranora.clocks.R;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.services.ClockWallpaperService;
import com.google.android.material.card.MaterialCardView;

import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

import l.c.a.h;
import l.c.a.i_2;
import l.f.b.a.a.m_2;

/**
 * One thumbnail per entry in images; a card tap sets the live clock wallpaper, on some taps only
 * after interstitialAd.
 */
public final class WallpaperAdapter extends RecyclerView.e {
    public final Context context;
    public final int[] images;
    public final m_2 interstitialAd;

    @Override
    public int a() {
        return this.images.length;
    }

    @Override
    public void c(RecyclerView.a0 holder, int position) {
        WallpaperViewHolder WallpaperViewHolder = (WallpaperViewHolder) holder;

        m.m.c.f.e(WallpaperViewHolder, "holder");
        i_2 requestManager = l.c.a.b.d(this.context);
        // position must lie within images, or ArrayIndexOutOfBoundsException is thrown.
        Integer resourceId = images[position];
        h request = requestManager.i();
        request.J = resourceId;
        request.N = true;
        // Sign the request with the app version and the UI night mode
        Context requestContext = request.E;
        int signatureConstant = l.c.a.r.a.d;
        ConcurrentMap<String, l.c.a.m.m_2> versionKeys = l.c.a.r.b.a;
        String packageName = requestContext.getPackageName();
        // Version keys are cached per package name, so the package manager is queried only on a
        // cache miss.
        l.c.a.m.m_2 versionKey = l.c.a.r.b.a.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = requestContext.getPackageManager().getPackageInfo(requestContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature",
                        Helpers.newBuilderFrom("Cannot resolve info for").append(requestContext.getPackageName()).toString(), e);
                packageInfo = null;
            }
            // Without package info a random UUID stands in, so the key matches no version and
            // lasts only as long as its cache entry.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            l.c.a.r.d newKey = new l.c.a.r.d(version);
            // If another thread stored a key first, putIfAbsent keeps that one and newKey is
            // dropped, so all binds share a single key.
            versionKey = l.c.a.r.b.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // 0x30 is the UI_MODE_NIGHT_MASK bits, for example 0x20 for night and 0x10 for day; other
        // uiMode bits leave the signature unchanged.
        int nightMode = requestContext.getResources().getConfiguration().uiMode & 0x30;
        l.c.a.r.a signature = new l.c.a.r.a(nightMode, versionKey);
        h signedRequest = request.b((l.c.a.q.e) new l.c.a.q.e().w(signature));
        signedRequest.J(0.25F);
        signedRequest.H(WallpaperViewHolder.image);
    }

    @Override
    public RecyclerView.a0 d(ViewGroup parent, int viewType) {
        m.m.c.f.e(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_clock, parent, false);
        m.m.c.f.d(view, "view");
        return new WallpaperViewHolder(view);
    }

    public WallpaperAdapter(Context context, int[] myImageList, m_2 interstitialAd) {
        super();
        m.m.c.f.e(context, "context");
        m.m.c.f.e(myImageList, "myImageList");
        m.m.c.f.e(interstitialAd, "interstitialAd");
        this.context = context;
        this.images = myImageList;
        this.interstitialAd = interstitialAd;
    }

    /**
     * sessionCount is stored before anything else. clear() runs before the resolve check, so the
     * current wallpaper is reset even when only the toast appears. Any exception is only printed.
     */
    public static final void applyWallpaper(WallpaperAdapter adapter, int sessionCount) {
        AppController.sessionCount = sessionCount;
        Context context = adapter.context;
        try {
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            wallpaperManager.clear();
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    new ComponentName(context, ClockWallpaperService.class));
            // Resolving first avoids ActivityNotFoundException on devices with no handler for this
            // action.
            if (intent.resolveActivity(context.getPackageManager()) != null)
                context.startActivity(intent);
            else
                Toast.makeText(context, "Not Supported WallPaper", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final class WallpaperViewHolder extends RecyclerView.a0 implements View.OnClickListener {
        public MaterialCardView card;
        public ImageView image;

        @Override
        public void onClick(View v) {
            m.m.c.f.e(v, "v");
            // Only the card has this listener, so only its clicks act.
            if (((View) this.card).getId() == v.getId()) {
                // Only when e() is even (0, 2, 4, ...) and interstitialAd.a() is true does the ad
                // path run; every other tap applies at once.
                if (e() % 2 == 0 && interstitialAd.a()) {
                    interstitialAd.f();
                    interstitialAd.c(new l.f.b.a.a.c() {
                        @Override
                        public void n() {
                            interstitialAd.b(new l.f.b.a.a.e.a().a());
                            WallpaperViewHolder holder = WallpaperViewHolder.this;
                            // e() is read when n runs, not at tap time.
                            applyWallpaper(holder.adapter(), holder.e());
                        }
                    });
                } else {
                    applyWallpaper(WallpaperAdapter.this, e());
                }
            }
        }

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            m.m.c.f.e(itemView, "itemView");
            View view = itemView.findViewById(R.id.ivClock);
            m.m.c.f.d(view, "itemView.findViewById(R.id.ivClock)");
            this.image = (ImageView) view;
            view = itemView.findViewById(R.id.cvClock);
            m.m.c.f.d(view, "itemView.findViewById(R.id.cvClock)");
            this.card = (MaterialCardView) view;
            this.card.setOnClickListener(this);
        }

        final WallpaperAdapter adapter() {
            return WallpaperAdapter.this;
        }
    }
}
