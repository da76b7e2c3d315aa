/*
 * Feeds a pager with one tutorial page fragment per model item. The constructor builds every
 * fragment up front, passing each model as a Parcelable argument under the fragment's image key.
 * getItem and getFragment both return those same stored instances by position. The page count
 * comes from the constructor argument, not from the size of the item list.
 */
package hu.drabezo.traffic.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.legacy.app.FragmentPagerAdapter;

import hu.drabezo.traffic.fragment.TutorialPageFragment;
import hu.drabezo.traffic.model.TutorialModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple page adapter to show a tutorial page.
 */
public class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
    /**
     * Returned as the page count. getItem indexes the fragment list directly, so a count larger
     * than the item list makes the pager request positions that throw IndexOutOfBoundsException.
     */
    private int numberOfPages;
    private List<TutorialPageFragment> fragments = new ArrayList<>();

    /**
     * Creates the adapter
     * @param fm fragmentmanager (getFragmentManager)
     * @param items tutorial items
     * @param numberOfPages number of the pages
     */
    public ScreenSlidePagerAdapter(FragmentManager fm, List<TutorialModel> items, int numberOfPages) {
        super(fm);
        this.numberOfPages = numberOfPages;

        for(TutorialModel tutorialModel : items) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(TutorialPageFragment.IMAGE_KEY, tutorialModel);
            TutorialPageFragment fragment = new TutorialPageFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public TutorialPageFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return numberOfPages;
    }
}
