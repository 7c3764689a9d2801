/*
 * Backs a ViewPager with a list of FragmentWrapper entries. getItem, getCount and getPageTitle all
 * read the same list, so page i shows the i-th wrapper's fragment under its title. The constructor
 * keeps the caller's list object itself, so adding or removing wrappers in that list changes the
 * pager's count directly.
 */
package cn.com.zallazo.nguser.main.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.zallazo.nguser.main.homepage.fragment.SlideTopFragment;

import java.util.ArrayList;

public class HomePageAdapter extends FragmentPagerAdapter {
    private ArrayList<FragmentWrapper> beans;

    public HomePageAdapter(FragmentManager fm, ArrayList<FragmentWrapper> beans) {
        super(fm);
        this.beans=beans;
    }

    @Override
    public Fragment getItem(int position) {
        return beans.get(position).fragment;
    }

    @Override
    public int getCount() {
        return beans.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return beans.get(position).title;
    }

    /**
     * Holds the fragment and the tab title for one page.
     */
    public static class FragmentWrapper {
        public SlideTopFragment fragment;
        public String title;


        public FragmentWrapper(SlideTopFragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }
}
