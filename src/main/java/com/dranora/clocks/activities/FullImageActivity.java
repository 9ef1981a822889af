/*
 * Shows a swipeable full-screen pager of MidCategory items. onCreate reads the list, the category
 * name and the start position from the launching Intent and hands them to a
 * MidCategoryPagerAdapter set on the ViewPager. It then moves the pager to that position.
 * findCachedViewById keeps each lookup in viewCache, so both lookups of R.id.viewPager return the
 * same instance.
 */
package com.dranora.clocks.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.categories.MidCategoryPagerAdapter;

import com.dranora.clocks.R;
import com.dranora.clocks.model.MidCategory;

import java.util.ArrayList;
import java.util.HashMap;

public final class FullImageActivity extends AppCompatActivity {
    public ArrayList<MidCategory> midCategories;
    public String categoryName;
    public int listPosition;
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draw behind the system bars on API 30+, hide the status bar on older versions
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_full_image);
        // Defaults to 0 when the extra is absent, so the pager opens on its first page.
        listPosition = getIntent().getIntExtra("PUBG_LIST_POSITION", 0);
        // Null when the "PUBG_LIST" extra is missing, and it is passed to the adapter without a
        // check.
        midCategories = getIntent().getParcelableArrayListExtra("PUBG_LIST");
        categoryName = getIntent().getStringExtra("LIST_TCAT_NAME");
        MidCategoryPagerAdapter adapter = new MidCategoryPagerAdapter(
                getSupportFragmentManager(),
                midCategories,
                categoryName,
                listPosition
        );
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        ViewPager pager = (ViewPager) findCachedViewById(R.id.viewPager);
        // This must follow setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter or no items.
        pager.setCurrentItem(listPosition);
    }

    // Looks up a view once and keeps it for later calls
    public View findCachedViewById(int id) {
        // The map is created on first use, not when the activity is constructed.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result from findViewById is stored too, but get returns null for it, so the
        // lookup is repeated on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
