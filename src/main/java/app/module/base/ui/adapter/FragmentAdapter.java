/*
 * Pager adapter over a public fragment list. The page count and the pages come straight from the
 * list. Only the current page is resumed.
 */
package app.module.base.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页签碎片适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * FragmentPagerAdapter calls getItem only for positions it has not yet created, so fill this
     * list before attaching the adapter.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
