/*
 * Supplies the four pages of the featured pager, building a new fragment whenever
 * FragmentPagerAdapter asks for a position. Position 2 is a TopViewFragment, and the other
 * positions are the first, second and fourth featured fragments.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FeaturedPagerAdapter extends FragmentPagerAdapter {

    /**
     * Only forwards fm to FragmentPagerAdapter. The pages are the four featured fragments.
     */
    public FeaturedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FeaturedFirstFragment();
            case 1:
                return new FeaturedSecondFragment();
            case 2:
                return new TopViewFragment();
            // Catches position 3 and any other value, so every position in getCount's range of 0
            // to 3 gets a page.
            default:
                return new FeaturedFourthFragment();
        }
    }

}
