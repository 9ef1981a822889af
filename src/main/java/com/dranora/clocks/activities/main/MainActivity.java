/*
 * MainActivity sets up the toolbar and a non-cancelable exit dialog that holds a native ad and
 * Yes/No buttons. It then starts an asynchronous wallpaper request and builds its tabs only from
 * what WallPaperRepository.wallPaperData emits. Each emission clears and refills tabTitles, builds
 * a new pager adapter and rewires the ViewPager and TabLayout, so a repeated value replaces the
 * tabs instead of adding to them. Back presses show the exit dialog. The options menu opens
 * external pages, the store listing, settings or a share chooser. Views are looked up through
 * findCachedViewById, which memoizes findViewById per id.
 */
package com.dranora.clocks.activities.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dranora.clocks.R;
import com.dranora.clocks.activities.SettingActivity;
import com.dranora.clocks.model.TopCategory;
import com.dranora.clocks.model.WallPaper;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.main.AdActivity;
import app.ads.NativeAdLoader;
import app.categories.TopCategoryPagerAdapter;
import app.main.pager.PageChangeListener;
import app.main.pager.PagerViewModel;
import app.repository.ApiCallback;
import app.repository.WallPaperRepository;
import app.repository.api.ApiServer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ExitDialogListener;

public final class MainActivity extends AdActivity {
    /**
     * Filled in onCreate from the activity's ViewModelProvider, so the same instance is returned
     * again after a configuration change.
     */
    public PagerViewModel viewModel;
    /**
     * Assigned in onCreate. onBackPressed throws if it runs before that assignment.
     */
    public AlertDialog dialog;
    /**
     * Created on the first findCachedViewById call, and maps a view id to the view found for it.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Cleared and refilled by each wallPaperData emission. The category titles, or two fallback
     * titles, come first, and Gallery and Clock are always the last two.
     */
    public final ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The toolbar becomes the action bar, so the items inflated in onCreateOptionsMenu appear
        // in it.
        setSupportActionBar((MaterialToolbar) findCachedViewById(R.id.toolBar));
        // Inflated with no parent. The dialog lays it out once setView attaches it below.
        View dialogView = View.inflate(this, R.layout.dialog_exit, null);
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(this).create();
        Intrinsics.checkNotNullExpressionValue(alertDialog, "MaterialAlertDialogBuilder(this).create()");
        this.dialog = alertDialog;
        Window window = alertDialog.getWindow();
        if (window != null) {
            // A transparent window background means only the inflated layout's own background is
            // drawn, without the dialog's default frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Dialog exitDialog = this.dialog;
        if (exitDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        // Back presses and outside touches do not dismiss the dialog, so it stays up until it is
        // closed from code.
        exitDialog.setCancelable(false);
        View bannerView = dialogView.findViewById(R.id.nativeExit);
        Intrinsics.checkNotNullExpressionValue(bannerView, "view.findViewById(R.id.nativeExit)");
        View yesView = dialogView.findViewById(R.id.btnYes);
        Intrinsics.checkNotNullExpressionValue(yesView, "view.findViewById(R.id.btnYes)");
        View noView = dialogView.findViewById(R.id.btnNo);
        Intrinsics.checkNotNullExpressionValue(noView, "view.findViewById(R.id.btnNo)");
        FrameLayout banner = (FrameLayout) bannerView;
        MaterialButton btnYes = (MaterialButton) yesView;
        MaterialButton btnNo = (MaterialButton) noView;
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        String nativeExitId = getResources().getString(R.string.nativeExit);
        Intrinsics.checkNotNullExpressionValue(nativeExitId, "resources.getString(R.string.nativeExit)");
        // The exit ad starts loading during onCreate, so it can already be in the banner frame
        // when the user first presses back.
        nativeAdLoader.loadExitAd(this, banner, nativeExitId);

        AlertDialog exitAlertDialog = this.dialog;
        if (exitAlertDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        // Use the inflated exit layout as the dialog's custom view.
        exitAlertDialog.setView(dialogView);
        // Both buttons use the same listener class and differ only in the int argument: 0 for Yes
        // and 1 for No.
        btnYes.setOnClickListener(new ExitDialogListener(0, this));
        btnNo.setOnClickListener(new ExitDialogListener(1, this));

        // Get the view model from the store, creating it when missing.
        PagerViewModel model = new ViewModelProvider(this).get(PagerViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).…ainViewModel::class.java)");
        this.viewModel = model;

        // Build the Retrofit client and request the wallpapers through the API service.
        WallPaperRepository wallPaperRepository = WallPaperRepository.INSTANCE;
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        Gson gson = new Gson();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        // Retrofit requires the base URL to end in '/', so the relative endpoint paths declared in
        // ApiServer resolve beneath it.
        retrofitBuilder.baseUrl("http://203.0.113.10/DranoRa/Thumb/");
        Retrofit retrofit = retrofitBuilder.build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "Retrofit.Builder()\n     \u2026URL)\n            .build()");
        // Retrofit returns a generated implementation of the ApiServer interface whose methods
        // build HTTP calls.
        ApiServer apiServer = retrofit.create(ApiServer.class);
        Intrinsics.checkNotNullExpressionValue(apiServer, "getRetrofitInstance().cr\u2026te(ApiServer::class.java)");
        // enqueue sends the request off the main thread and returns at once. The screen never
        // reads the response here and only renders what wallPaperData emits.
        apiServer.getWallPaper().enqueue(new ApiCallback());

        // With the activity as lifecycle owner, values arrive only while it is started, and the
        // observer is removed on destroy. LiveData also replays the latest value to a new
        // observer, for example after a rotation.
        WallPaperRepository.wallPaperData.observe(this, new PagerListener() {
            @Override
            public void onChanged(Object value) {
                WallPaper wallPaper = (WallPaper) value;
                // Clearing first makes a second emission replace the tabs rather than append to
                // them.
                MainActivity.this.tabTitles.clear();
                List<TopCategory> topCat = wallPaper != null ? wallPaper.getTopCat() : null;
                // A null value or an empty category list falls back to two fixed tabs. For
                // example, categories [A, B, C] give A, B, C, Gallery, Clock (five tabs), while
                // null gives Mix, Pubg, Gallery, Clock (four tabs).
                if (topCat == null || topCat.isEmpty()) {
                    MainActivity.this.tabTitles.add(MainActivity.this.getResources().getString(R.string.tabMix));
                    MainActivity.this.tabTitles.add(MainActivity.this.getResources().getString(R.string.tabPubg));
                } else {
                    for (TopCategory topCategory : topCat) {
                        String name = topCategory.getName();
                        // A category with a null name throws NullPointerException here, and the
                        // rest of the rebuild is skipped.
                        Intrinsics.checkNotNull(name);
                        MainActivity.this.tabTitles.add(name);
                    }
                }
                // These two are appended in every case, so their positions are always the last two
                // indices of the pager.
                MainActivity.this.tabTitles.add(MainActivity.this.getResources().getString(R.string.tabGallery));
                MainActivity.this.tabTitles.add(MainActivity.this.getResources().getString(R.string.tabClock));

                FragmentManager supportFragmentManager = MainActivity.this.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                TopCategoryPagerAdapter pagerAdapter = new TopCategoryPagerAdapter(supportFragmentManager,
                        MainActivity.this.tabTitles, topCat == null || topCat.isEmpty() ? null : topCat);
                ViewPager viewPager = (ViewPager) MainActivity.this.findCachedViewById(R.id.view_pager);
                // Inside this anonymous observer, this refers to the PagerListener, not to the
                // activity.
                PageChangeListener pageChangeListener = new PageChangeListener(this);
                viewPager.clearOnPageChangeListeners(); // a replayed value must not add a second note listener
                viewPager.addOnPageChangeListener(pageChangeListener);
                ViewPager pager = (ViewPager) MainActivity.this.findCachedViewById(R.id.view_pager);
                Intrinsics.checkNotNullExpressionValue(pager, "view_pager");
                // Each emission sets a new adapter, which replaces the pages of the previous one.
                pager.setAdapter(pagerAdapter);
                ((TabLayout) MainActivity.this.findCachedViewById(R.id.tabs))
                        .setupWithViewPager((ViewPager) MainActivity.this.findCachedViewById(R.id.view_pager));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Each handled id returns true to consume the click. Any other id falls through to the
        // default branch.
        switch (item.getItemId()) {
            case R.id.menu_more_app:
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                return true;
            case R.id.menu_privacy_policy:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The BROWSABLE category limits the handlers to activities that can be opened from
                // a web link.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse("https://privacy.example/2019/10/auto-wallpaper-changer-2019.html"));
                startActivity(intent);
                return true;
            case R.id.menu_rating:
                StringBuilder marketUri = new StringBuilder();
                marketUri.append("market://details?id=");
                // The market URI is built from getPackageName, so it points at this installed
                // app's own listing.
                marketUri.append(getPackageName());
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(marketUri.toString())));
                return true;
            case R.id.menu_setting:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case R.id.menu_share_app:
                // Any exception thrown while building or starting the share intent is swallowed,
                // and the item is still reported as handled.
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", "My application name");
                    shareIntent.putExtra("android.intent.extra.TEXT",
                            StringsKt.trimIndent("\n                "
                                    + "\nLet me recommend you this application\n\n"
                                    + "https://play.google.com/store/apps/details?id=com.dranora.clocks\n                "));
                    // createChooser shows the app picker every time, even when the user has set a
                    // default share target.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception exception) {
                    // ignore error.
                }
                return true;
            default:
                // Unhandled ids go to the framework so its default menu behavior still runs.
                return super.onOptionsItemSelected(item);
        }
    }

    // The tab observer; PageChangeListener reaches the activity through it.
    public abstract class PagerListener implements Observer<Object> {
        /**
         * Fixed at construction to the enclosing activity instance. As an inner class, the
         * observer also keeps that activity reachable for as long as LiveData holds the observer.
         */
        public final MainActivity mainActivity = MainActivity.this;
    }

    /**
     * Found views are memoized per id. If findViewById returns null, null is stored, and because
     * get then returns null the view is searched for again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // Back shows the exit dialog, and the default back handling is not called here.
        Dialog exitDialog = this.dialog;
        if (exitDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        exitDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
}
