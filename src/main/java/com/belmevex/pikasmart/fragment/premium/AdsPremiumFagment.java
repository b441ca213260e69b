/*
 * Shows one premium feature page, a background picture with a title and a description, chosen by
 * an integer position argument. The text colour follows the saved theme. onCreateView inflates and
 * binds the layout first, because setupTheme and setUI write to bound views. It also reads the
 * position before setUI uses it.
 */
package com.belmevex.pikasmart.fragment.premium;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.fragment.BaseFragment;
import com.belmevex.pikasmart.utils.PreferenceHelper;

public class AdsPremiumFagment extends BaseFragment {
    /**
     * Stays 0 when there are no arguments, which selects the no-ads page.
     */
    private int position = 0;
    private PreferenceHelper preferenceHelper;
    @BindView(R.id.imv_back) ImageView imv_back;
    @BindDrawable(R.drawable.bg_premium_no_ads) Drawable bg_no_ads;
    @BindDrawable(R.drawable.bg_premium_transaction) Drawable bg_transaction;
    @BindDrawable(R.drawable.bg_premium_video) Drawable bg_video;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_content) TextView tv_content;
    @BindColor(R.color.colorWhite) int colorWhite;
    @BindColor(R.color.colorBlack) int colorBlack;
    @BindString(R.string.video_unlimited) String video_unlimited;
    @BindString(R.string.video_unlimited_contetn) String video_unlimited_content;
    @BindString(R.string.no_ads) String no_ads;
    @BindString(R.string.no_ads_content) String no_ads_content;
    @BindString(R.string.video_transaction) String video_transaction;
    @BindString(R.string.video_transaction_content) String getVideo_transaction_content;

    public AdsPremiumFagment() {
        // Required empty public constructor
    }

    /**
     * Stores the page index under "POSITION", the key that getData reads.
     */
    public static AdsPremiumFagment Instance(int position) {
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        AdsPremiumFagment fragment = new AdsPremiumFagment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ads_premium_fagment, container, false);
        ButterKnife.bind(this, view);
        // Preferences are opened under a fixed name, so every instance reads the same theme
        // setting.
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");
        setupTheme();
        getData();
        setUI();
        return view;
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent.
            position = bundle.getInt("POSITION");
        }
    }

    private void setUI() {
        // Position 0 is no ads, 1 is unlimited video and 2 is the transaction page. Any other
        // value leaves the picture and text as the layout defines them.
        switch (position) {
            case 0:
                imv_back.setImageDrawable(bg_no_ads);
                tv_title.setText(no_ads);
                tv_content.setText(no_ads_content);
                break;
            case 1:
                imv_back.setImageDrawable(bg_video);
                tv_title.setText(video_unlimited);
                tv_content.setText(video_unlimited_content);
                break;
            case 2:
                imv_back.setImageDrawable(bg_transaction);
                tv_title.setText(video_transaction);
                tv_content.setText(getVideo_transaction_content);
                break;
        }
    }

    private void setupTheme() {
        // A theme value of 0 gives black text, and any other value gives white.
        boolean isDarkTheme = preferenceHelper.getTheme() != 0;
        tv_content.setTextColor(isDarkTheme ? colorWhite : colorBlack);
        tv_title.setTextColor(isDarkTheme ? colorWhite : colorBlack);
    }
}
