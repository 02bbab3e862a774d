/*
 * Supplies two pages to a ViewPager, a FirstFragment at 0 and a SecondFragment at 1, with page
 * titles for both. It also keeps a position-to-fragment map so callers can reach a live page
 * through getRegisteredFragment. instantiateItem records the fragment the base adapter returns,
 * whether new or restored, and destroyItem removes it. A lookup therefore returns null for any
 * page not currently held.
 */
package obmenia.tryme;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    /**
     * Keyed by page position and filled only while that page's fragment is attached to the pager.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public TabPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions above 1 get null, so the tab count given to the constructor must not exceed 2.
        switch (position) {
            case 0:
                return new FirstFragment();
            case 1:
                return new SecondFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);

    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "שאלות";
            case 1:
                return "ויקיפדיה";
        }
        return null;
    }

}
