package com.belmevex.pikasmart.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the video page: JPOP, then ANIME unless the country is "jp". The tab titles are set by
 * VideoFragment on the tabs themselves, so pages have no titles here.
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public VideoPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends a page; its position is the number of pages added before it.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The titles are written by VideoFragment after the tabs are created.
        return null;
    }
}
