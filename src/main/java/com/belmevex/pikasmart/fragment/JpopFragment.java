/*
 * Builds a music home screen from six sections: a recommended-song pager, an album strip, a chart,
 * a continue list, new songs and a hot list. Each section loads through its own background helper
 * on the thread-pool executor, with a pre-callback that shows a loading placeholder and a
 * post-callback that renders the response. While a section's check flag is still false, a
 * successful response is written to TypeVideoDB under that section's key. When a later load is
 * empty, fails or finds no network, the cached copy is rendered before any placeholder is shown. A
 * CountDownTimer advances the pager every three seconds, a sale request fills an optional banner,
 * and sign-in events rebuild the continue list with the stored access token.
 */
package com.belmevex.pikasmart.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.activity.account.SingerActivity;
import com.belmevex.pikasmart.adapter.AlbumAdapter;
import com.belmevex.pikasmart.adapter.ChartAdapter;
import com.belmevex.pikasmart.adapter.PagerIndicatorAdapter;
import com.belmevex.pikasmart.adapter.SongAdapter;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.fragment.premium.UseTicketFragment;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.AlbumCallBack;
import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.SaleOff;
import com.belmevex.pikasmart.model.users.SingerJSONObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.AlbumJSONObject;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.model.video.TypeVideoItem;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.GetDataHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.GetUserHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.eventbus.EventVideosHelper;
import com.belmevex.pikasmart.utils.video.GetAlbumHelper;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
import com.belmevex.pikasmart.view.GravityPagerSnapHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JpopFragment extends BaseFragment{

	/**
	 * The views, strings, colors and drawables below are injected by ButterKnife.bind in
	 * onViewCreated, so none of them may be used before that call runs.
	 */
	@BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
	@BindView(R.id.scroll_view) NestedScrollView scrollView;
	@BindView(R.id.place_holder) LinearLayout placeHolder;
	@BindView(R.id.layout_album) RelativeLayout layout_album;
	@BindView(R.id.btn_banner) TextView btn_banner;
	@BindView(R.id.iv_banner) ImageView iv_banner;
	@BindView(R.id.iv_banner_logo) ImageView iv_banner_logo;
	@BindView(R.id.tv_banner_logo) TextView tv_banner_logo;
	@BindView(R.id.layout_banner) RelativeLayout layout_banner;
	@BindView(R.id.tv_banner_title) TextView tv_banner_title;
	@BindView(R.id.tv_banner_desc) TextView tv_banner_desc;
	@BindView(R.id.view_pager_indicator) ViewPager viewPagerIndicator;
	@BindView(R.id.btn_signin) TextView btn_signin;
	@BindView(R.id.rv_charts) RecyclerView rv_charts;
	@BindView(R.id.rv_album) RecyclerView rv_album;
	@BindView(R.id.rv_new) RecyclerView rv_new;
	@BindView(R.id.btn_seen_more_new) LinearLayout btn_seen_more_new;
	@BindView(R.id.rv_continue) RecyclerView rv_continue;
	@BindView(R.id.rv_hot) RecyclerView rv_hot;
	@BindString(R.string.loading) String loading;
	@BindString(R.string.loading_list_view_error) String loadingError;
	@BindString(R.string.no_connect) String noConnection;
	@BindString(R.string.no_internet) String no_internet;
	@BindString(R.string.error) String error;
	@BindString(R.string.empty) String empty;
	@BindString(R.string.no_history) String no_history;
	@BindString(R.string.top_favorite) String topFavorite;
	@BindString(R.string.pipop_notification) String pipop_notification;
	@BindString(R.string.pipop_premium) String pipop_premium;
	@BindView(R.id.pageIndicatorView) PageIndicatorView pageIndicatorView;
	@BindView(R.id.iv_place_holder_pichart) ImageView iv_place_holder_pichart;
	@BindView(R.id.tv_place_holder_pichart) TextView tv_place_holder_pichart;
	@BindView(R.id.place_holder_pichart) LinearLayout place_holder_pichart;
	@BindView(R.id.iv_title_continue) ImageView ivTitleContinue;
	@BindView(R.id.tv_title_continue) TextView tvTitleContinue;
	@BindView(R.id.rela_continue) RelativeLayout rela_continue;
	@BindView(R.id.frame_fragment_jpop) FrameLayout frame_fragment_jpop;
	@BindView(R.id.tv_place_holder) TextView tv_place_holder;
	@BindView(R.id.iv_place_holder) ImageView iv_place_holder;
	@BindView(R.id.iv_place_holder_jpop_continue) ImageView iv_place_holder_jpop_continue;
	@BindView(R.id.tv_place_holder_jpop_continue) TextView tv_place_holder_jpop_continue;
	@BindView(R.id.place_holder_jpop_continue) LinearLayout place_holder_jpop_continue;
	@BindView(R.id.btn_seen_more_continue) LinearLayout btn_seen_more_continue;
	@BindString(R.string.text_xem_tiep) String xemTiep;
	@BindColor(R.color.colorTextGray) int colorTextGray;
	@BindColor(R.color.colorBlack_4) int colorBlack;
	@BindString(R.string.text_xem_tiep) String text_xem_tiep;
	@BindView(R.id.place_holder_anime_new) LinearLayout place_holder_jpop_new;
	@BindString(R.string.top_new_song) String topNewSong;
	@BindDrawable(R.drawable.ic_notification) Drawable ic_notification;
	@BindDrawable(R.drawable.ic_diamond) Drawable ic_diamond;
	@BindDrawable(R.drawable.hg_error) Drawable drawableImgError;
	@BindDrawable(R.drawable.hg_loading) Drawable drawableImgLoading;
	@BindDrawable(R.drawable.hg_no_result) Drawable drawableImgNoResult;
	@BindDrawable(R.drawable.hg_no_connection) Drawable drawableImgNoConnection;
	@BindDrawable(R.drawable.img_banner_premium_1) Drawable img_banner_premium_1;
	@BindDrawable(R.drawable.img_banner_premium_2) Drawable img_banner_premium_2;
	@BindDrawable(R.drawable.img_banner_premium_3) Drawable img_banner_premium_3;
	@BindDrawable(R.drawable.img_banner_other_1) Drawable img_banner_other_1;
	@BindDrawable(R.drawable.img_banner_other_2) Drawable img_banner_other_2;
	@BindDrawable(R.drawable.img_banner_other_3) Drawable img_banner_other_3;
	@BindView(R.id.place_holder_anime_hot) LinearLayout place_holder_jpop_hot;
	@BindView(R.id.layout_rv_hot) LinearLayout layout_rv_hot;
	@BindView(R.id.btn_seen_more_hot) LinearLayout btn_seen_more_hot;
	@BindView(R.id.layout_holder_continue) LinearLayout layout_holder_continue;
	@BindView(R.id.tv_all) TextView tv_all;
	@BindView(R.id.tv_month) TextView tv_month;
	@BindView(R.id.tv_week) TextView tv_week;
	@BindView(R.id.place_holder_img_anime_hot) ImageView iv_place_holder_jpop_hot;
	@BindView(R.id.tv_place_holder_anime_hot) TextView tv_place_holder_jpop_hot;
	@BindView(R.id.place_holder_img_anime_new) ImageView iv_place_holder_jpop_new;
	@BindView(R.id.tv_place_holder_anime_new) TextView tv_place_holder_jpop_new;

	/**
	 * Stays empty when the user is not signed in or the stored profile cannot be parsed. The
	 * continue request and its see-more screen send it as a query value.
	 */
	private String accessToken = "";
	/**
	 * The pager index computed in the auto-advance timer. It wraps from 6 back to 0, matching the
	 * six recommended songs requested in setupIndicator.
	 */
	private int currentPage = 0;
	/**
	 * These per-section flags turn true once their section has rendered data. While a flag is
	 * false, a successful response is written to the cache, and loading, error and no-result
	 * placeholders may replace the section. Once it is true, those placeholders leave the shown
	 * data alone. In the code here, only sign-out resets one of them, checkContinue.
	 */
	private boolean checkIndicator = false;
	private boolean checkListAlbum = false;
	private boolean checkNew = false;
	private boolean checkHot = false;
	private boolean checkContinue = false;
	private boolean checkChart = false;
	/**
	 * Created in setupAutoPager during the first pager setup. The pager's touch listener and every
	 * IndicatorFragment callback cancel and restart it.
	 */
	private CountDownTimer timer;
	private SongAdapter songNewAdapter;
	private SongAdapter songContinueAdapter;
	private boolean isPremium;
	private ChartAdapter songChartAdapter;
	/**
	 * The selected hot tab: 0, 1 or 2, for tv_week, tv_month and tv_all. It is sent as the type
	 * value of the hot request and is kept across pull-to-refresh.
	 */
	private int typeHot = 0;
	/**
	 * Empty until the sale response arrives. It then holds either "premium" or the sale link, and
	 * the banner click branches on it.
	 */
	private String typeBanner = "";
	/**
	 * Set to true only when the sale supplies a button label. Only then does the pager timer shake
	 * the banner button on each auto-advance.
	 */
	private boolean checkButtonBanner = false;
	private PreferenceHelper preferenceHelper;
	private GetAlbumHelper getAlbumHelper;
	private GetUserHelper getUserHelper;
	private GetListSongHelper getChartHelper, getContinueHelper, getNewHelper,
			getHotHelper, getListSongHelper;
	private Animation shakeAnim;
	private PagerIndicatorAdapter mPageAdapter;
	private SongAdapter songHotAdapter;
	/**
	 * The thumbnail of the first item of each list, captured when that list's adapter is first
	 * built. It is passed as IMAGE to the see-more screen.
	 */
	private String imageHot, imageNew, imageContinue;

	private VoidCallback onPre = new VoidCallback() {
		@Override
		public void execute() {
			// Position 1 is the pager section. The loading placeholder appears only while that
			// section has not yet rendered data.
			showLoadingPlaceholder(1);
		}
	};

	private SongsCallback onPost = new SongsCallback() {
		@Override
		public void execute(SongsJSONObject response) {
			// Stops the pull-to-refresh spinner before rendering, so a refresh ends even when the
			// response is null.
			swipeRefresh.setRefreshing(false);
			setDataIndicator(response);
		}
	};

	public VoidCallback onPreInfoUser = new VoidCallback() {
		@Override
		public void execute() {

		}
	};

	public AccountCallBack onPostInfoSinger = new AccountCallBack() {
		@Override
		public void execute(String response) {
			// Parsing is wrapped in a try block, so malformed JSON leaves singerObj null and takes
			// the error-message branch instead of throwing.
			if(response.length() > 0) {
				SingerJSONObject singerObj = null;
				try {
					singerObj = new Gson().fromJson(response, SingerJSONObject.class);
				}catch (JsonSyntaxException e){}
				if(singerObj != null && singerObj.getSinger() != null) {
					// The follower count is taken from the list size, and the list is then
					// replaced by an empty one. The count still reaches SingerActivity, but the
					// list itself is not serialized into the extra.
					singerObj.getSinger().setNumberFollower(singerObj.getSinger().getListFolow().size());
					singerObj.getSinger().setListFolow(new ArrayList<>());
					Intent intent = new Intent(getActivity(), SingerActivity.class);
					intent.putExtra("profile_singer", new Gson().toJson(singerObj));
					startActivity(intent);
				}else if(getActivity() != null) {
					Snackbar.make(getActivity().findViewById(R.id.coordinator), error, Snackbar.LENGTH_SHORT).show();
				}
			}else if(getActivity() != null) {
				if(!NetworkHelper.isNetWork(getContext())) {
					Snackbar.make(getActivity().findViewById(R.id.coordinator), no_internet, Snackbar.LENGTH_SHORT).show();
				}else {
					Snackbar.make(getActivity().findViewById(R.id.coordinator), error, Snackbar.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Tells the host that this fragment contributes menu items. The layout is inflated without
		// attaching it, so the fragment manager can add the view itself.
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.fragment_jpop, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// The order matters. Views are bound first, then the preference helper is created, then
		// premium state and the token are read from it. The token is read before initUI because
		// the continue request started there embeds it.
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");
		isPremium = preferenceHelper.isPremium();
		checkSigInAndGetAcessToken();
		initUI();
	}

	private void checkSigInAndGetAcessToken() {
		// The token is read only when the stored sign-in value is nonzero. A null profile, user or
		// token, or a JsonSyntaxException, leaves accessToken unchanged.
		int signin = preferenceHelper.getSignin();
		if(signin != 0) {
			try {
				Gson gson = new Gson();
				UserProfile profile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
				if (profile != null && profile.getUser() != null && profile.getUser().getAccessToken() != null) {
					accessToken = profile.getUser().getAccessToken();
				}
			}catch (JsonSyntaxException e){
				e.printStackTrace();
			}
		}
	}

	private void initUI() {
		// The chart layout manager is set before any response can arrive, and the sale banner is
		// requested once. A refresh re-issues the same six requests, and the hot list reloads the
		// currently selected tab rather than tab 0. Each helper field is overwritten with the new
		// task, so onDestroy can cancel only the latest task per section.
		setupRecyclerView();
		getDataSaleOff();
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				setupIndicator();
				setupListAlbum();
				setupChart();
				setupListContinue();
				setupListNew();
				setupListHot(typeHot);
			}
		});
		setupIndicator();
		setupListAlbum();
		setupChart();
		setupListContinue();
		setupListNew();
		setupListHot(typeHot);
	}

	@SuppressLint("DefaultLocale")
	private void setupIndicator() {
		// Requests six recommended songs, the same count at which the auto-advance timer and the
		// page indicator wrap.
		getListSongHelper = new GetListSongHelper(onPre, onPost);
		getListSongHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(
				"http://api.example/api/Songs/recommend?limit=%d&video_type=%s",	//Url
				6,	//Limit
				"PiPop_Music"));	//Video type
	}

	private void setDataIndicator(List<SongsJSONObject.Song> responses) {
		// Builds one IndicatorFragment per non-null song. Each fragment carries the song and a
		// "music" DataToSendVideo as JSON, plus two callbacks that pause and resume the
		// auto-advance timer. The first call creates the adapter, shows page 0 without animation,
		// and wires up the pager listeners and the timer. Later calls, such as after a refresh,
		// only swap the fragment list, so listeners and the timer are set up once.
		List<IndicatorFragment> fragments = new ArrayList<>();
		for (SongsJSONObject.Song response : responses) {
			if (response != null) {
				DataToSendVideo dataToSendVideo = new DataToSendVideo("music");
				fragments.add(IndicatorFragment.newInstance(new Gson().toJson(dataToSendVideo), new Gson().toJson(response), new VoidCallback() {
					@Override
					public void execute() {
						timer.cancel();
					}
				}, new VoidCallback() {
					@Override
					public void execute() {
						timer.start();
					}
				}));
			}
		}
		if (mPageAdapter == null) {
			mPageAdapter = new PagerIndicatorAdapter(getChildFragmentManager(), fragments);
			viewPagerIndicator.setAdapter(mPageAdapter);
			viewPagerIndicator.setCurrentItem(0, false);
			setupViewPager();
		} else {
			mPageAdapter.setNewFragments(fragments);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupViewPager(){
		// Shows the page dots and starts the timer. Auto-advance pauses while a finger is down and
		// resumes on release.
		pageIndicatorView.setVisibility(View.VISIBLE);
		setupAutoPager();
		viewPagerIndicator.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						timer.cancel();
						break;
					case MotionEvent.ACTION_UP:
						timer.start();
						break;
				}
				// Returning false leaves the event unconsumed, so the ViewPager still receives it
				// and can be swiped by hand.
				return false;
			}
		});
		viewPagerIndicator.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the selected dot in the range 0 to 5. For example, position 7 would select
				// dot 1.
				pageIndicatorView.setSelection(position % 6);
			}
		});
	}

	private void setDataIndicator(SongsJSONObject response) {
		// A response with a non-null song list is rendered, and it is cached only while
		// checkIndicator is false. A null response or list shows the error placeholder when online
		// and the no-connection placeholder otherwise. Both of those try the cached copy first.
		if(response != null && response.getSong() != null){
			if(!checkIndicator){
				TypeVideoDB.saveDataType(new TypeVideoItem("jpop_indicator", new Gson().toJson(response)));
			}
			checkIndicator = true;
			showHidePlaceholder(false, 1);
			setDataIndicator(response.getSong());
		}else {
			if (NetworkHelper.isNetWork(getContext())) {
				showErrorPlaceholder(1);
			} else {
				showNoConnectionPlaceholder(1);
			}
		}
	}

	private void setupRecyclerView() {
		// Only the chart list gets its layout manager here; the other lists get theirs when their
		// adapters are first built. Disabling nested scrolling lets the surrounding
		// NestedScrollView scroll the whole page as one.
		rv_charts.setLayoutManager(new LinearLayoutManager(getContext()));
		rv_charts.setNestedScrollingEnabled(false);
	}

	// 1: indicator, 2: continue, 3: chart, 4: new, 5: hot
	private void showHidePlaceholder(Boolean show, int pos){
		// Always stops the refresh spinner. With show true, the section's content is hidden and
		// its placeholder is shown. For new and hot, the see-more button follows the content, so
		// it disappears together with the list.
		swipeRefresh.setRefreshing(false);
		if(pos == 1){
			viewPagerIndicator.setVisibility(show ? View.GONE : View.VISIBLE);
			placeHolder.setVisibility(show ? View.VISIBLE : View.GONE);
		}else if(pos == 2){
			rv_continue.setVisibility(show ? View.GONE : View.VISIBLE);
			place_holder_jpop_continue.setVisibility(show ? View.VISIBLE : View.GONE);
		}else if(pos == 3){
			rv_charts.setVisibility(show ? View.GONE : View.VISIBLE);
			place_holder_pichart.setVisibility(show ? View.VISIBLE : View.GONE);
		}else if(pos == 4){
			rv_new.setVisibility(show ? View.GONE : View.VISIBLE);
			btn_seen_more_new.setVisibility(show ? View.GONE : View.VISIBLE);
			place_holder_jpop_new.setVisibility(show ? View.VISIBLE : View.GONE);
		}else if(pos == 5){
			layout_rv_hot.setVisibility(show ? View.GONE : View.VISIBLE);
			place_holder_jpop_hot.setVisibility(show ? View.VISIBLE : View.GONE);
			btn_seen_more_hot.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	public void showLoadingPlaceholder(int pos){
		// Swaps in the loading image and text only for sections that have not yet rendered data.
		// Only the pager section is also switched to its placeholder here; the other sections keep
		// whatever visibility they already had.
		if(pos == 1 && !checkIndicator){
			iv_place_holder.setImageDrawable(drawableImgLoading);
			tv_place_holder.setText(loading);
			showHidePlaceholder(true, pos);
		}else if(pos == 2 && !checkContinue){
			iv_place_holder_jpop_continue.setImageDrawable(drawableImgLoading);
			tv_place_holder_jpop_continue.setText(loading);
		}else if(pos == 3 && !checkChart){
			iv_place_holder_pichart.setImageDrawable(drawableImgLoading);
			tv_place_holder_pichart.setText(loading);
		}else if(pos == 4 && !checkNew){
			iv_place_holder_jpop_new.setImageDrawable(drawableImgLoading);
			tv_place_holder_jpop_new.setText(loading);
		}else if(pos == 5 && !checkHot) {
			iv_place_holder_jpop_hot.setImageDrawable(drawableImgLoading);
			tv_place_holder_jpop_hot.setText(loading);
		}
	}

	private void showNoResultPlaceholder(int pos) {
		// Handles an empty list for continue (2), chart (3), new (4) and hot (5) by first
		// rendering the cached copy. For continue, the cached text must also be non-empty, because
		// sign-out stores "" under that key. With no cache, the section shows the no-result image
		// with the history or empty text. Position 1 has no branch here.
		if(pos == 2 && !checkContinue) {
			if (TypeVideoDB.checkExistDataType("jpop_listContinue") && TypeVideoDB.loadDataType("jpop_listContinue").length() > 0) {
				setDataContinue(new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listContinue"), SongsJSONObject.class));
			} else {
				iv_place_holder_jpop_continue.setImageDrawable(drawableImgNoResult);
				tv_place_holder_jpop_continue.setText(no_history);
				showHidePlaceholder(true, pos);
			}
		} else if(pos == 3 && !checkChart) {
			if (TypeVideoDB.checkExistDataType("jpop_chart")) {
				setDataChart(new Gson().fromJson(TypeVideoDB.loadDataType("jpop_chart"), SongsJSONObject.class));
			} else {
				iv_place_holder_pichart.setImageDrawable(drawableImgNoResult);
				tv_place_holder_pichart.setText(empty);
				showHidePlaceholder(true, pos);
			}
		} else if(pos == 4 && !checkNew) {
			if (TypeVideoDB.checkExistDataType("jpop_listNew")) {
				setDataNew(new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listNew"), SongsJSONObject.class));
			} else {
				iv_place_holder_jpop_new.setImageDrawable(drawableImgNoResult);
				tv_place_holder_jpop_new.setText(empty);
				showHidePlaceholder(true, pos);
			}
		} else if(pos == 5 && !checkHot) {
			if (TypeVideoDB.checkExistDataType("jpop_listHot")) {
				setDataHot(new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listHot"), SongsJSONObject.class));
			} else {
				iv_place_holder_jpop_hot.setImageDrawable(drawableImgNoResult);
				tv_place_holder_jpop_hot.setText(empty);
				showHidePlaceholder(true, pos);
			}
		}
	}

	private void showErrorPlaceholder(int pos) {
		// The same cache-first fallback, used for a failed load. For the chart, the cached parse
		// is wrapped in a try block, so a malformed cache leaves the section as it was instead of
		// showing the error image.
		swipeRefresh.setRefreshing(false);
		if(pos == 1 && !checkIndicator) {
			if (TypeVideoDB.checkExistDataType("jpop_indicator")) {
				setDataIndicator(new Gson().fromJson(TypeVideoDB.loadDataType("jpop_indicator"), SongsJSONObject.class));
			} else {
				iv_place_holder.setImageDrawable(drawableImgError);
				tv_place_holder.setText(loadingError);
				showHidePlaceholder(true, 1);
			}
		}else if(pos == 2 && !checkContinue) {
			if (TypeVideoDB.checkExistDataType("jpop_listContinue") && TypeVideoDB.loadDataType("jpop_listContinue").length() > 0) {
				setDataContinue(new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listContinue"), SongsJSONObject.class));
			} else {
				iv_place_holder_jpop_continue.setImageDrawable(drawableImgError);
				tv_place_holder_jpop_continue.setText(loadingError);
				showHidePlaceholder(true, pos);
			}
		} else if(pos == 3 && !checkChart) {
			if (TypeVideoDB.checkExistDataType("jpop_chart")) {
				SongsJSONObject response = null;
				try {
					response = new Gson().fromJson(TypeVideoDB.loadDataType("jpop_chart"), SongsJSONObject.class);
				}catch (JsonSyntaxException e){}
				if(response != null) {
					setDataChart(response);
				}
			} else {
				iv_place_holder_pichart.setImageDrawable(drawableImgError);
				tv_place_holder_pichart.setText(loadingError);
				showHidePlaceholder(true, pos);
			}
		} else if(pos == 4 && !checkNew) {
			if (TypeVideoDB.checkExistDataType("jpop_listNew")) {
				setDataNew(new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listNew"), SongsJSONObject.class));
			} else {
				iv_place_holder_jpop_new.setImageDrawable(drawableImgError);
				tv_place_holder_jpop_new.setText(loadingError);
				showHidePlaceholder(true, pos);
			}
		} else if(pos == 5 && !checkHot) {
			if (TypeVideoDB.checkExistDataType("jpop_listHot")) {
				setDataHot(new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listHot"), SongsJSONObject.class));
			} else {
				iv_place_holder_jpop_hot.setImageDrawable(drawableImgError);
				tv_place_holder_jpop_hot.setText(loadingError);
				showHidePlaceholder(true, pos);
			}
		}
	}

	private void showNoConnectionPlaceholder(int pos){
		// The same cache-first fallback, used when there is no network, with every cached parse
		// wrapped in a try block. A malformed cache passes null to the section's renderer. The
		// pager placeholder uses the loading-error text, while the other sections use the
		// no-connection text.
		if(pos == 1 && !checkIndicator) {
			if (TypeVideoDB.checkExistDataType("jpop_indicator")) {
				SongsJSONObject response = null;
				try {
					response = new Gson().fromJson(TypeVideoDB.loadDataType("jpop_indicator"), SongsJSONObject.class);
				}catch (JsonSyntaxException e){}
				setDataIndicator(response);
			} else {
				iv_place_holder.setImageDrawable(drawableImgNoConnection);
				tv_place_holder.setText(loadingError);
				showHidePlaceholder(true, pos);
			}
		}else if(pos == 2 && !checkContinue) {
			if (TypeVideoDB.checkExistDataType("jpop_listContinue") && TypeVideoDB.loadDataType("jpop_listContinue").length() > 0) {
				SongsJSONObject response = null;
				try {
					response = new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listContinue"), SongsJSONObject.class);
				}catch (JsonSyntaxException e){}
				setDataContinue(response);
			} else {
				iv_place_holder_jpop_continue.setImageDrawable(drawableImgNoConnection);
				tv_place_holder_jpop_continue.setText(noConnection);
				showHidePlaceholder(true, pos);
			}
		} else if(pos == 3 && !checkChart) {
			if (TypeVideoDB.checkExistDataType("jpop_chart")) {
				SongsJSONObject response = null;
				try {
					response = new Gson().fromJson(TypeVideoDB.loadDataType("jpop_chart"), SongsJSONObject.class);
				}catch (JsonSyntaxException e){}
				setDataChart(response);
			} else {
				iv_place_holder_pichart.setImageDrawable(drawableImgNoConnection);
				tv_place_holder_pichart.setText(noConnection);
				showHidePlaceholder(true, pos);
			}
		} else if(pos == 4 && !checkNew) {
			if (TypeVideoDB.checkExistDataType("jpop_listNew")) {
				SongsJSONObject response = null;
				try {
					response = new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listNew"), SongsJSONObject.class);
				}catch (JsonSyntaxException e){}
				setDataNew(response);
			} else {
				iv_place_holder_jpop_new.setImageDrawable(drawableImgNoConnection);
				tv_place_holder_jpop_new.setText(noConnection);
				showHidePlaceholder(true, pos);
			}
		} else if(pos == 5 && !checkHot) {
			if (TypeVideoDB.checkExistDataType("jpop_listHot")) {
				SongsJSONObject response = null;
				try {
					response = new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listHot"), SongsJSONObject.class);
				}catch (JsonSyntaxException e){}
				setDataHot(response);
			} else {
				iv_place_holder_jpop_hot.setImageDrawable(drawableImgNoConnection);
				tv_place_holder_jpop_hot.setText(noConnection);
				showHidePlaceholder(true, pos);
			}
		}
	}

	/**
	 * ButterKnife routes taps on the listed views here. The see-more buttons, the sign-in button
	 * and the hot tabs act inside a callback that AnimationHelper.ScaleAnimation runs with a 0.96
	 * scale. Taps on a placeholder rerun that section's request.
	 */
	@OnClick({R.id.btn_signin, R.id.layout_banner, R.id.place_holder,
			R.id.place_holder_pichart, R.id.place_holder_anime_new,
			R.id.btn_seen_more_new, R.id.btn_seen_more_continue,
			R.id.place_holder_jpop_continue, R.id.tv_week, R.id.tv_month,
			R.id.tv_all, R.id.btn_seen_more_hot, R.id.place_holder_anime_hot})
	void onClick(View v){
		switch (v.getId()){
			case R.id.btn_seen_more_new:
				AnimationHelper.ScaleAnimation(btn_seen_more_new, new VoidCallback() {
					@Override
					public void execute() {
						Intent intent = new Intent(getContext(), SeenMoreAlbumActivity.class);
						intent.putExtra("TITLE", topNewSong);
						// The URL is passed as a format template with its placeholders unfilled.
						// VIDEO_TYPE supplies the video type, and PARAM, where present, supplies
						// the remaining value.
						intent.putExtra("URL", "http://api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=%s");
						intent.putExtra("VIDEO_TYPE", "PiPop_Music");
						intent.putExtra("IMAGE", imageNew);
						startActivity(intent);
					}
				}, 0.96F);
				break;
			case R.id.btn_seen_more_continue:
				AnimationHelper.ScaleAnimation(btn_seen_more_continue, new VoidCallback() {
					@Override
					public void execute() {
						Intent intent = new Intent(getContext(), SeenMoreAlbumActivity.class);
						intent.putExtra("TITLE", text_xem_tiep);
						intent.putExtra("URL", "https://api.example/api/Songs/continue?limit=%d&skip=%d&video_type=%s&access_token=%s");
						intent.putExtra("PARAM", accessToken);
						intent.putExtra("VIDEO_TYPE", "PiPop_Music");
						intent.putExtra("IMAGE", imageContinue);
						startActivity(intent);
					}
				}, 0.96F);
				break;
			case R.id.btn_seen_more_hot:
				AnimationHelper.ScaleAnimation(btn_seen_more_hot, new VoidCallback() {
					@Override
					public void execute() {
						Intent intent = new Intent(getContext(), SeenMoreAlbumActivity.class);
						intent.putExtra("TITLE", topFavorite);
						intent.putExtra("URL", "http://api.example/api/Songs/getTopViewVideoPerNew?video_type=%s&limit=%d&type=%d&skip=%d");
						intent.putExtra("VIDEO_TYPE", "PiPop_Music");
						// PARAM carries the selected hot tab, so the see-more list matches the tab
						// shown here.
						intent.putExtra("PARAM", String.valueOf(typeHot));
						intent.putExtra("IMAGE", imageHot);
						startActivity(intent);
					}
				}, 0.96F);
				break;
			case R.id.btn_signin:
				AnimationHelper.ScaleAnimation(btn_signin, new VoidCallback() {
					@Override
					public void execute() {
						// The instance check means a host activity other than MainActivity ignores
						// the tap.
						if(getActivity() != null && getActivity() instanceof MainActivity){
							((MainActivity) getActivity()).selectTabAccount(1);
						}
					}
				}, 0.96F);
				break;
			case R.id.layout_banner:
				// Before the sale response arrives, typeBanner is empty, so a click only logs the
				// tracking event. "premium" switches to the feed tab; any other value is opened as
				// a link.
				if(typeBanner.equals("premium") && getActivity() != null){
					((MainActivity) getActivity()).selectTabFeed();
				}else if(!typeBanner.isEmpty() && !typeBanner.equals("premium")){
					visit(typeBanner);
				}
				trackerEvent("Clicked", "Banner");
				break;
			case R.id.place_holder:
				setupIndicator();
				break;
			case R.id.place_holder_pichart:
				setupChart();
				break;
			case R.id.place_holder_anime_new:
				setupListNew();
				break;
			case R.id.place_holder_jpop_continue:
				setupListContinue();
				break;
			case R.id.tv_week:
				// Does nothing when this tab is already selected. setStyleText is called before
				// typeHot changes, so it receives the old tab to restyle.
				if(typeHot != 0) {
					AnimationHelper.ScaleAnimation(tv_week, new VoidCallback() {
						@Override
						public void execute() {
							setStyleText(typeHot, 0);
							typeHot = 0;
							setupListHot(typeHot);
						}
					}, 0.96F);
				}
				break;
			case R.id.tv_month:
				if(typeHot != 1) {
					AnimationHelper.ScaleAnimation(tv_month, new VoidCallback() {
						@Override
						public void execute() {
							setStyleText(typeHot, 1);
							typeHot = 1;
							setupListHot(typeHot);
						}
					}, 0.96F);
				}
				break;
			case R.id.tv_all:
				if(typeHot != 2) {
					AnimationHelper.ScaleAnimation(tv_all, new VoidCallback() {
						@Override
						public void execute() {
							setStyleText(typeHot, 2);
							typeHot = 2;
							setupListHot(typeHot);
						}
					}, 0.96F);
				}
				break;
			case R.id.place_holder_anime_hot:
				setupListHot(typeHot);
				break;
		}
	}

	private void visit(String link) {
		Uri uri = Uri.parse(link);
		if(!link.startsWith("http://") && !link.startsWith("https://")){
			uri = Uri.parse("http://" + link);
		}
		Intent goWeb = new Intent(Intent.ACTION_VIEW, uri);
		if(getActivity() != null && goWeb.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivity(goWeb);
		}
	}

	private void getDataSaleOff() {
		// Requests the sale for the stored country code and handles the result in the
		// post-callback. An empty or malformed response, or one with no link, leaves the banner
		// untouched.
		new GetDataHelper(() -> {}
			, (String response) -> {
				if(response.length() > 0) {
					SaleOff saleObj = null;
					try {
						saleObj = new Gson().fromJson(response, SaleOff.class);
					}catch (JsonSyntaxException e){}
					if(saleObj != null && saleObj.getSale() != null && saleObj.getSale().getLink() != null) {
						SaleOff.Sale sale = saleObj.getSale();
						// An active premium sale stores its sale value and, when present, its end
						// time in preferences. It then lets MainActivity refresh its sale state
						// and fills the banner with one of three random premium images and the
						// diamond logo.
						if(sale.getLink().equals("premium") && sale.getActive() == 1){
							if(sale.getSale() != null && !sale.getSale().isEmpty()) {
								preferenceHelper.setSalePremium(sale.getSale());
								if(sale.getEndAndroid() != null && !sale.getEndAndroid().isEmpty()) {
									preferenceHelper.setTimeSaleEnd(sale.getEndAndroid());
								}
							}
							if(getActivity() instanceof MainActivity){
								((MainActivity) getActivity()).setSale();
							}
							typeBanner = "premium";
							layout_banner.setVisibility(View.VISIBLE);
							int pos = new Random().nextInt(3);
							switch (pos) {
								case 0:
									iv_banner.setImageDrawable(img_banner_premium_1);
									break;
								case 1:
									iv_banner.setImageDrawable(img_banner_premium_2);
									break;
								case 2:
									iv_banner.setImageDrawable(img_banner_premium_3);
									break;
								default:
									iv_banner.setImageDrawable(img_banner_premium_1);
									break;
							}
							iv_banner_logo.setImageDrawable(ic_diamond);
							tv_banner_logo.setText(pipop_premium);
							// The button, title and description are each hidden when the sale
							// gives no text for them. A button label also loads the shake
							// animation that the pager timer plays.
							if(sale.getButtonAndroid() != null && !sale.getButtonAndroid().isEmpty()){
								btn_banner.setText(sale.getButtonAndroid());
								checkButtonBanner = true;
								if(getContext() != null)
									shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shake_2);
							}else {
								btn_banner.setVisibility(View.GONE);
							}
							if(sale.getTitleAndroid() != null && !sale.getTitleAndroid().isEmpty()){
								tv_banner_title.setText(sale.getTitleAndroid());
							}else {
								tv_banner_title.setVisibility(View.GONE);
							}
							if(sale.getDescriptionAndroid() != null && !sale.getDescriptionAndroid().isEmpty()){
								tv_banner_desc.setText(sale.getDescriptionAndroid());
							}else {
								tv_banner_desc.setVisibility(View.GONE);
							}
						}else if(!sale.getLink().equals("premium") && sale.getActive() == 1){
							typeBanner = sale.getLink();
							boolean checkAppInstalled = false;
							if(typeBanner.contains("play.google.com")){
								// "id=.*?&" finds the shortest run from "id=" to the next "&". For
								// "...?id=a.bc&hl=x" it matches "id=a.bc&", which has length 8,
								// and substring(3, 7) gives "a.bc". The length check above 5
								// requires at least two characters between "id=" and "&".
								String strRegexPId = "id=.*?&";
								Pattern p = Pattern.compile(strRegexPId);
								Matcher m = p.matcher(typeBanner);
								if(m.find()) {
									String packageId = m.group();
									int len = packageId.length();
									if (len > 5) {
										packageId = packageId.substring(3, len - 1);
										if (getActivity() != null && GlobalHelper.isAppInstalled(getActivity(), packageId)) {
											checkAppInstalled = true;
										}
									}
								}else {
									// When no "&" follows the id, "id=.*" takes the rest of the
									// link and substring(3) drops "id=". For example, "id=a.bc"
									// gives "a.bc". Here the length check requires at least three
									// characters after "id=".
									Pattern pNext = Pattern.compile("id=.*");
									Matcher mNext = pNext.matcher(typeBanner);
									if (mNext.find()) {
										String packageId = mNext.group();
										int len = packageId.length();
										if (len > 5) {
											packageId = packageId.substring(3);
											if (getActivity() != null && GlobalHelper.isAppInstalled(getActivity(), packageId)) {
												checkAppInstalled = true;
											}
										}
									}
								}
							}
							if(checkAppInstalled){
								layout_banner.setVisibility(View.GONE);
							}else {
								layout_banner.setVisibility(View.VISIBLE);
								int pos = new Random().nextInt(3);
								switch (pos) {
									case 0:
										iv_banner.setImageDrawable(img_banner_other_1);
										break;
									case 1:
										iv_banner.setImageDrawable(img_banner_other_2);
										break;
									case 2:
										iv_banner.setImageDrawable(img_banner_other_3);
										break;
									default:
										iv_banner.setImageDrawable(img_banner_other_1);
										break;
								}
								iv_banner_logo.setImageDrawable(ic_notification);
								tv_banner_logo.setText(pipop_notification);
								if (sale.getButtonAndroid() != null && !sale.getButtonAndroid().isEmpty()) {
									btn_banner.setText(sale.getButtonAndroid());
									checkButtonBanner = true;
									if (getContext() != null)
										shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shake_2);
								} else {
									btn_banner.setVisibility(View.GONE);
								}
								if (sale.getTitleAndroid() != null && !sale.getTitleAndroid().isEmpty()) {
									tv_banner_title.setText(sale.getTitleAndroid());
								} else {
									tv_banner_title.setVisibility(View.GONE);
								}
								if (sale.getDescriptionAndroid() != null && !sale.getDescriptionAndroid().isEmpty()) {
									tv_banner_desc.setText(sale.getDescriptionAndroid());
								} else {
									tv_banner_desc.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				String.format("http://api.example/api/sales/saleOffPiPop?country=%s", preferenceHelper.getCountryCode()));
	}

	private void setStyleText(int oldCheck, int newCheck){
		// Resets the old tab to regular 14sp gray and highlights the new tab in bold 16sp. Colors
		// are resolved from the current theme's attributes, with the bound colors as defaults.
		// Values outside 0 to 2 leave that side unchanged.
		int colorGray = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clTextGray, colorTextGray);
		int colorBlack4 = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack4, colorBlack);
		switch (oldCheck){
			case 0:
				tv_week.setTypeface(Typeface.DEFAULT);
				tv_week.setTextColor(colorGray);
				tv_week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				break;
			case 1:
				tv_month.setTypeface(Typeface.DEFAULT);
				tv_month.setTextColor(colorGray);
				tv_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				break;
			case 2:
				tv_all.setTypeface(Typeface.DEFAULT);
				tv_all.setTextColor(colorGray);
				tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				break;
		}
		switch (newCheck){
			case 0:
				tv_week.setTypeface(Typeface.DEFAULT_BOLD);
				tv_week.setTextColor(colorBlack4);
				tv_week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				break;
			case 1:
				tv_month.setTypeface(Typeface.DEFAULT_BOLD);
				tv_month.setTextColor(colorBlack4);
				tv_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				break;
			case 2:
				tv_all.setTypeface(Typeface.DEFAULT_BOLD);
				tv_all.setTextColor(colorBlack4);
				tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				break;
		}
	}

	@Override
	public void onSigninEvent(EventSigninHelper event) {
		// On sign-in, the token is re-read before the continue list reloads, so the request
		// carries it. On sign-out, the token is cleared and checkContinue is reset so placeholders
		// can replace the old list; the list then reloads, and "" is stored under the continue key
		// so the cache checks treat it as absent.
		super.onSigninEvent(event);
		switch (event.getStateChange()){
			case SIGNIN:
				checkSigInAndGetAcessToken();
				setupListContinue();
				break;
			case SIGNOUT:
				accessToken = "";
				checkContinue = false;
				setupListContinue();
				TypeVideoDB.saveDataType(new TypeVideoItem("jpop_listContinue", ""));
				break;
		}
	}

	@Override
	public void onVideosEvent(EventVideosHelper event) {
		// Adds a played song to the continue list only once its adapter exists. An event that
		// arrives before the first continue load is dropped.
		super.onVideosEvent(event);
		switch (event.getStateChange()){
			case ADD_TO_CONTINUE_MUSIC:
				if(songContinueAdapter != null){
					songContinueAdapter.addDataToContinue(event.getSong(), 4);
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the timer and every background helper. Passing true allows a running task to be
		// interrupted. Each field holds only the latest task started for its section.
		if(timer != null){
			timer.cancel();
		}
		if(getListSongHelper != null){
			getListSongHelper.cancel(true);
		}
		if(getAlbumHelper != null){
			getAlbumHelper.cancel(true);
		}
		if(getUserHelper != null){
			getUserHelper.cancel(true);
		}
		if(getChartHelper != null){
			getChartHelper.cancel(true);
		}
		if(getContinueHelper != null){
			getContinueHelper.cancel(true);
		}
		if(getNewHelper != null){
			getNewHelper.cancel(true);
		}
		if(getHotHelper != null){
			getHotHelper.cancel(true);
		}
		super.onDestroy();
	}

	private void setupAutoPager(){
		//In this secsion, I declare count down to automatic swipe indicator.
		timer = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {}

			@Override
			public void onFinish() {
				// Fires 3000 ms after start, moves one page forward and calls start again, so the
				// loop repeats every three seconds until cancelled. For example, current item 5
				// becomes 6 and wraps to 0.
				currentPage = viewPagerIndicator.getCurrentItem();
				currentPage++;
				//If currentPage is old last Page, it be a new First Page
				if(currentPage == 6)
					currentPage = 0;
				// An OutOfMemoryError from the animation or the page change is caught, so the
				// timer is still restarted below.
				try {
					if (checkButtonBanner && shakeAnim != null)
						btn_banner.startAnimation(shakeAnim);
					viewPagerIndicator.setCurrentItem(currentPage, true);
				}catch (OutOfMemoryError e){
					e.printStackTrace();
				}
				timer.start();
			}
		};
		timer.start();
	}

	private VoidCallback albumOnPre = new VoidCallback() {
		@Override
		public void execute() {

		}
	};

	/* ================ ALBUM ================ */
	private AlbumCallBack albumCallBack = new AlbumCallBack() {
		// Passes the response straight to setDataAlbum. The album section has no loading
		// placeholder, because albumOnPre does nothing.
		@Override
		public void execute(AlbumJSONObject response) {
			setDataAlbum(response);
		}
	};

	/**
	 * Requests the first 20 albums of type 1, formatted with the default locale.
	 */
	@SuppressLint("DefaultLocale")
	private void setupListAlbum() {
		getAlbumHelper = new GetAlbumHelper(albumOnPre, albumCallBack);
		getAlbumHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				String.format(Locale.getDefault(), "http://api.example/api/albums/listAlbum?limit=%d&skip=%d&type_album=%d",	//Url
					20,	//Limit album
					0,								//Skip
					1));								//Album type
	}

	private void setDataAlbum(AlbumJSONObject response) {
		// A non-empty response is rendered, and it is cached while checkListAlbum is false. An
		// empty or null response falls back to the cached copy. With no cache, the album section
		// is hidden only if it has never shown data.
		if(response != null) {
			ArrayList<AlbumJSONObject.Datum> data = response.getData();
			if (data != null && !data.isEmpty()) {
				if (!checkListAlbum) {
					TypeVideoDB.saveDataType(new TypeVideoItem("jpop_listAlbum", new Gson().toJson(response)));
				}
				checkListAlbum = true;
				rv_album.setAdapter(new AlbumAdapter(getContext(), data));
				new GravityPagerSnapHelper(Gravity.START).attachToRecyclerView(rv_album);
				layout_album.setVisibility(View.VISIBLE);
			} else if (TypeVideoDB.checkExistDataType("jpop_listAlbum")) {
				setDataAlbum(new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listAlbum"), AlbumJSONObject.class));
			} else if(!checkListAlbum) {
				layout_album.setVisibility(View.GONE);
			}
		}else if(TypeVideoDB.checkExistDataType("jpop_listAlbum")){
			setDataAlbum(new Gson().fromJson(TypeVideoDB.loadDataType("jpop_listAlbum"), AlbumJSONObject.class));
		}else if(!checkListAlbum) {
			layout_album.setVisibility(View.GONE);
		}
	}

	/* ================ CHART ================ */
	private VoidCallback onPreChart = new VoidCallback() {
		@Override
		public void execute() {
			// Position 3 is the chart. Its loading text appears only while the chart has no data.
			showLoadingPlaceholder(3);
		}
	};

	/**
	 * Requests 7 chart songs with type 0 and skip 0.
	 */
	@SuppressLint("DefaultLocale")
	private void setupChart() {
		getChartHelper = new GetListSongHelper(onPreChart, onPostChart);
		getChartHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				String.format(Locale.getDefault(), "http://api.example/api/Songs/topViewVideo?video_type=%s&limit=%d&type=%d&skip=%d",
						"PiPop_Music",
						7,	//Limit
						0,
						0));	//Skip
	}
	private SongsCallback onPostChart = new SongsCallback() {
		@Override
		public void execute(SongsJSONObject response) {
			setDataChart(response);
		}
	};

	private void setDataChart(SongsJSONObject response) {
		//Check have data
		if(response != null) {
			// A non-empty list renders, an empty list goes to the no-result path, a null list goes
			// to the error path, and a null response picks no-connection or error from the network
			// check. The first render builds the adapter; later renders only replace its data.
			List<SongsJSONObject.Song> responses = response.getSong();
			if (responses != null) {
				//Have data
				if (!responses.isEmpty()) {
					if(!checkChart) {
						TypeVideoDB.saveDataType(new TypeVideoItem("jpop_chart", new Gson().toJson(response)));
					}
					showHidePlaceholder(false, 3);
					if (songChartAdapter == null) {
						checkChart = true;
						// On an item tap, a user with at least one stored ticket gets a
						// UseTicketFragment bottom sheet for that link and vid. Otherwise a dialog
						// appears whose first callback switches to the feed tab and whose second
						// does nothing. The continue, new and hot lists use the same handler.
						songChartAdapter = new ChartAdapter(getContext(), responses, (link, vid) -> {
							if(preferenceHelper.getCountTicket() > 0) {
								UseTicketFragment bottomSheet = UseTicketFragment.Instance(0, link, vid, null);
								bottomSheet.show(JpopFragment.this.getChildFragmentManager(), bottomSheet.getTag());
							}else {
								GlobalHelper.showDialogUnlimited(getActivity(), 0, new VoidCallback() {
									@Override
									public void execute() {
										((MainActivity) getActivity()).selectTabFeed();
									}
								}, new VoidCallback() {
									@Override
									public void execute() {

									}
								});
							}
						});
						rv_charts.setAdapter(songChartAdapter);
					} else {
						songChartAdapter.setNewData(responses);
					}
				} else {
					showNoResultPlaceholder(3);
				}
			} else {
				showErrorPlaceholder(3);
			}
		}else {
			if (!NetworkHelper.isNetWork(getContext())) {
				showNoConnectionPlaceholder(3);
			} else {
				showErrorPlaceholder(3);
			}
		}
	}

	/* ================ CONTINUE ================ */
	private VoidCallback onPreContinue = new VoidCallback() {
		@Override
		public void execute() {
			showLoadingPlaceholder(2);
		}
	};

	@SuppressLint("DefaultLocale")
	private void setupListContinue() {
		// A signed-in user sees the sign-in prompt hidden while the 4 most recent items are
		// requested with the token. A signed-out user sees the prompt, with the list and its
		// placeholder hidden, and no request is made.
		int songLimit = 4;
		int songSkip = 0;
		if(preferenceHelper.getSignin() != 0) {
			layout_holder_continue.setVisibility(View.GONE);
			getContinueHelper = new GetListSongHelper(onPreContinue, onPostContinue);
			getContinueHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "https://api.example/api/Songs/continue?limit=%d&skip=%d&video_type=%s&access_token=%s",
					songLimit,
					songSkip,
					"PiPop_Music", //Video type
					accessToken));
		}else {
			layout_holder_continue.setVisibility(View.VISIBLE);
			rv_continue.setVisibility(View.GONE);
			place_holder_jpop_continue.setVisibility(View.GONE);
		}
	}

	private SongsCallback onPostContinue = new SongsCallback() {
		@Override
		public void execute(SongsJSONObject response) {
			setDataContinue(response);
		}
	};

	/**
	 * Given to the continue adapter; it reveals the see-more button when the adapter reports an
	 * addition.
	 */
	private VoidCallback listenAdd = new VoidCallback() {
		@Override
		public void execute() {
			//show button seen more
			btn_seen_more_continue.setVisibility(View.VISIBLE);
		}
	};

	private void setDataContinue(SongsJSONObject response) {
		// The see-more button shows only when the list holds at least 4 items, the request limit;
		// for example, 3 items hide it. Every failure branch hides the button before trying the
		// cache or a placeholder.
		if(response != null) {
			List<SongsJSONObject.Song> responses = response.getSong();
			if (responses != null) {
				if (!responses.isEmpty()) {
					if(!checkContinue) {
						TypeVideoDB.saveDataType(new TypeVideoItem("jpop_listContinue", new Gson().toJson(response)));
					}
					showHidePlaceholder(false, 2);
					if (songContinueAdapter == null) {
						imageContinue = responses.get(0).getThumbnail();
						//Show button seen more
						if(responses.size() >= 4) {
							btn_seen_more_continue.setVisibility(View.VISIBLE);
						}else {
							btn_seen_more_continue.setVisibility(View.GONE);
						}
						checkContinue = true;
						// A two-column grid, set only on the first render, because this branch
						// runs while the adapter is still null.
						GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
						rv_continue.setLayoutManager(gridLayoutManager);
						rv_continue.setNestedScrollingEnabled(false);
						songContinueAdapter = new SongAdapter(getActivity(), responses, listenAdd, (link, vid) -> {
							if(preferenceHelper.getCountTicket() > 0) {
								UseTicketFragment bottomSheet = UseTicketFragment.Instance(0, link, vid, null);
								bottomSheet.show(JpopFragment.this.getChildFragmentManager(), bottomSheet.getTag());
							}else {
								GlobalHelper.showDialogUnlimited(getActivity(), 0, new VoidCallback() {
									@Override
									public void execute() {
										((MainActivity) getActivity()).selectTabFeed();
									}
								}, new VoidCallback() {
									@Override
									public void execute() {

									}
								});
							}
						});
						rv_continue.setAdapter(songContinueAdapter);
					} else {
						if(responses.size() >= 4) {
							btn_seen_more_continue.setVisibility(View.VISIBLE);
						}else {
							btn_seen_more_continue.setVisibility(View.GONE);
						}
						songContinueAdapter.setNewData(responses);
					}
				} else {
					btn_seen_more_continue.setVisibility(View.GONE);
					showNoResultPlaceholder(2);
				}
			} else {
				btn_seen_more_continue.setVisibility(View.GONE);
				showErrorPlaceholder(2);
			}
		}else {
			btn_seen_more_continue.setVisibility(View.GONE);
			if (!NetworkHelper.isNetWork(getContext())) {
				showNoConnectionPlaceholder(2);
			} else {
				showErrorPlaceholder(2);
			}
		}
	}

	/* ================ NEW SONG ================ */
	private VoidCallback onPreNew = new VoidCallback() {
		@Override
		public void execute() {
			showLoadingPlaceholder(4);
		}
	};

	@SuppressLint("DefaultLocale")
	private void setupListNew() {
		// Requests the 6 newest songs from offset 0.
		int songLimit = 6;
		int songSkip = 0;
		getNewHelper = new GetListSongHelper(onPreNew, onPostNew);
		getNewHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=%s",
				songLimit,
				songSkip,
				"PiPop_Music")); //Video type
	}

	private SongsCallback onPostNew = new SongsCallback() {
		@Override
		public void execute(SongsJSONObject response) {
			setDataNew(response);
		}
	};

	private void setDataNew(SongsJSONObject response) {
		// Follows the same branch order as setDataChart and lays the songs out in a two-column
		// grid on the first render.
		if(response != null) {
			List<SongsJSONObject.Song> responses = response.getSong();
			if (responses != null) {
				if (!responses.isEmpty()) {
					if(!checkNew) {
						TypeVideoDB.saveDataType(new TypeVideoItem("jpop_listNew", new Gson().toJson(response)));
					}
					showHidePlaceholder(false, 4);
					if (songNewAdapter == null) {
						imageNew = responses.get(0).getThumbnail();
						checkNew = true;
						rv_new.setLayoutManager(new GridLayoutManager(getActivity(), 2));
						rv_new.setNestedScrollingEnabled(false);
						songNewAdapter = new SongAdapter(getActivity(), responses, (link, vid) -> {
							if(preferenceHelper.getCountTicket() > 0) {
								UseTicketFragment bottomSheet = UseTicketFragment.Instance(0, link, vid, null);
								bottomSheet.show(JpopFragment.this.getChildFragmentManager(), bottomSheet.getTag());
							}else {
								GlobalHelper.showDialogUnlimited(getActivity(), 0, new VoidCallback() {
									@Override
									public void execute() {
										((MainActivity) getActivity()).selectTabFeed();
									}
								}, new VoidCallback() {
									@Override
									public void execute() {

									}
								});
							}
						});
						rv_new.setAdapter(songNewAdapter);
					} else {
						songNewAdapter.setNewData(responses);
					}
				} else {
					showNoResultPlaceholder(4);
				}
			} else {
				showErrorPlaceholder(4);
			}
		}else {
			if (!NetworkHelper.isNetWork(getContext())) {
				showNoConnectionPlaceholder(4);
			} else {
				showErrorPlaceholder(4);
			}
		}
	}

	/* ================ HOT ================ */
	private VoidCallback onPreHot = new VoidCallback() {
		@Override
		public void execute() {
			// Position 5 is the hot list. Its loading text appears only while the hot list has no
			// data.
			if(!checkHot)
				showLoadingPlaceholder(5);
		}
	};

	@SuppressLint("DefaultLocale")
	private void setupListHot(int type) {
		// Requests 6 top songs for the given tab type. A tab switch reuses songHotAdapter through
		// setNewData.
		int songLimit = 6;
		int songSkip = 0;
		getHotHelper = new GetListSongHelper(onPreHot, onPostHot);
		getHotHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://api.example/api/Songs/getTopViewVideoPerNew?video_type=%s&limit=%d&type=%d&skip=%d",
				"PiPop_Music", //Video type
				songLimit,
				type,
				songSkip));
	}

	private SongsCallback onPostHot = new SongsCallback() {
		@Override
		public void execute(SongsJSONObject response) {
			setDataHot(response);
		}
	};

	private void setDataHot(SongsJSONObject response) {
		// The cache is written only for tab 0 while checkHot is false. Any fallback to the cache
		// therefore shows the tab 0 list, whatever tab is selected.
		if(response != null) {
			List<SongsJSONObject.Song> responses = response.getSong();
			if (responses != null) {
				if (!responses.isEmpty()) {
					if(typeHot == 0 && !checkHot) {
						TypeVideoDB.saveDataType(new TypeVideoItem("jpop_listHot", new Gson().toJson(response)));
					}
					showHidePlaceholder(false, 5);
					if (songHotAdapter == null) {
						imageHot = responses.get(0).getThumbnail();
						checkHot = true;
						rv_hot.setLayoutManager(new GridLayoutManager(getActivity(), 2));
						rv_hot.setNestedScrollingEnabled(false);
						songHotAdapter = new SongAdapter(getActivity(), responses, (link, vid) -> {
							if(preferenceHelper.getCountTicket() > 0) {
								UseTicketFragment bottomSheet = UseTicketFragment.Instance(0, link, vid, null);
								bottomSheet.show(JpopFragment.this.getChildFragmentManager(), bottomSheet.getTag());
							}else {
								GlobalHelper.showDialogUnlimited(getActivity(), 0, new VoidCallback() {
									@Override
									public void execute() {
										((MainActivity) getActivity()).selectTabFeed();
									}
								}, new VoidCallback() {
									@Override
									public void execute() {

									}
								});
							}
						});
						rv_hot.setAdapter(songHotAdapter);
					} else {
						songHotAdapter.setNewData(responses);
					}
				} else {
					showNoResultPlaceholder(5);
				}
			} else {
				showErrorPlaceholder(5);
			}
		}else {
			if (!NetworkHelper.isNetWork(getContext())) {
				showNoConnectionPlaceholder(5);
			} else {
				showErrorPlaceholder(5);
			}
		}
	}
}
