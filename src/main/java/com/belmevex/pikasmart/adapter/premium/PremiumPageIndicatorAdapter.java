/*
 * Feeds premium ad fragments to a view pager by position from a caller-supplied list, which
 * setNews can swap later.
 */
package com.belmevex.pikasmart.adapter.premium;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmevex.pikasmart.fragment.premium.AdsPremiumFagment;

import java.util.ArrayList;

public class PremiumPageIndicatorAdapter extends FragmentStatePagerAdapter {

    private ArrayList<AdsPremiumFagment> adsPremiumFagments = new ArrayList<>();

    public PremiumPageIndicatorAdapter(@NonNull FragmentManager fm, ArrayList<AdsPremiumFagment> adsPremiumFagments) {
        super(fm);
        this.adsPremiumFagments = adsPremiumFagments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return adsPremiumFagments.get(position);
    }

    @Override
    public int getCount() {
        // The count is fixed at three, so the list must hold at least three fragments for
        // positions 0 to 2.
        return 3;
    }

    /**
     * Replaces the list reference and tells the pager to rebuild its pages.
     */
    public void setNews(ArrayList<AdsPremiumFagment> news) {
        this.adsPremiumFagments = news;
        notifyDataSetChanged();
    }
}
