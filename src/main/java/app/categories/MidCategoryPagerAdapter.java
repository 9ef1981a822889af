/*
 * Feeds a view pager with one ImagePreviewFragment per mid category, and only the page on screen
 * is resumed while the others stay started.
 */
package app.categories;

import androidx.fragment.app.Fragment;

import com.dranora.clocks.model.MidCategory;

import java.util.ArrayList;
import java.util.Objects;

import wallpaper.preview.ImagePreviewFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class MidCategoryPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<MidCategory> midCategories;
    public String categoryName;

    @Override
    public int getCount() {
        Integer num;
        ArrayList<MidCategory> arrayList = midCategories;
        if (arrayList != null) {
            num = Integer.valueOf(arrayList.size());
        } else {
            num = null;
        }
        // A null list leaves num null, so requireNonNull throws a NullPointerException instead of
        // reporting zero pages.
        return Objects.requireNonNull(num);
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets the whole shared list plus its own index rather than a single item, so
        // the list must not shrink while pages exist.
        return new ImagePreviewFragment(this.categoryName, position, this.midCategories);
    }

    public MidCategoryPagerAdapter(FragmentManager fm, ArrayList<MidCategory> midCategories,
                                   String categoryName, int position) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.midCategories = midCategories;
        this.categoryName = categoryName;
    }
}
