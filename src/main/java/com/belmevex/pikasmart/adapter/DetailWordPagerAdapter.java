/*
 * Feeds a fragment pager with four fragments, all built once in the constructor from the same
 * keyword and kept in this order: word, kanji, sentence, image. getItem hands back the stored
 * instance for each position, and getCount fixes the page count at four.
 */
package com.belmevex.pikasmart.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belmevex.pikasmart.fragment.ImageDSFragment;
import com.belmevex.pikasmart.fragment.KanjiDSFragment;
import com.belmevex.pikasmart.fragment.SentenceDSFragment;
import com.belmevex.pikasmart.fragment.WordDSFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailWordPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public DetailWordPagerAdapter(FragmentManager fm, String keyword) {
        super(fm);
        fragments.add(WordDSFragment.newInstance(keyword));
        fragments.add(KanjiDSFragment.newInstance(keyword));
        fragments.add(SentenceDSFragment.newInstance(keyword));
        fragments.add(ImageDSFragment.newInstance(keyword));
    }

    @Override
    public Fragment getItem(int i) {
        // The bound of 4 matches the four fragments added in the constructor and the count from
        // getCount, so any position from 4 up returns null.
        if (i < 4) {
            return fragments.get(i);
        }
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // No tab titles are supplied for any page.
        return null;
    }
}
