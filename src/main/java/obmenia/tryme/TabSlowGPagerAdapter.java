/*
 * Supplies three pages to the slow-game ViewPager: FirstSlowTabFragment at 0,
 * SecondSlowTabFragment at 1 and ThirdSlowTabFragment at 2, with a title for each. instantiateItem
 * records the fragment the base adapter returns, new or restored, in a position-keyed map, and
 * destroyItem removes it. getRegisteredFragment therefore returns null for any page not currently
 * held. SlowGameActivity keeps all three pages alive and casts positions 0 and 1 from this map.
 */
package obmenia.tryme;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TabSlowGPagerAdapter extends FragmentStatePagerAdapter {

        int mNumOfTabs;
         /**
          * Position-to-fragment map that is valid only for pages the pager currently holds.
          */
         private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public TabSlowGPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

              // Positions above 2 get null, so the count passed in must be at most 3.
              switch (position) {
                case 0:
                    return new FirstSlowTabFragment();
                case 1:
                    return new SecondSlowTabFragment();
                case 2:
                    return new ThirdSlowTabFragment();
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
            // Removed before the base adapter destroys the page, so the map never hands out a
            // fragment that is being torn down.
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
                return "משחק";
            case 1:
                return "ויקיפדיה";
            case 2:
                return "להשיג מטבעות";
        }
        return null;
    }
}
