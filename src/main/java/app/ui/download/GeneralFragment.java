/*
 * Shows the sub-categories of one top category in a four-column grid where the user can select
 * several items at once. From there the user can download the selected files into a folder for the
 * category under the app's files directory, or set a wallpaper from files already downloaded.
 * onActivityCreated loads a native ad, wires the three buttons to onClick, builds the adapter and
 * a SelectionTracker keyed by MidCategory, and registers an observer. The observer copies the
 * selection into selectedItems and shows or hides the count row and the download button.
 * findCachedView keeps views by id until onDestroyView clears them. The category survives
 * recreation as JSON in the saved state and is read back in onCreate before views are built, while
 * the tracker saves and restores its own selection.
 */
package app.ui.download;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.selection.SelectionPredicates;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.R;
import com.dranora.clocks.model.MidCategory;
import com.dranora.clocks.model.TopCategory;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.ads.CategoryDetailsLookup;
import app.ads.CategoryKeyProvider;
import app.ads.FileHelper;
import app.ads.NativeAdLoader;
import app.categories.CategoryAdapter;

/**
 * Holds the category given at construction, the tracker made in onActivityCreated, and the
 * selected items that onClick downloads; onClick tells the clear, wallpaper and download buttons
 * apart by comparing the clicked view with the cached ones.
 */
public final class GeneralFragment extends Fragment implements View.OnClickListener {
    /**
     * Created in onActivityCreated only when a category is present; otherwise it stays null.
     */
    public SelectionTracker<MidCategory> mSelectionTracker;
    /**
     * Created on first use by findCachedView; maps view ids to views of the current view
     * hierarchy.
     */
    public HashMap<Integer, View> findViewCache;
    public TopCategory category;
    /**
     * The observer appends to and removes from this list as items toggle, so the download loop
     * walks it in the order items were selected.
     */
    public ArrayList<MidCategory> selectedItems;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ad is loaded before the null-category return, so it appears even on a tab with no
        // list.
        NativeAdLoader adLoader = new NativeAdLoader();
        FragmentActivity activity = this.requireActivity();
        FrameLayout adContainer = (FrameLayout) findCachedView(R.id.nativeAdMain);
        String adUnitId = this.getResources().getString(R.string.nativeMainLeft);
        adLoader.loadExitAd(activity, adContainer, adUnitId);
        ((MaterialButton) findCachedView(R.id.btnClear)).setOnClickListener(this);
        ((MaterialButton) findCachedView(R.id.btnDownload)).setOnClickListener(this);
        ((MaterialButton) findCachedView(R.id.btnSetWallPaper)).setOnClickListener(this);
        RecyclerView layoutList = (RecyclerView) findCachedView(R.id.rvGeneral);
        Context layoutContext = this.requireContext();
        // Four columns per row.
        layoutList.setLayoutManager(new GridLayoutManager(layoutContext, 4));
        Context context = this.requireContext();
        TopCategory topCategory = this.category;
        // A null category (no catalogue) leaves the tab without a list, so the check below always
        // passes.
        if (topCategory == null) {
            return;
        }

        CategoryAdapter adapter = new CategoryAdapter(context, topCategory);
        if (this.category != null) {
            RecyclerView adapterList = (RecyclerView) findCachedView(R.id.rvGeneral);
            adapterList.setAdapter(adapter);
        }

        RecyclerView selectionList = (RecyclerView) findCachedView(R.id.rvGeneral);
        TopCategory currentCategory = this.category;
        List<MidCategory> midCategories;
        if (currentCategory != null) {
            midCategories = currentCategory.getMidCategory();
        } else {
            midCategories = null;
        }

        if (midCategories == null) {
            throw new NullPointerException();
        }

        // Built over the same mid-category list the adapter shows, so tracker keys are MidCategory
        // objects from that list.
        CategoryKeyProvider keyProvider = new CategoryKeyProvider(CategoryKeyProvider.SCOPE_CACHED, midCategories);
        RecyclerView lookupList = (RecyclerView) findCachedView(R.id.rvGeneral);
        CategoryDetailsLookup detailsLookup = new CategoryDetailsLookup(lookupList);
        // Keys are stored as Parcelables so the selection can go into the Bundle in
        // onSaveInstanceState; the predicate allows any item and any number of them.
        this.mSelectionTracker = new SelectionTracker.Builder<MidCategory>("string-items-selection", selectionList,
                keyProvider, detailsLookup, StorageStrategy.createParcelableStorage(MidCategory.class))
                .withSelectionPredicate(SelectionPredicates.<MidCategory>createSelectAnything())
                .build();
        // The adapter is attached before this point because the tracker builder reads it from the
        // RecyclerView; the tracker is handed to the adapter only once it is built.
        adapter.selectionTracker = this.mSelectionTracker;

        // Keeps the selected categories and the selection bar in sync with the tracker.
        SelectionTracker.SelectionObserver<MidCategory> observer = new SelectionTracker.SelectionObserver<MidCategory>() {
            @Override
            public void onItemStateChanged(MidCategory key, boolean selected) {
                if (selected) {
                    GeneralFragment.this.selectedItems.add(key);
                } else {
                    // ArrayList.remove(Object) uses equals and removes only the first matching
                    // entry.
                    GeneralFragment.this.selectedItems.remove(key);
                }

                Log.e("TAG", String.valueOf(GeneralFragment.this.selectedItems.size()));
            }

            @Override
            public void onSelectionChanged() {
                // Example: with three items selected the label reads "Selection Count: 3" and the
                // count row and download button are shown; with none, the label resets to 0 and
                // both are hidden.
                if (GeneralFragment.this.mSelectionTracker.hasSelection()) {
                    TextView countText = (TextView) GeneralFragment.this.findCachedView(R.id.tvSelectionCount);
                    String countLabel = String.format("Selection Count: %d",
                            GeneralFragment.this.mSelectionTracker.getSelection().size());
                    countText.setText(countLabel);
                    MaterialButton downloadButton = (MaterialButton) GeneralFragment.this.findCachedView(R.id.btnDownload);
                    downloadButton.setVisibility(View.VISIBLE);
                    LinearLayout countLayout = (LinearLayout) GeneralFragment.this.findCachedView(R.id.llSelectionCount);
                    countLayout.setVisibility(View.VISIBLE);
                } else {
                    TextView countText = (TextView) GeneralFragment.this.findCachedView(R.id.tvSelectionCount);
                    countText.setText("Selection Count: 0");
                    MaterialButton downloadButton = (MaterialButton) GeneralFragment.this.findCachedView(R.id.btnDownload);
                    downloadButton.setVisibility(View.GONE);
                    LinearLayout countLayout = (LinearLayout) GeneralFragment.this.findCachedView(R.id.llSelectionCount);
                    countLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSelectionRestored() {
                // A restored selection shows its count and the download button like a new one.
                if (GeneralFragment.this.mSelectionTracker.hasSelection()) {
                    onSelectionChanged();
                    return;
                }
                TextView countText = (TextView) GeneralFragment.this.findCachedView(R.id.tvSelectionCount);
                countText.setText("Selection Count: 0");
                MaterialButton downloadButton = (MaterialButton) GeneralFragment.this.findCachedView(R.id.btnDownload);
                downloadButton.setVisibility(View.GONE);
                LinearLayout countLayout = (LinearLayout) GeneralFragment.this.findCachedView(R.id.llSelectionCount);
                countLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSelectionCleared() {
                // Clearing resets the bar the same way as an empty selection does in
                // onSelectionChanged.
                TextView countText = (TextView) GeneralFragment.this.findCachedView(R.id.tvSelectionCount);
                countText.setText("Selection Count: 0");
                MaterialButton downloadButton = (MaterialButton) GeneralFragment.this.findCachedView(R.id.btnDownload);
                downloadButton.setVisibility(View.GONE);
                LinearLayout countLayout = (LinearLayout) GeneralFragment.this.findCachedView(R.id.llSelectionCount);
                countLayout.setVisibility(View.GONE);
            }
        };
        // The observer is registered before the restore, so onSelectionRestored runs and the bar
        // reflects the restored count.
        this.mSelectionTracker.addObserver(observer);
        if (savedInstanceState != null) {
            this.mSelectionTracker.onRestoreInstanceState(savedInstanceState);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that views from the destroyed hierarchy are not returned after a new view is
        // created.
        HashMap<Integer, View> cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written with Gson under the key that onCreate reads back.
        outState.putString("TOP_CATEGORY", new Gson().toJson(this.category));
        if (this.mSelectionTracker != null) { // none without a category
            this.mSelectionTracker.onSaveInstanceState(outState);
        }
    }

    /**
     * Checks the cache first and, on a miss, searches the fragment's root view and stores the
     * result; it returns null without caching when no view exists yet. A lookup that finds nothing
     * stores null, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }

        View view = this.findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // Objects.equals on views compares identity, so each button is matched against its cached
        // instance.
        if (Objects.equals(view, this.findCachedView(R.id.btnClear))) {
            if (this.mSelectionTracker.hasSelection()) {
                this.mSelectionTracker.clearSelection();
            }
        } else if (Objects.equals(view, this.findCachedView(R.id.btnSetWallPaper))) {
            TopCategory currentCategory = this.category;
            String name;
            if (currentCategory != null) {
                name = currentCategory.getName();
            } else {
                name = null;
            }

            if (name == null) {
                throw new NullPointerException();
            }

            Context context = this.requireContext();
            // The wallpaper is set only when FileHelper.getDownloadedPaths returns a non-empty list for the
            // category name.
            if (!FileHelper.getDownloadedPaths(name, context).isEmpty()) {
                String wallpaperName = null;
                TopCategory wallpaperCategory = this.category;
                if (wallpaperCategory != null) {
                    wallpaperName = wallpaperCategory.getName();
                }

                if (wallpaperName == null) {
                    throw new NullPointerException();
                }

                Context wallpaperContext = this.requireContext();
                FileHelper.setWallpaper(wallpaperName, wallpaperContext);
            } else {
                Toast.makeText(this.requireContext(), "WallPaper Is Not Available", Toast.LENGTH_SHORT).show();
            }
        } else if (Objects.equals(view, this.findCachedView(R.id.btnDownload))) {
            Context context = this.requireContext();
            // Downloads go to <filesDir>/<category name>/<item name>.
            String filesDir = context.getFilesDir().toString() + "/";
            TopCategory currentCategory = this.category;
            String name;
            if (currentCategory != null) {
                name = currentCategory.getName();
            } else {
                name = null;
            }

            if (name == null) {
                throw new NullPointerException();
            }

            File folder = new File(filesDir, name);
            // With filesDir /f/ and name "A", the folder /f/A passes; a name of ".." resolves
            // above /f and the method returns without downloading anything.
            if (!isWithin(new File(filesDir), folder)) {
                return;
            }

            // Every selected name is checked before any folder is made or any request starts, so
            // one bad name stops the whole batch.
            for (MidCategory selected : this.selectedItems) {
                if (selected.getName() == null || !isWithin(folder, new File(folder, selected.getName()))) {
                    return;
                }
            }

            if (!folder.exists()) {
                // mkdirs also creates any missing parent folders.
                folder.mkdirs();
            }

            // The bar is shown and set to indeterminate before the first request starts.
            ProgressBar progressBar = (ProgressBar) this.findCachedView(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            ProgressBar indeterminateBar = (ProgressBar) this.findCachedView(R.id.progressBar);
            indeterminateBar.setIndeterminate(true);
            Iterator<MidCategory> iterator = this.selectedItems.iterator();
            // Counts requests from 0 in selection order; each completion listener receives its
            // value along with the folder and the item.
            int index = 0;

            while (iterator.hasNext()) {
                MidCategory item = iterator.next();
                TopCategory urlCategory = this.category;
                // Example: category "Big Clocks" and item "a b.jpg" give a path ending in
                // "Big%20Clocks/a%20b.jpg"; spaces are the only characters encoded.
                String address = ("http://203.0.113.10/Wallpapers/Original/"
                        + (urlCategory != null ? urlCategory.getName() : null) + "/" + item.getName())
                        .replace(" ", "%20");
                String downloadUrl;
                try {
                    // new URL checks the form of the address; a MalformedURLException is rethrown
                    // unchecked through sneakyThrow.
                    downloadUrl = (new URL(address)).toString();
                } catch (MalformedURLException e) {
                    throw GeneralFragment.<RuntimeException>sneakyThrow(e);
                }

                String folderPath = folder.getPath();
                String fileName = item.getName();
                // Each file is saved under its item name inside the category folder.
                DownloadRequest request = new DownloadRequestBuilder(downloadUrl, folderPath, fileName).build();
                request.setOnProgressListener(new DownloadProgressListener(this));
                request.start(new DownloadCompleteListener(this, folder, item, index));
                index++;
            }
        }

    }

    /**
     * selectedItems starts empty on every construction, including recreation through the
     * no-argument constructor.
     */
    public GeneralFragment(TopCategory category) {
        this.category = category;
        this.selectedItems = new ArrayList<>();
    }

    /** Used when the system recreates the tab; onCreate takes the category back from the saved state. */
    public GeneralFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the no-argument path leaves category null, so the saved JSON is read back only
        // then. This runs before onActivityCreated, which needs the category to build the list.
        if (this.category == null && savedInstanceState != null) {
            this.category = new Gson().fromJson(savedInstanceState.getString("TOP_CATEGORY"), TopCategory.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.general_fragment, container, false);
    }

    // Tells whether the target path lies below the base folder.
    private static boolean isWithin(File base, File target) {
        try {
            // The separator is appended so the target must lie strictly below base: /a/bc does not
            // match base /a/b, and base itself does not match.
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // A failure to resolve either canonical path counts as outside.
            return false;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the exception is thrown as it is. T is inferred as
        // RuntimeException at the call site, and the return type lets the caller write throw so
        // the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
