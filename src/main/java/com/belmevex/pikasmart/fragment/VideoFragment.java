/*
 * Shows a tabbed pager of video lists. It always has a JPOP page, and it adds an ANIME page unless
 * the stored country code is "jp", in which case the tab strip is hidden. onViewCreated binds the
 * views and creates the preference helper before initUI runs, since initUI reads both. arrayType
 * holds tab titles in the same order as the pages added to the adapter, and onTabSelected indexes
 * into it. The first time the second tab is chosen, the anime page is told it has been selected.
 */
package com.belmevex.pikasmart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.VideoPagerAdapter;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class VideoFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Set after the first setSelected call, so the anime page gets that call at most once per
     * fragment instance.
     */
    private boolean checkSelectAnime = false;
    private PreferenceHelper preferenceHelper;
    private AnimeFragment animeFragment;
    /**
     * Tab titles in page order, holding one entry for "jp" and two otherwise.
     */
    private ArrayList<String> arrayType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");
        initUI();
    }

    private void initUI() {
        arrayType = new ArrayList<>();
        arrayType.add("JPOP");
        // The same country check is repeated when adding pages; both must agree, or the tab titles
        // and pages fall out of step.
        if(!preferenceHelper.getCountryCode().equals("jp")) arrayType.add("ANIME");
        else tabLayout.setVisibility(View.GONE);

        tabLayout.setupWithViewPager(viewPager);
        VideoPagerAdapter adapter = new VideoPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new JpopFragment());
        if(!preferenceHelper.getCountryCode().equals("jp")) {
            animeFragment = new AnimeFragment();
            adapter.addFragment(animeFragment);
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(this);
        viewPager.setCurrentItem(0);
        // The limit equals the page count, so with two pages the page not shown is kept alive
        // rather than rebuilt on swipe.
        viewPager.setOffscreenPageLimit(arrayType.size());
        // getTabAt can return null; if it does, the catch ends the loop and the remaining tabs
        // keep no title.
        try{
            for(int i = 0; i<arrayType.size(); i ++)
                tabLayout.getTabAt(i).setText(arrayType.get(i));
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Guards the arrayType lookup against a tab position beyond the known titles.
        if(position < arrayType.size()) {
            trackerEvent("Clicked", "Tab video - " + arrayType.get(position));
            // Position 1 is the ANIME page only when it was added; for "jp" animeFragment is null
            // and this branch never runs.
            if(!checkSelectAnime && (position == 1) && animeFragment != null){
                animeFragment.setSelected();
                checkSelectAnime = true;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
