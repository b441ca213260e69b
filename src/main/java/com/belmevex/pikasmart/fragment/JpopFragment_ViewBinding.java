/*
 * Connects JpopFragment to its inflated layout in three passes: each required view is found by id
 * and stored in one of the fragment's fields, a debouncing click listener is attached to thirteen
 * of those views, and colors, drawables and strings are read from resources into more fields.
 * Every listener sends the clicked view to the same target.onClick. The constructor must run on
 * the inflated root before the fragment reads any of these fields. unbind undoes the view fields
 * and listeners, and it may run only once per binding.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.rd.PageIndicatorView;

/**
 * Binds JpopFragment's views, its onClick handler and its color, drawable and string fields.
 * Every lookup is required, so fragment_jpop must keep these ids and view types.
 */
public class JpopFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set by the constructor and cleared by unbind, so null means
   * the bindings were already released and a second unbind throws.
   */
  private JpopFragment target;

  /**
   * Each clickable view is also kept in this binding's own field so that unbind can detach its
   * listener even after the fragment's field has been nulled. These field names follow the layout
   * ids, not the fragment's field names.
   */
  private View placeHolderView;

  private View layoutBannerView;

  private View btnSigninView;

  private View btnSeenMoreNewView;

  private View placeHolderPichartView;

  private View placeHolderJpopContinueView;

  private View btnSeenMoreContinueView;

  private View placeHolderAnimeNewView;

  private View placeHolderAnimeHotView;

  private View btnSeenMoreHotView;

  private View tvAllView;

  private View tvMonthView;

  private View tvWeekView;

  /**
   * Must run on the main thread, with source being the root of the inflated layout; every lookup
   * below searches only within source.
   */
  @UiThread
  public JpopFragment_ViewBinding(final JpopFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because that view must be both cast into the fragment's
    // field and kept here for unbind.
    View view;
    // A required lookup fails with an exception rather than returning null when the id is absent
    // or the view has another type. The quoted description is the name that failure message
    // reports.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // Clickable views are found and cast in two steps, unlike the plain lookups, so the uncast
    // view can be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder' and method 'onClick'");
    target.placeHolder = Utils.castView(view, R.id.place_holder, "field 'placeHolder'", LinearLayout.class);
    placeHolderView = view;
    // The debouncing listener drops clicks that follow one another too quickly, so a rapid double
    // tap reaches onClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view ends in this same method with itself as the argument, so onClick
        // has to tell the views apart, for example by id. A new clickable id needs a case there.
        target.onClick(p0);
      }
    });
    target.layout_album = Utils.findRequiredViewAsType(source, R.id.layout_album, "field 'layout_album'", RelativeLayout.class);
    target.btn_banner = Utils.findRequiredViewAsType(source, R.id.btn_banner, "field 'btn_banner'", TextView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    target.iv_banner_logo = Utils.findRequiredViewAsType(source, R.id.iv_banner_logo, "field 'iv_banner_logo'", ImageView.class);
    target.tv_banner_logo = Utils.findRequiredViewAsType(source, R.id.tv_banner_logo, "field 'tv_banner_logo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_banner, "field 'layout_banner' and method 'onClick'");
    target.layout_banner = Utils.castView(view, R.id.layout_banner, "field 'layout_banner'", RelativeLayout.class);
    layoutBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_banner_title = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'tv_banner_title'", TextView.class);
    target.tv_banner_desc = Utils.findRequiredViewAsType(source, R.id.tv_banner_desc, "field 'tv_banner_desc'", TextView.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", ViewPager.class);
    // The sign-in button is one of the views wired to onClick, so it too is dispatched by the
    // fragment's shared handler.
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'onClick'");
    target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", TextView.class);
    btnSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_charts = Utils.findRequiredViewAsType(source, R.id.rv_charts, "field 'rv_charts'", RecyclerView.class);
    target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
    target.rv_new = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rv_new'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_seen_more_new, "field 'btn_seen_more_new' and method 'onClick'");
    target.btn_seen_more_new = Utils.castView(view, R.id.btn_seen_more_new, "field 'btn_seen_more_new'", LinearLayout.class);
    btnSeenMoreNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_continue = Utils.findRequiredViewAsType(source, R.id.rv_continue, "field 'rv_continue'", RecyclerView.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    // pageIndicatorView comes from the com.rd library, so the layout must declare that exact class
    // for the cast to succeed.
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.iv_place_holder_pichart = Utils.findRequiredViewAsType(source, R.id.iv_place_holder_pichart, "field 'iv_place_holder_pichart'", ImageView.class);
    target.tv_place_holder_pichart = Utils.findRequiredViewAsType(source, R.id.tv_place_holder_pichart, "field 'tv_place_holder_pichart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.place_holder_pichart, "field 'place_holder_pichart' and method 'onClick'");
    target.place_holder_pichart = Utils.castView(view, R.id.place_holder_pichart, "field 'place_holder_pichart'", LinearLayout.class);
    placeHolderPichartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTitleContinue = Utils.findRequiredViewAsType(source, R.id.iv_title_continue, "field 'ivTitleContinue'", ImageView.class);
    target.tvTitleContinue = Utils.findRequiredViewAsType(source, R.id.tv_title_continue, "field 'tvTitleContinue'", TextView.class);
    target.rela_continue = Utils.findRequiredViewAsType(source, R.id.rela_continue, "field 'rela_continue'", RelativeLayout.class);
    target.frame_fragment_jpop = Utils.findRequiredViewAsType(source, R.id.frame_fragment_jpop, "field 'frame_fragment_jpop'", FrameLayout.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
    target.iv_place_holder = Utils.findRequiredViewAsType(source, R.id.iv_place_holder, "field 'iv_place_holder'", ImageView.class);
    target.iv_place_holder_jpop_continue = Utils.findRequiredViewAsType(source, R.id.iv_place_holder_jpop_continue, "field 'iv_place_holder_jpop_continue'", ImageView.class);
    target.tv_place_holder_jpop_continue = Utils.findRequiredViewAsType(source, R.id.tv_place_holder_jpop_continue, "field 'tv_place_holder_jpop_continue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.place_holder_jpop_continue, "field 'place_holder_jpop_continue' and method 'onClick'");
    target.place_holder_jpop_continue = Utils.castView(view, R.id.place_holder_jpop_continue, "field 'place_holder_jpop_continue'", LinearLayout.class);
    placeHolderJpopContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seen_more_continue, "field 'btn_seen_more_continue' and method 'onClick'");
    target.btn_seen_more_continue = Utils.castView(view, R.id.btn_seen_more_continue, "field 'btn_seen_more_continue'", LinearLayout.class);
    btnSeenMoreContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is place_holder_anime_new, but it is stored in the fragment's field
    // place_holder_jpop_new. Renaming either the id or the field must keep this pairing.
    view = Utils.findRequiredView(source, R.id.place_holder_anime_new, "field 'place_holder_jpop_new' and method 'onClick'");
    target.place_holder_jpop_new = Utils.castView(view, R.id.place_holder_anime_new, "field 'place_holder_jpop_new'", LinearLayout.class);
    placeHolderAnimeNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pairing as above, for the hot list: id place_holder_anime_hot goes into field
    // place_holder_jpop_hot.
    view = Utils.findRequiredView(source, R.id.place_holder_anime_hot, "field 'place_holder_jpop_hot' and method 'onClick'");
    target.place_holder_jpop_hot = Utils.castView(view, R.id.place_holder_anime_hot, "field 'place_holder_jpop_hot'", LinearLayout.class);
    placeHolderAnimeHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_rv_hot = Utils.findRequiredViewAsType(source, R.id.layout_rv_hot, "field 'layout_rv_hot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_seen_more_hot, "field 'btn_seen_more_hot' and method 'onClick'");
    target.btn_seen_more_hot = Utils.castView(view, R.id.btn_seen_more_hot, "field 'btn_seen_more_hot'", LinearLayout.class);
    btnSeenMoreHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_holder_continue = Utils.findRequiredViewAsType(source, R.id.layout_holder_continue, "field 'layout_holder_continue'", LinearLayout.class);
    // tv_all, tv_month and tv_week each get their own listener, yet all three reach the single
    // onClick, which must pick the chosen one from the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'onClick'");
    target.tv_month = Utils.castView(view, R.id.tv_month, "field 'tv_month'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tv_week' and method 'onClick'");
    target.tv_week = Utils.castView(view, R.id.tv_week, "field 'tv_week'", TextView.class);
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four plain lookups also read ids named anime into fields named jpop, for the image and
    // text inside the new and hot placeholders.
    target.iv_place_holder_jpop_hot = Utils.findRequiredViewAsType(source, R.id.place_holder_img_anime_hot, "field 'iv_place_holder_jpop_hot'", ImageView.class);
    target.tv_place_holder_jpop_hot = Utils.findRequiredViewAsType(source, R.id.tv_place_holder_anime_hot, "field 'tv_place_holder_jpop_hot'", TextView.class);
    target.iv_place_holder_jpop_new = Utils.findRequiredViewAsType(source, R.id.place_holder_img_anime_new, "field 'iv_place_holder_jpop_new'", ImageView.class);
    target.tv_place_holder_jpop_new = Utils.findRequiredViewAsType(source, R.id.tv_place_holder_anime_new, "field 'tv_place_holder_jpop_new'", TextView.class);

    // Resources come from the view's own context, so they resolve with that context's
    // configuration and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The colors are stored as resolved ARGB ints, not resource ids. Note that colorBlack holds
    // colorBlack_4.
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack_4);
    // Drawables are loaded once here, so the fragment reuses these objects instead of resolving
    // the ids again each time it shows a state.
    target.ic_notification = ContextCompat.getDrawable(context, R.drawable.ic_notification);
    target.ic_diamond = ContextCompat.getDrawable(context, R.drawable.ic_diamond);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.img_banner_premium_1 = ContextCompat.getDrawable(context, R.drawable.img_banner_premium_1);
    target.img_banner_premium_2 = ContextCompat.getDrawable(context, R.drawable.img_banner_premium_2);
    target.img_banner_premium_3 = ContextCompat.getDrawable(context, R.drawable.img_banner_premium_3);
    target.img_banner_other_1 = ContextCompat.getDrawable(context, R.drawable.img_banner_other_1);
    target.img_banner_other_2 = ContextCompat.getDrawable(context, R.drawable.img_banner_other_2);
    target.img_banner_other_3 = ContextCompat.getDrawable(context, R.drawable.img_banner_other_3);
    // The strings are read once at bind time. They keep the language the resources had then until
    // the view is inflated and bound again.
    target.loading = res.getString(R.string.loading);
    target.loadingError = res.getString(R.string.loading_list_view_error);
    target.noConnection = res.getString(R.string.no_connect);
    target.no_internet = res.getString(R.string.no_internet);
    target.error = res.getString(R.string.error);
    target.empty = res.getString(R.string.empty);
    target.no_history = res.getString(R.string.no_history);
    target.topFavorite = res.getString(R.string.top_favorite);
    target.pipop_notification = res.getString(R.string.pipop_notification);
    target.pipop_premium = res.getString(R.string.pipop_premium);
    // xemTiep and text_xem_tiep both receive the same string resource, text_xem_tiep, so either
    // field gives the same text.
    target.xemTiep = res.getString(R.string.text_xem_tiep);
    target.text_xem_tiep = res.getString(R.string.text_xem_tiep);
    target.topNewSong = res.getString(R.string.top_new_song);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy, check, then clear the field, so that a second call reaches the null check and throws
    // instead of touching views that were already released.
    JpopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled. The colors, drawables and strings set by the constructor
    // stay in the fragment after unbind.
    target.swipeRefresh = null;
    target.scrollView = null;
    target.placeHolder = null;
    target.layout_album = null;
    target.btn_banner = null;
    target.iv_banner = null;
    target.iv_banner_logo = null;
    target.tv_banner_logo = null;
    target.layout_banner = null;
    target.tv_banner_title = null;
    target.tv_banner_desc = null;
    target.viewPagerIndicator = null;
    target.btn_signin = null;
    target.rv_charts = null;
    target.rv_album = null;
    target.rv_new = null;
    target.btn_seen_more_new = null;
    target.rv_continue = null;
    target.rv_hot = null;
    target.pageIndicatorView = null;
    target.iv_place_holder_pichart = null;
    target.tv_place_holder_pichart = null;
    target.place_holder_pichart = null;
    target.ivTitleContinue = null;
    target.tvTitleContinue = null;
    target.rela_continue = null;
    target.frame_fragment_jpop = null;
    target.tv_place_holder = null;
    target.iv_place_holder = null;
    target.iv_place_holder_jpop_continue = null;
    target.tv_place_holder_jpop_continue = null;
    target.place_holder_jpop_continue = null;
    target.btn_seen_more_continue = null;
    target.place_holder_jpop_new = null;
    target.place_holder_jpop_hot = null;
    target.layout_rv_hot = null;
    target.btn_seen_more_hot = null;
    target.layout_holder_continue = null;
    target.tv_all = null;
    target.tv_month = null;
    target.tv_week = null;
    target.iv_place_holder_jpop_hot = null;
    target.tv_place_holder_jpop_hot = null;
    target.iv_place_holder_jpop_new = null;
    target.tv_place_holder_jpop_new = null;

    // Each listener holds the fragment through the captured target. Clearing the listener before
    // dropping the view stops a view that outlives this binding from keeping the fragment
    // reachable or calling onClick afterwards.
    placeHolderView.setOnClickListener(null);
    placeHolderView = null;
    layoutBannerView.setOnClickListener(null);
    layoutBannerView = null;
    btnSigninView.setOnClickListener(null);
    btnSigninView = null;
    btnSeenMoreNewView.setOnClickListener(null);
    btnSeenMoreNewView = null;
    placeHolderPichartView.setOnClickListener(null);
    placeHolderPichartView = null;
    placeHolderJpopContinueView.setOnClickListener(null);
    placeHolderJpopContinueView = null;
    btnSeenMoreContinueView.setOnClickListener(null);
    btnSeenMoreContinueView = null;
    placeHolderAnimeNewView.setOnClickListener(null);
    placeHolderAnimeNewView = null;
    placeHolderAnimeHotView.setOnClickListener(null);
    placeHolderAnimeHotView = null;
    btnSeenMoreHotView.setOnClickListener(null);
    btnSeenMoreHotView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
  }
}
