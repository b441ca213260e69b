/*
 * Entry screen that offers two choices, email sign-in and registration. Each button plays a short
 * scale animation and then opens SigninActivity or RegisterActivity. The screen closes itself when
 * a sign-in event reports REGISTER or SIGNIN. On a REMOVE_ADS event it hides the banner container
 * and sets the content's bottom margin to zero. onCreate must apply the theme before
 * super.onCreate and must bind the views before tool_bar or containerAdView is used.
 */
package com.belmevex.pikasmart.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.BaseActivity;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;

public class SigninV2Activity extends BaseActivity implements BannerEvent {

	@BindView(R.id.tool_bar)
	Toolbar tool_bar;
	@BindView(R.id.content)
	NestedScrollView content;
	@BindView(R.id.btn_register)
	Button btn_register;
	@BindView(R.id.btn_signin)
	Button btn_signin;
	@BindView(R.id.adView)
	LinearLayout containerAdView;

	/**
	 * Used in onCreate to read the stored theme choice.
	 */
	private PreferenceHelper preferenceHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be applied before super.onCreate and setContentView so that the
		// inflated views pick it up.
		preferenceHelper = new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart");
		GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin_v2);
		ButterKnife.bind(this);

		setSupportActionBar(tool_bar);
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		AdsmodBanner adsmodBanner = new AdsmodBanner(this);
		containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		adsmodBanner.createBanner(containerAdView, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow behaves like the back button, and the item is still passed to
		// super, whose result is returned.
		if (item.getItemId() == android.R.id.home) onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Both buttons share this handler and the clicked view's id picks the branch. The target
	 * activity is started from the callback passed to ScaleAnimation, with a scale factor of 0.96,
	 * not directly on click.
	 */
	@OnClick({R.id.btn_signin, R.id.btn_register})
	public void action(View v) {
		switch (v.getId()) {
			case R.id.btn_signin:
				AnimationHelper.ScaleAnimation(btn_signin, new VoidCallback() {
					@Override
					public void execute() {
						startActivity(new Intent(SigninV2Activity.this, SigninActivity.class));
					}
				}, 0.96f);
				break;
			case R.id.btn_register:
				AnimationHelper.ScaleAnimation(btn_register, new VoidCallback() {
					@Override
					public void execute() {
						startActivity(new Intent(SigninV2Activity.this, RegisterActivity.class));
					}
				}, 0.96f);
				break;
		}
	}

	@Override
	public void onSigninEvent(EventSigninHelper event) {
		super.onSigninEvent(event);
		// Either a completed registration or a completed sign-in finishes this screen; any other
		// state leaves it open.
		switch (event.getStateChange()) {
			case REGISTER:
				finish();
				break;
			case SIGNIN:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onAdsmobEvent(AdsmobHelper event) {
		super.onAdsmobEvent(event);
		// Only REMOVE_ADS is handled here; other ad states cause no change beyond what
		// super.onAdsmobEvent does.
		switch (event.getState()) {
			case REMOVE_ADS:
				containerAdView.setVisibility(View.GONE);
				// A height of 0 removes the bottom space that was kept for the banner.
				updateContentViewWithBanner(0);
				break;
		}
	}

	@Override
	public void updateContentViewWithBanner(int height) {
		CoordinatorLayout.LayoutParams mLayoutParams = ((CoordinatorLayout.LayoutParams) content.getLayoutParams());
		mLayoutParams.setMargins(0, 0, 0, height);
	}
}
