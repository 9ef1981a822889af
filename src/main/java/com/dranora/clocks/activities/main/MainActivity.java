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

import androidx.appcompat.app.AlertController;
import androidx.viewpager.widget.ViewPager;

import com.dranora.clocks.R;
import com.dranora.clocks.activities.SettingActivity;
import com.dranora.clocks.model.TopCategory;
import com.dranora.clocks.model.WallPaper;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import app.main.AdActivity;
import app.ads.NativeAdLoader;
import app.categories.TopCategoryPagerAdapter;
import app.main.pager.PageChangeListener;
import app.main.pager.PagerViewModel;
import app.repository.ApiCallback;
import app.repository.WallPaperRepository;
import app.repository.api.ApiServer;

import k.b.c.g;
import k.o.a0;
import k.o.b0;
import k.o.e;
import k.o.q_2;
import k.o.w;
import k.o.x;
import k.o.y;
import k.o.z;

import l.f.d.i_2;

import m.m.c.f;

import q.c;
import q.f0;
import q.g0;
import q.m_2;

import unnamed.ExitDialogListener;

public final class MainActivity extends AdActivity {
    public PagerViewModel viewModel;
    public g dialog;
    public HashMap _$_findViewCache;
    public final ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        z().x((MaterialToolbar) _$_findCachedViewById(R.id.toolBar));
        View dialogView = View.inflate(this, R.layout.dialog_exit, null);
        g alertDialog = new l.f.b.b.o.b(this).a();
        f.d(alertDialog, "MaterialAlertDialogBuilder(this).create()");
        this.dialog = alertDialog;
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Dialog exitDialog = this.dialog;
        if (exitDialog == null) {
            f.j("dialog");
            throw null;
        }
        exitDialog.setCancelable(false);
        View view = dialogView.findViewById(R.id.nativeExit);
        f.d(view, "view.findViewById(R.id.nativeExit)");
        View view2 = dialogView.findViewById(R.id.btnYes);
        f.d(view2, "view.findViewById(R.id.btnYes)");
        View view3 = dialogView.findViewById(R.id.btnNo);
        f.d(view3, "view.findViewById(R.id.btnNo)");
        FrameLayout banner = (FrameLayout) view;
        MaterialButton btnYes = (MaterialButton) view2;
        MaterialButton btnNo = (MaterialButton) view3;
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        String string = getResources().getString(R.string.nativeExit);
        f.d(string, "resources.getString(R.string.nativeExit)");
        nativeAdLoader.load(this, banner, string);

        g exitAlertDialog = this.dialog;
        if (exitAlertDialog == null) {
            f.j("dialog");
            throw null;
        }
        // Use the inflated exit layout as the dialog's custom view.
        AlertController alertController = exitAlertDialog.g_3;
        alertController.h = dialogView;
        alertController.i = 0;
        alertController.n = false;
        btnYes.setOnClickListener(new ExitDialogListener(0, this));
        btnNo.setOnClickListener(new ExitDialogListener(1, this));

        // Get the view model from the store, creating it when missing.
        b0 viewModelStore = q();
        x factory;
        if ((Object) this instanceof e) {
            factory = ((e) (Object) this).a();
        } else {
            if (z.a == null) {
                z.a = new z();
            }
            factory = z.a;
        }
        String canonicalName = PagerViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        w model = viewModelStore.a.get(key);
        if (PagerViewModel.class.isInstance(model)) {
            if (factory instanceof a0) {
                ((a0) factory).getClass();
            }
        } else {
            if (factory instanceof y) {
                model = ((y) factory).b(key, PagerViewModel.class);
            } else {
                model = factory.a(PagerViewModel.class);
            }
            w previousModel = viewModelStore.a.put(key, model);
            if (previousModel != null) {
                previousModel.a();
            }
        }
        f.d(model, "ViewModelProvider(this).…ainViewModel::class.java)");
        this.viewModel = (PagerViewModel) model;

        // Build the Retrofit client and request the wallpapers through the API service.
        WallPaperRepository wallPaperRepository = WallPaperRepository.INSTANCE;
        g0.a retrofitBuilder = new g0.a();
        i_2 gson = new i_2();
        retrofitBuilder.a(new q.l0.a.a(gson));
        retrofitBuilder.b("http://203.0.113.10/DranoRa/Thumb/");
        if (retrofitBuilder.b == null) {
            throw new IllegalStateException("Base URL required.");
        }
        n.z client = new n.z();
        Executor callbackExecutor = retrofitBuilder.a.a();
        ArrayList callAdapterFactories = new ArrayList<>(retrofitBuilder.d);
        q.b0 platform = retrofitBuilder.a;
        m_2 defaultCallAdapterFactory = new m_2(callbackExecutor);
        callAdapterFactories.addAll(platform.a
                ? Arrays.asList(new q.e.a[]{q.i_2.a, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));
        ArrayList converterFactories = new ArrayList<>(
                retrofitBuilder.c.size() + 1 + (retrofitBuilder.a.a ? 1 : 0));
        converterFactories.add(new c());
        converterFactories.addAll(retrofitBuilder.c);
        converterFactories.addAll(retrofitBuilder.a.a ? Collections.singletonList(q.x.a) : Collections.emptyList());
        g0 retrofit = new g0(client, retrofitBuilder.b, Collections.unmodifiableList(converterFactories),
                Collections.unmodifiableList(callAdapterFactories), callbackExecutor, false);
        f.d(retrofit, "Retrofit.Builder()\n     \u2026URL)\n            .build()");
        if (!ApiServer.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(ApiServer.class);
        while (!deque.isEmpty()) {
            Class candidate = (Class) deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                if (candidate != ApiServer.class) {
                    builder.append(" which is an interface of ");
                    builder.append(ApiServer.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        if (retrofit.g) {
            q.b0 currentPlatform = q.b0.b;
            for (Method method : ApiServer.class.getDeclaredMethods()) {
                if (!(currentPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.a(method);
                }
            }
        }
        Object apiServer = Proxy.newProxyInstance(ApiServer.class.getClassLoader(), new Class[]{ApiServer.class},
                new f0(retrofit, ApiServer.class));
        f.d(apiServer, "getRetrofitInstance().cr\u2026te(ApiServer::class.java)");
        ((ApiServer) apiServer).getWallPaper().l(new ApiCallback());

        WallPaperRepository.wallPaperData.d(this, new q_2() {
            @Override
            public void a(Object wallPaper) {
                WallPaper wallPaper2 = (WallPaper) wallPaper;
                MainActivity.this.tabTitles.clear();
                List<TopCategory> topCat = wallPaper2 != null ? wallPaper2.getTopCat() : null;
                if (topCat == null || topCat.isEmpty()) {
                    MainActivity.this.tabTitles.add(MainActivity.this.getResources().getString(R.string.tabMix));
                    MainActivity.this.tabTitles.add(MainActivity.this.getResources().getString(R.string.tabPubg));
                } else {
                    List<TopCategory> topCat2 = wallPaper2.getTopCat();
                    f.c(topCat2);
                    for (TopCategory topCategory : topCat2) {
                        String name = topCategory.getName();
                        f.c(name);
                        MainActivity.this.tabTitles.add(name);
                    }
                }
                MainActivity.this.tabTitles.add(MainActivity.this.getResources().getString(R.string.tabGallery));
                MainActivity.this.tabTitles.add(MainActivity.this.getResources().getString(R.string.tabClock));

                k.m.a.j_2 supportFragmentManager = MainActivity.this.v();
                f.d(supportFragmentManager, "supportFragmentManager");
                TopCategoryPagerAdapter pagerAdapter = new TopCategoryPagerAdapter(supportFragmentManager,
                        MainActivity.this.tabTitles, wallPaper2 != null ? wallPaper2.getTopCat() : null);
                ViewPager viewPager = (ViewPager) MainActivity.this._$_findCachedViewById(R.id.view_pager);
                PageChangeListener pageChangeListener = new PageChangeListener(this);
                if (viewPager.V == null) {
                    viewPager.V = new ArrayList<>();
                }
                viewPager.V.add(pageChangeListener);
                ViewPager view_pager = (ViewPager) MainActivity.this._$_findCachedViewById(R.id.view_pager);
                f.d(view_pager, "view_pager");
                view_pager.setAdapter(pagerAdapter);
                ((TabLayout) MainActivity.this._$_findCachedViewById(R.id.tabs))
                        .setupWithViewPager((ViewPager) MainActivity.this._$_findCachedViewById(R.id.view_pager));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        f.e(item, "item");
        switch (item.getItemId()) {
            case R.id.menu_more_app:
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                return true;
            case R.id.menu_privacy_policy:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse("https://privacy.example/2019/10/auto-wallpaper-changer-2019.html"));
                startActivity(intent);
                return true;
            case R.id.menu_rating:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("market://details?id=");
                sb2.append(getPackageName());
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb2.toString())));
                return true;
            case R.id.menu_setting:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case R.id.menu_share_app:
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", "My application name");
                    shareIntent.putExtra("android.intent.extra.TEXT",
                            m.q.c.j("\n                "
                                    + "\nLet me recommend you this application\n\n"
                                    + "https://play.google.com/store/apps/details?id=com.dranora.clocks\n                "));
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception exception) {
                    // ignore error.
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        Dialog exitDialog = this.dialog;
        if (exitDialog == null) {
            f.j("dialog");
            throw null;
        }
        exitDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
}
