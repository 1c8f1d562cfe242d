/*
 * Keeps fragments in one list that both supplies the pages and is returned by getFragments.
 * addFragment does not call notifyDataSetChanged, so fragments added after the pager is attached
 * are only picked up once that is called.
 */
package ir.bratarex.yamchi.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments, one page per addFragment call in call order.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions follow call order, so position 0 is the first fragment added; a position past
        // the end of the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
