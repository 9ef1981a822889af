/*
 * Binds one row per mid category of a top category: a title plus four thumbnails that Glide loads
 * from URLs built from the top, mid and end category names. Every load shares the RequestOptions
 * built in the constructor. Tapping a row's see-all card leads to openMidCategory, and on even
 * positions that can run through the interstitial callback instead of at once. openMidCategory
 * always starts WallpaperDetailActivity. It passes locally downloaded paths when FileHelper
 * reports any. Otherwise it creates a folder, starts one download per end category and passes the
 * end categories from the server.
 */
package app.categories;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.R;
import com.dranora.clocks.activities.WallpaperDetailActivity;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.model.EndCategory;
import com.dranora.clocks.model.MidCategory;
import com.dranora.clocks.model.TopCategory;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.ads.DownloadListener;
import app.ads.FileHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.request.DownloadRequestBuilder;
import l.f.b.a.a.c;
import l.f.b.a.a.m_2;

public final class MixCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final TopCategory topCategory;
    /**
     * Built once in the constructor and applied to every thumbnail request in onBindViewHolder.
     */
    public RequestOptions requestOptions;
    public final m_2 interstitial;

    @Override
    public int getItemCount() {
        Integer num = null;
        List<MidCategory> midCategory = topCategory.getMidCategory();
        if (midCategory != null) {
            num = Integer.valueOf(midCategory.size());
        }
        // A top category with a null mid category list makes requireNonNull throw rather than show
        // an empty list.
        return Objects.requireNonNull(num);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_mix, parent, false);
        return new MixViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MixViewHolder mixViewHolder = (MixViewHolder) holder;
        List<MidCategory> midCategory = topCategory.getMidCategory();
        // position indexes the mid category list directly, so it must stay below the count from
        // getItemCount().
        MidCategory category = midCategory != null ? midCategory.get(position) : null;
        String name = category != null ? category.getName() : null;
        if (name == null) {
            // The fallback becomes part of the thumbnail path too, so a nameless mid category
            // loads from a folder literally named No Name.
            name = "No Name";
        }
        List<EndCategory> endCategory = category != null ? category.getEndCategory() : null;
        mixViewHolder.title.setText(name);
        // The base path has no trailing separator, so each preview appends "/" and the end
        // category name to it.
        final String thumbBase = "http://203.0.113.10/DranoRa/Thumb/" + topCategory.getName() + "/" + name;

        // The first four end categories are shown as previews; a mid category with fewer leaves
        // the rest of the row on the placeholder.
        EndCategory first = endCategory != null && endCategory.size() > 0 ? endCategory.get(0) : null;
        // Each preview URL is the thumbnail base plus an end category name.
        RequestBuilder<Drawable> firstRequest = Glide.with(context).load(thumbBase + "/" + (first != null ? first.getName() : null));
        // Glide first shows a copy of the same image at a quarter of its size while the full one
        // loads.
        firstRequest.thumbnail(0.25f);
        firstRequest.apply(requestOptions).into(mixViewHolder.firstImage);

        EndCategory second = endCategory != null && endCategory.size() > 1 ? endCategory.get(1) : null;
        RequestBuilder<Drawable> secondRequest = Glide.with(context).load(thumbBase + "/" + (second != null ? second.getName() : null));
        secondRequest.thumbnail(0.25f);
        secondRequest.apply(requestOptions).into(mixViewHolder.secondImage);

        EndCategory third = endCategory != null && endCategory.size() > 2 ? endCategory.get(2) : null;
        RequestBuilder<Drawable> thirdRequest = Glide.with(context).load(thumbBase + "/" + (third != null ? third.getName() : null));
        thirdRequest.thumbnail(0.25f);
        thirdRequest.apply(requestOptions).into(mixViewHolder.thirdImage);

        EndCategory forth = endCategory != null && endCategory.size() > 3 ? endCategory.get(3) : null;
        RequestBuilder<Drawable> forthRequest = Glide.with(context).load(thumbBase + "/" + (forth != null ? forth.getName() : null));
        forthRequest.thumbnail(0.25f);
        forthRequest.apply(requestOptions).into(mixViewHolder.forthImage);
    }

    /**
     * Holds the title, the four preview images and the see-all card, and only the card gets a
     * click listener.
     */
    public final class MixViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final ImageView firstImage;
        public final ImageView secondImage;
        public final ImageView thirdImage;
        public final ImageView forthImage;
        public final MaterialCardView sellAllCard;

        @Override
        public void onClick(View v) {
            // Clicks on any view other than the see-all card are ignored.
            if (v == sellAllCard) {
                // On even positions a loaded interstitial is shown before the category opens
                if (getAdapterPosition() % 2 == 0 && interstitial.a()) {
                    interstitial.f();
                    // In this branch the category opens only from the listener's n() callback,
                    // after interstitial.b(...) is called, and the return below keeps it from also
                    // opening right away.
                    interstitial.c(new c() {
                        @Override
                        public void n() {
                            interstitial.b(new l.f.b.a.a.e.a().a());
                            // The adapter position is read again when the callback runs, not
                            // captured at click time.
                            openMidCategory(MixViewHolder.this.getAdapterPosition());
                        }
                    });
                    return;
                }
                openMidCategory(getAdapterPosition());
            }
        }

        public MixViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.tvName);
            this.firstImage = view.findViewById(R.id.ivFirst);
            this.secondImage = view.findViewById(R.id.ivSecond);
            this.thirdImage = view.findViewById(R.id.ivThird);
            this.forthImage = view.findViewById(R.id.ivForth);
            this.sellAllCard = view.findViewById(R.id.cvSellAll);
            this.sellAllCard.setOnClickListener(this);
        }
    }

    /**
     * Picks between two sources for the detail screen, local files or server downloads, based on
     * whether FileHelper reports any downloaded paths for this mid category name.
     */
    public final void openMidCategory(int catPosition) {
        try {
            List<MidCategory> midCategory = topCategory.getMidCategory();
            MidCategory category = midCategory != null ? midCategory.get(catPosition) : null;
            String midCatName = category != null ? category.getName() : null;
            if (midCatName == null) {
                midCatName = "No Name";
            }
            Collection<String> downloaded = FileHelper.getDownloadedPaths(midCatName, context);
            List<EndCategory> endCategory = category != null ? category.getEndCategory() : null;
            Intent intent = new Intent(context, WallpaperDetailActivity.class);
            intent.putExtra("LIST_TCAT_NAME", topCategory.getName());
            intent.putExtra("LIST_MCAT_NAME", midCatName);
            // Any stored path means the folder counts as already downloaded, so no download starts
            // and no SERVER_LIST is sent.
            if (!downloaded.isEmpty()) {
                ArrayList<String> downloadedList = new ArrayList<>();
                downloadedList.addAll(downloaded);
                intent.putStringArrayListExtra("DOWNLOADED_LIST", downloadedList);
                Log.e("TAG", "catPosition: AlreadyDownload");
            } else {
                String topName = topCategory.getName();
                // base is the download directory itself, and file is the sub-folder named after
                // the mid category inside it.
                File base = new File(String.valueOf(FileHelper.getDownloadDirectory(context)));
                File file = new File(FileHelper.getDownloadDirectory(context), midCatName);
                // A name that resolves outside the download directory fails this check. For
                // example "../x" gives a canonical path beside the directory, not under it, so no
                // folder is made and no file is fetched, yet the activity still opens with
                // SERVER_LIST.
                boolean dirInside = isInside(base, file);
                if (dirInside && !file.exists()) {
                    file.mkdirs();
                }
                // The flag is cleared before any download of this batch starts.
                AppController.getPreferences().edit().putBoolean("DOWNLOADED_COMPLETE", false).apply();
                // A null end category list throws here, after the folder has been made and the
                // flag cleared.
                Objects.requireNonNull(endCategory);
                // i counts every end category, skipped ones included, so the index given to
                // DownloadListener matches the item's place in endCategory. For example, if the
                // third item is skipped the fourth still gets 3.
                int i = 0;
                for (EndCategory item : endCategory) {
                    // Each file name is checked on its own as well, so a name that climbs out of
                    // the folder is skipped while the others download.
                    if (dirInside && isInside(file, new File(file, String.valueOf(item.getName())))) {
                        String imageUrl = "http://203.0.113.10/DranoRa/Original/" + topName + "/"
                                + midCatName + "/" + item.getName();
                        // Only spaces are encoded as %20, and other characters pass through
                        // unchanged; a malformed result makes the URL constructor throw
                        // MalformedURLException, which is an IOException.
                        URL url = new URL(imageUrl.replace(" ", "%20"));
                        Log.e("TAG", "downloadImage: " + url);
                        // Each file is saved into the mid category folder under its end category
                        // name, and DownloadListener receives the item index and the full list.
                        new DownloadRequestBuilder(
                                url.toString(), file.getPath(), item.getName()).build().start(
                                new DownloadListener(i, endCategory));
                    }
                    i++;
                }
                // Copies every end category, including any that were skipped above, so the detail
                // screen lists them all.
                ArrayList serverList = new ArrayList();
                Iterator<EndCategory> it = endCategory.iterator();
                while (it.hasNext()) {
                    EndCategory item = it.next();
                    serverList.add(item);
                }
                Log.e("TAG", "catPosition: Server");
                intent.putParcelableArrayListExtra("SERVER_LIST", serverList);
            }
            context.startActivity(intent);
        } catch (IOException e) {
            // An IOException from a canonical path lookup or from building a URL escapes
            // unchecked; the throw is there only so the compiler accepts that the method ends.
            throw sneakyThrow(e);
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is added so
     * that /a/bc does not count as inside /a/b. A target equal to base is not inside either,
     * because /a/b does not start with /a/b/.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.getCanonicalPath().startsWith(prefix);
    }

    public MixCategoryAdapter(Context context, TopCategory topCategory, m_2 interstitial) {
        super();
        this.context = context;
        this.topCategory = topCategory;
        this.interstitial = interstitial;
        // The source data is cached on disk while the memory cache is skipped, so every bind reads
        // from disk or network. Images are decoded as RGB_565 and show ic_empty until loaded.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).centerCrop().dontAnimate()
                .dontTransform().placeholder(R.drawable.ic_empty).priority(Priority.IMMEDIATE).encodeFormat(Bitmap.CompressFormat.PNG)
                .format(DecodeFormat.PREFER_RGB_565);
        this.requestOptions = options;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // checked exception leaves without any throws clause.
        throw (T) thrown;
    }
}
