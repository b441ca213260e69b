/*
 * Shows the detail screen for one word passed in the launching intent. The word is turned into a
 * search query, which is handed to a four-tab pager through DetailWordPagerAdapter, and the raw
 * word is shown as the toolbar title. onCreate applies the stored theme and pulls saved state out
 * of SavedInstanceFragment before the superclass sees it. It then binds the views and runs
 * getWordFromIntent before initUI, because the adapter is built from query. A banner lives in
 * containerAdView, and REMOVE_ADS hides it and drops the pager's bottom margin.
 */
package com.belmevex.pikasmart.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.DetailWordPagerAdapter;
import com.belmevex.pikasmart.fragment.SavedInstanceFragment;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.utils.BaseForm;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.VerbTable;
import com.belmevex.pikasmart.utils.WanaKanaJava;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;

public class DetailWordActivity extends BaseActivity
        implements BannerEvent,
        TabLayout.OnTabSelectedListener{

    /**
     * Filled from string resources by ButterKnife.bind in onCreate.
     */
    @BindString(R.string.image) String image;
    @BindString(R.string.word) String wordTitle;
    @BindString(R.string.kanji) String kanji;
    @BindString(R.string.sentence) String sentence;

    /**
     * Assigned during ButterKnife.bind(this), so they are null until that call and must not be
     * touched earlier.
     */
    @BindView(R.id.title_toolbar) TextView title_toolbar;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.adView) LinearLayout containerAdView;
    @BindView(R.id.tool_bar) Toolbar toolBar;
    @BindView(R.id.view_pager) ViewPager viewPager;

    @BindColor(R.color.colorTextGray) int colorTextGray;
    @BindColor(R.color.colorBlack_4) int colorTextDefault;

    private PreferenceHelper preferenceHelper;

    /**
     * Both start as "" rather than null, so initUI can use them even when the intent has no extras
     * or convertWord never assigns query.
     */
    private String word = "";
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // takes the chosen style.
        preferenceHelper = new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        // The bundle the system passes in is replaced by what onSaveInstanceState last pushed into
        // SavedInstanceFragment, because that method empties the bundle it returns to the system.
        savedInstanceState = SavedInstanceFragment.getInstance(this.getFragmentManager()).popData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_word);
        // Must follow setContentView, since the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);

        // Must run before initUI, which gives query to the pager adapter.
        getWordFromIntent();

        initUI();

        AdsmodBanner adsmodBanner = new AdsmodBanner(this);
        // Forces software rendering on the ad container before the banner is created into it.
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmodBanner.createBanner(containerAdView, false);

        /*-------------------------------- Tracker Here--------------------------------*/
        trackerScreen("detail_word");
    }

    /**
     * A missing "word" key gives "", and absent extras leave the field at its initial "".
     * Exceptions from convertWord are printed and swallowed, leaving query as it was, so the
     * screen still opens.
     */
    private void getWordFromIntent(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            word = extras.getString("word", "");
        }

        try {
            convertWord();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills `query` from `word`. Romaji input is first converted to kana. A blank or
     * whitespace-only `word` leaves `query` as "". If the kana form is not found by
     * BaseForm.isExistWord, the form returned by getTuNguyenThe is used instead. If it is found,
     * the kana form is used.
     */
    private void convertWord() throws IOException, InterruptedException{
        VerbTable.init();
        WanaKanaJava wn = new WanaKanaJava(false);

        String newword = "";

        // The romaji check runs on the original word. Kana or kanji input passes through
        // unchanged, while romaji is converted with toKana.
        if (wn.isRomaji(word))
            newword = wn.toKana(word);
        else
            newword = word;

        if (!word.replaceAll("\\s+","").equals("")) {
            if (!BaseForm.isExistWord(newword, getApplicationContext())) {
                String tuNguyenThe = BaseForm.getTuNguyenThe(newword, getApplicationContext());
                if (!tuNguyenThe.equals(newword))
                    query = tuNguyenThe;
                else
                    query = newword;
            } else query = newword;
        }
    }

    /**
     * Reads indexes 0 to 3 of pager_title_detail_search, so that array must hold at least four
     * entries.
     */
    private void initUI() {
        String[] pager_title_detail_search
                = getResources().getStringArray(R.array.pager_title_detail_search);

        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Tints the back arrow with the color GlobalHelper.resolveColorByStyle gives for
            // clTint_4, with colorTint4 passed as the default. SRC_ATOP colors only the icon's
            // opaque pixels.
            Drawable previousArrow = getResources().getDrawable(R.drawable.ic_back);
            previousArrow.setColorFilter(GlobalHelper.resolveColorByStyle(this, R.attr.clTint_4, getResources().getColor(R.color.colorTint4)),
                    PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(previousArrow);
        }

        // Shows the word as received, not the converted query.
        title_toolbar.setText(word);

        // The tab labels are set after setAdapter so they overwrite any titles the pager supplies.
        tabLayout.setupWithViewPager(viewPager);
        DetailWordPagerAdapter adapter
                = new DetailWordPagerAdapter(getSupportFragmentManager(), query);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(this);

        viewPager.setCurrentItem(0);
        // A limit of 4 keeps pages up to four positions away alive. With four tabs the farthest
        // page is three away, so no page is destroyed when switching.
        viewPager.setOffscreenPageLimit(4);

        try {
            tabLayout.getTabAt(0).setText(pager_title_detail_search[0]);
            tabLayout.getTabAt(1).setText(pager_title_detail_search[1]);
            tabLayout.getTabAt(2).setText(pager_title_detail_search[2]);
            tabLayout.getTabAt(3).setText(pager_title_detail_search[3]);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow acts like back; the item is still passed to the superclass afterwards.
        if (id == android.R.id.home) {
            Log.d("AAA", "onBackPressed");
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateContentViewWithBanner(int heightAdView) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
        params.setMargins(0, 0, 0, heightAdView);
    }

    @Override
    public void onAdsmobEvent(AdsmobHelper event) {
        super.onAdsmobEvent(event);
        // Only REMOVE_ADS is handled here; other states are left to the superclass call above.
        switch (event.getState()) {
            case REMOVE_ADS:
                containerAdView.setVisibility(View.GONE);
                updateContentViewWithBanner(0);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0 to 3 each send one "Clicked" event with its own label, and any other
        // position sends nothing.
        int position = tab.getPosition();

        switch (position) {
            case 0:
                /*-------------------------------- Tracker Here--------------------------------*/
                trackerEvent("Clicked", "Tab t\u1eeb v\u1ef1ng - Ph\u00e2n t\u00edch t\u1eeb");
                break;
            case 1:
                /*-------------------------------- Tracker Here--------------------------------*/
                trackerEvent("Clicked", "Tab h\u00e1n t\u1ef1 - Ph\u00e2n t\u00edch t\u1eeb");
                break;
            case 2:
                /*-------------------------------- Tracker Here--------------------------------*/
                trackerEvent("Clicked", "Tab c\u00e2u - Ph\u00e2n t\u00edch t\u1eeb");
                break;
            case 3:
                /*-------------------------------- Tracker Here--------------------------------*/
                trackerEvent("Clicked", "Tab h\u00ecnh \u1ea3nh - Ph\u00e2n t\u00edch t\u1eeb");
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        SavedInstanceFragment savedInstanceFragment =
                SavedInstanceFragment.getInstance(this.getFragmentManager());
        savedInstanceFragment.pushData((Bundle) outState.clone());
        outState.clear();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Ignores the argument and restores from the bundle popped from SavedInstanceFragment. A
        // NullPointerException here is only logged.
        try {
            super.onRestoreInstanceState(SavedInstanceFragment.getInstance(this.getFragmentManager()).popData());
        } catch (NullPointerException ex) {
            Log.e("error", "NullPointerException");
        }
    }
}
