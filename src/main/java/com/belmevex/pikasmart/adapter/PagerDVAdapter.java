package com.belmevex.pikasmart.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The three pages of a song's detail screen, in the order the activity adds them: listen
 * (ListenDVFragment), vocabulary (VocabularyDVFragment) and related or continued videos
 * (RelateDVFragment). The activity builds the pages and gives the tabs custom views, so pages
 * have no titles here.
 */
public class PagerDVAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    private final int songId;

    /**
     * The values are those the activity passes to the pages' newInstance methods. Only the song
     * id is used here (see getItemId); type, position, url, param and videoType belong to
     * RelateDVFragment, which the activity builds with them.
     */
    public PagerDVAdapter(@NonNull FragmentManager fm, int songId, int type, int position, String url, String param, String videoType) {
        super(fm);
        this.songId = songId;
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
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Pages of different songs get different ids, so FragmentPagerAdapter never hands back a
     * page it kept for another song at the same position.
     */
    @Override
    public long getItemId(int i) {
        return ((long) songId << 2) | i;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int i) {
        return null;
    }
}
