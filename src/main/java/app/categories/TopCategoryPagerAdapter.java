/*
 * Builds the main tabs, taking the tab count and titles from tabTitles. The last tab is the clock
 * list and the one before it the gallery. Tab 0 gets a MixFragment for the first top category, and
 * every other tab gets a GeneralFragment for the top category at its own index.
 */
package app.categories;

import androidx.fragment.app.Fragment;

import com.dranora.clocks.model.TopCategory;

import java.util.ArrayList;
import java.util.List;

import app.clock.list.ClockListFragment;
import app.ui.download.GeneralFragment;
import app.ui.gallery.GalleryFragment;
import wallpaper.mix.MixFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class TopCategoryPagerAdapter extends FragmentStatePagerAdapter {
    public List<TopCategory> topCategories;
    public ArrayList<String> tabTitles;

    @Override
    public int getCount() {
        return this.tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // The last two tabs are the clock list and the gallery
        if (position == this.tabTitles.size() - 1) {
            return new ClockListFragment();
        }
        if (position == this.tabTitles.size() - 2) {
            return new GalleryFragment();
        }
        TopCategory category;
        // topCategories is indexed by tab position, so it needs an entry for each tab before the
        // last two. With five titles, tabs 0 to 2 read entries 0 to 2, and a null list hands each
        // fragment a null category.
        if (position == 0) {
            List<TopCategory> list = this.topCategories;
            if (list != null) {
                category = list.get(position);
            } else {
                category = null;
            }
            return new MixFragment(category);
        }
        List<TopCategory> list = this.topCategories;
        if (list != null) {
            category = list.get(position);
        } else {
            category = null;
        }
        return new GeneralFragment(category);
    }

    public TopCategoryPagerAdapter(FragmentManager fm, ArrayList<String> tabTitles,
                                   List<TopCategory> topCategories) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabTitles = tabTitles;
        this.topCategories = topCategories;
    }
}
