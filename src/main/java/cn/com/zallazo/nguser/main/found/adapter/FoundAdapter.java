package cn.com.zallazo.nguser.main.found.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of the Found tab (welfare, hot topics), in the order of the list it is given. */
public class FoundAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FoundAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
