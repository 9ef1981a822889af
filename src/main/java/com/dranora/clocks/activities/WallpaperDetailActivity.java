/*
 * Lists the wallpapers of one mid category in a two-column grid and wires up a button that applies
 * one. onCreate picks the data source from the Intent: a DOWNLOADED_LIST of strings when present,
 * otherwise a SERVER_LIST of EndCategory items. Only that one list is passed to MixDetailAdapter,
 * and the other argument is null. The set-wallpaper button gets a SetWallpaperClickListener
 * holding this activity, the interstitial loaded here and the mid category name, which that
 * listener uses as the wallpaper name.
 */
package com.dranora.clocks.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.AdActivity;
import app.categories.MixDetailAdapter;

import com.dranora.clocks.R;
import com.dranora.clocks.model.EndCategory;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;

import l.f.b.a.a.m_2;

public final class WallpaperDetailActivity extends AdActivity {
    public ArrayList<EndCategory> endCategories;
    public HashMap<Integer, View> viewCache;

    // Looks up a view once and keeps it for later calls
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper_detail);

        m_2 interstitial =
                loadInterstitial(getResources().getString(R.string.interstitialSetWallPaper));

        ArrayList<String> downloadedArray = getIntent().getStringArrayListExtra("DOWNLOADED_LIST");
        String category = getIntent().getStringExtra("LIST_TCAT_NAME");
        String midCategoryName = getIntent().getStringExtra("LIST_MCAT_NAME");
        TextView tvCatName = (TextView) findCachedViewById(R.id.tvCatName);
        tvCatName.setText(midCategoryName);
        // A span count of 2 puts two items in each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        RecyclerView rvWallpaperDetail = (RecyclerView) findCachedViewById(R.id.rvWallpaperDetail);
        rvWallpaperDetail.setLayoutManager(gridLayoutManager);

        // A non-null DOWNLOADED_LIST is used even when it is empty. SERVER_LIST is read only when
        // DOWNLOADED_LIST is absent, and it may itself be null.
        if (downloadedArray != null) {
            MixDetailAdapter customAdapter =
                    new MixDetailAdapter(this, category, midCategoryName, null, downloadedArray);
            ((RecyclerView) findCachedViewById(R.id.rvWallpaperDetail)).setAdapter(customAdapter);
        } else {
            // endCategories is set only on this branch and stays null when the downloaded list is
            // used.
            endCategories = getIntent().getParcelableArrayListExtra("SERVER_LIST");
            MixDetailAdapter customAdapter =
                    new MixDetailAdapter(this, category, midCategoryName, endCategories, null);
            ((RecyclerView) findCachedViewById(R.id.rvWallpaperDetail)).setAdapter(customAdapter);
        }

        ((MaterialButton) findCachedViewById(R.id.btnSetWallPaper)).setOnClickListener(
                new SetWallpaperClickListener(
                        this,
                        interstitial,
                        midCategoryName
                )
        );

        ((ImageView) findCachedViewById(R.id.ivBack)).setOnClickListener(
                view -> getOnBackPressedDispatcher().onBackPressed());
    }
}
