/*
 * Binds an AnimeFragment to its inflated layout. The constructor looks up each view the fragment
 * needs in `source` and stores it in the fragment's fields. It routes ten clickable views to the
 * fragment's single action(View) method through debouncing listeners, then loads colors, drawables
 * and strings into the fragment. The constructor runs on the UI thread once the layout exists.
 * unbind() reverses the view and listener part and may run only once, since target is nulled and a
 * second call throws IllegalStateException.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class AnimeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value means the bindings were already
   * released, which is what the check in unbind() tests.
   */
  private AnimeFragment target;

  /**
   * This and the nine View fields below each keep one clickable view found in the constructor,
   * only so that unbind() can later remove its click listener.
   */
  private View view7f09007e;

  private View view7f0901ba;

  private View view7f090085;

  private View view7f09022e;

  private View view7f09022c;

  private View view7f090383;

  private View view7f090327;

  private View view7f0902f4;

  private View view7f09022f;

  private View view7f09022d;

  /**
   * Every lookup goes through the findRequired helpers, so a layout lacking any listed id, or
   * holding a view of another class, makes the constructor throw instead of leaving a fragment
   * field null.
   */
  @UiThread
  public AnimeFragment_ViewBinding(final AnimeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first as a plain View, cast to the field's type,
    // saved in its view7f field, then given a listener.
    View view;
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.layout_anime_hot = Utils.findRequiredViewAsType(source, R.id.layout_anime_hot, "field 'layout_anime_hot'", LinearLayout.class);
    target.rv_anime_hot = Utils.findRequiredViewAsType(source, R.id.rv_anime_hot, "field 'rv_anime_hot'", DiscreteScrollView.class);
    target.tv_name_ja = Utils.findRequiredViewAsType(source, R.id.tv_name_ja, "field 'tv_name_ja'", TextView.class);
    target.tv_name_sub = Utils.findRequiredViewAsType(source, R.id.tv_name_sub, "field 'tv_name_sub'", TextView.class);
    // The description string names both the field and the action method, and is the text reported
    // if the view is missing or has the wrong class.
    view = Utils.findRequiredView(source, R.id.btn_seen_more_anime_hot, "field 'btn_seen_more_anime_hot' and method 'action'");
    target.btn_seen_more_anime_hot = Utils.castView(view, R.id.btn_seen_more_anime_hot, "field 'btn_seen_more_anime_hot'", TextView.class);
    view7f09007e = view;
    // The anonymous listener captures `target`, so the view holds a reference to the fragment
    // until unbind() removes it. A tap that follows another too quickly is ignored, so a double
    // tap calls action once. p0 is the tapped view, which is how action tells the ten sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // The ripple layout is clickable too and reaches the same action method as the buttons.
    view = Utils.findRequiredView(source, R.id.layout_ripplepulse, "field 'layout_ripplepulse' and method 'action'");
    target.layout_ripplepulse = Utils.castView(view, R.id.layout_ripplepulse, "field 'layout_ripplepulse'", RipplePulseLayout.class);
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.rv_anime_new = Utils.findRequiredViewAsType(source, R.id.rv_anime_new, "field 'rv_anime_new'", RecyclerView.class);
    target.rv_anime_continue = Utils.findRequiredViewAsType(source, R.id.rv_anime_continue, "field 'rv_anime_continue'", RecyclerView.class);
    target.layout_holder_continue = Utils.findRequiredViewAsType(source, R.id.layout_holder_continue, "field 'layout_holder_continue'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'action'");
    target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", TextView.class);
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", ViewPager.class);
    // The random-anime placeholder uses the ids place_holder, iv_place_holder and tv_place_holder,
    // whose names differ from its field names, unlike the other sections whose ids carry the
    // section name.
    target.place_holder_anime_random = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder_anime_random'", LinearLayout.class);
    target.place_holder_img_anime_random = Utils.findRequiredViewAsType(source, R.id.iv_place_holder, "field 'place_holder_img_anime_random'", ImageView.class);
    target.tv_place_holder_anime_random = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder_anime_random'", TextView.class);
    target.rv_anime_album = Utils.findRequiredViewAsType(source, R.id.rv_anime_album, "field 'rv_anime_album'", RecyclerView.class);
    // Each section placeholder (album, hot, new, continue) is clickable and sends its taps to
    // action, while its image and text children are bound as plain fields.
    view = Utils.findRequiredView(source, R.id.place_holder_anime_album, "field 'place_holder_anime_album' and method 'action'");
    target.place_holder_anime_album = Utils.castView(view, R.id.place_holder_anime_album, "field 'place_holder_anime_album'", LinearLayout.class);
    view7f09022c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.place_holder_img_anime_album = Utils.findRequiredViewAsType(source, R.id.place_holder_img_anime_album, "field 'place_holder_img_anime_album'", ImageView.class);
    target.tv_place_holder_anime_album = Utils.findRequiredViewAsType(source, R.id.tv_place_holder_anime_album, "field 'tv_place_holder_anime_album'", TextView.class);
    view = Utils.findRequiredView(source, R.id.place_holder_anime_hot, "field 'place_holder_anime_hot' and method 'action'");
    target.place_holder_anime_hot = Utils.castView(view, R.id.place_holder_anime_hot, "field 'place_holder_anime_hot'", LinearLayout.class);
    view7f09022e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.place_holder_img_anime_hot = Utils.findRequiredViewAsType(source, R.id.place_holder_img_anime_hot, "field 'place_holder_img_anime_hot'", ImageView.class);
    target.tv_place_holder_anime_hot = Utils.findRequiredViewAsType(source, R.id.tv_place_holder_anime_hot, "field 'tv_place_holder_anime_hot'", TextView.class);
    // tv_week, tv_month and tv_all are three clickable text views that also go to action, each
    // with its own view7f field so its listener can be cleared.
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tv_week' and method 'action'");
    target.tv_week = Utils.castView(view, R.id.tv_week, "field 'tv_week'", TextView.class);
    view7f090383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'action'");
    target.tv_month = Utils.castView(view, R.id.tv_month, "field 'tv_month'", TextView.class);
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'action'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    view7f0902f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.place_holder_anime_new, "field 'place_holder_anime_new' and method 'action'");
    target.place_holder_anime_new = Utils.castView(view, R.id.place_holder_anime_new, "field 'place_holder_anime_new'", LinearLayout.class);
    view7f09022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.place_holder_img_anime_new = Utils.findRequiredViewAsType(source, R.id.place_holder_img_anime_new, "field 'place_holder_img_anime_new'", ImageView.class);
    target.tv_place_holder_anime_new = Utils.findRequiredViewAsType(source, R.id.tv_place_holder_anime_new, "field 'tv_place_holder_anime_new'", TextView.class);
    view = Utils.findRequiredView(source, R.id.place_holder_anime_continue, "field 'place_holder_anime_continue' and method 'action'");
    target.place_holder_anime_continue = Utils.castView(view, R.id.place_holder_anime_continue, "field 'place_holder_anime_continue'", LinearLayout.class);
    view7f09022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.place_holder_img_anime_continue = Utils.findRequiredViewAsType(source, R.id.place_holder_img_anime_continue, "field 'place_holder_img_anime_continue'", ImageView.class);
    target.tv_place_holder_anime_continue = Utils.findRequiredViewAsType(source, R.id.tv_place_holder_anime_continue, "field 'tv_place_holder_anime_continue'", TextView.class);

    // Resource values are read once here from the inflated view's context, so they reflect that
    // context's configuration at binding time and are not refreshed by this class afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    // colorBlack is filled from colorBlack_4, so the field name and the resource name differ.
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack_4);
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    // Strings are resolved through Resources for the context's current locale; language_code is
    // one of them and so follows that locale as well.
    target.topNewSong = res.getString(R.string.top_new_song);
    target.topFavorite = res.getString(R.string.top_favorite);
    target.language_code = res.getString(R.string.language_code);
    target.anime_hot = res.getString(R.string.anime_hot);
    target.loading = res.getString(R.string.loading);
    // loadingError comes from loading_list_view_error and noConnection from no_connect, another
    // two places where the field and resource names do not match.
    target.loadingError = res.getString(R.string.loading_list_view_error);
    target.noConnection = res.getString(R.string.no_connect);
    target.no_internet = res.getString(R.string.no_internet);
    target.error = res.getString(R.string.error);
    target.no_history = res.getString(R.string.no_history);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any further call fail at the check above rather than
    // touch the fragment again.
    this.target = null;

    // Only view fields are nulled; the colors, drawables and strings loaded in the constructor
    // stay on the fragment.
    target.swipeRefresh = null;
    target.layout_anime_hot = null;
    target.rv_anime_hot = null;
    target.tv_name_ja = null;
    target.tv_name_sub = null;
    target.btn_seen_more_anime_hot = null;
    target.layout_ripplepulse = null;
    target.rv_anime_new = null;
    target.rv_anime_continue = null;
    target.layout_holder_continue = null;
    target.btn_signin = null;
    target.pageIndicatorView = null;
    target.viewPagerIndicator = null;
    target.place_holder_anime_random = null;
    target.place_holder_img_anime_random = null;
    target.tv_place_holder_anime_random = null;
    target.rv_anime_album = null;
    target.place_holder_anime_album = null;
    target.place_holder_img_anime_album = null;
    target.tv_place_holder_anime_album = null;
    target.place_holder_anime_hot = null;
    target.place_holder_img_anime_hot = null;
    target.tv_place_holder_anime_hot = null;
    target.tv_week = null;
    target.tv_month = null;
    target.tv_all = null;
    target.place_holder_anime_new = null;
    target.place_holder_img_anime_new = null;
    target.tv_place_holder_anime_new = null;
    target.place_holder_anime_continue = null;
    target.place_holder_img_anime_continue = null;
    target.tv_place_holder_anime_continue = null;

    // Setting each listener to null drops the anonymous listener that captured the fragment, so
    // the view no longer reaches it; the field is then nulled so this binding lets go of the view
    // too.
    view7f09007e.setOnClickListener(null);
    view7f09007e = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f09022c.setOnClickListener(null);
    view7f09022c = null;
    view7f09022e.setOnClickListener(null);
    view7f09022e = null;
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f0902f4.setOnClickListener(null);
    view7f0902f4 = null;
    view7f09022f.setOnClickListener(null);
    view7f09022f = null;
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
  }
}
