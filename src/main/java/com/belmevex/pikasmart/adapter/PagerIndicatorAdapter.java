/*
 * Supplies a pager with six IndicatorFragment pages, taken from a list that setNewFragments can
 * swap out.
 */
package com.belmevex.pikasmart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmevex.pikasmart.fragment.IndicatorFragment;

import java.util.List;

public class PagerIndicatorAdapter extends FragmentStatePagerAdapter {

    public PagerIndicatorAdapter(FragmentManager fm, List<IndicatorFragment> indicatorFragments) {
        super(fm);
        this.indicatorFragments = indicatorFragments;
    }

    private List<IndicatorFragment> indicatorFragments;

    @Override
    public Fragment getItem(int i) {
        return indicatorFragments.get(i);
    }

    public void setNewFragments(List<IndicatorFragment> indicatorFragments) {
        this.indicatorFragments = indicatorFragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager drop and rebuild its pages after
        // notifyDataSetChanged, so the swapped-in fragments appear.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The count is fixed at six whatever the list holds, so the list must contain at least six
        // fragments or getItem throws.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return null;
    }

}
