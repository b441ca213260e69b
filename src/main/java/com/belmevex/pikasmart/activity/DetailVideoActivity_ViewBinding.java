/*
 * Binds DetailVideoActivity's views, click handlers and resources. The constructor finds each
 * required view by id in a source view and stores it in the activity's fields. It hangs debouncing
 * click listeners that forward to the activity's onClick, and loads colors, drawables and strings
 * from the source's context. unbind undoes the view part once, nulling view fields and removing
 * listeners; a second call throws. The five private View fields exist only so those listeners can
 * be removed. The binding must be built after the activity's layout is in place, since every
 * lookup is required.
 */
package com.belmevex.pikasmart.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

public class DetailVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it to refuse a second unbind.
   */
  private DetailVideoActivity target;

  /**
   * Kept so unbind can remove this view's click listener; the other four View fields serve the
   * same purpose.
   */
  private View viewMore;

  private View viewSave;

  private View viewWatchLater;

  private View viewFab;

  private View viewAddPlaylist;

  @UiThread
  public DetailVideoActivity_ViewBinding(DetailVideoActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailVideoActivity_ViewBinding(final DetailVideoActivity target, View source) {
    this.target = target;

    // Reused for each view that has a click handler, then saved into its own field.
    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing or the view has another type. A layout change therefore fails here rather than as a
    // later null.
    target.main_layout_id = Utils.findRequiredViewAsType(source, R.id.main_layout_id, "field 'main_layout_id'", CoordinatorLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'layoutContent'", RelativeLayout.class);
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.tv_sub_lyric = Utils.findRequiredViewAsType(source, R.id.tv_sub_lyric, "field 'tv_sub_lyric'", TextView.class);
    target.layout_lyric = Utils.findRequiredViewAsType(source, R.id.layout_lyric, "field 'layout_lyric'", LinearLayout.class);
    target.fv_lyric = Utils.findRequiredViewAsType(source, R.id.fv_lyric_youtube, "field 'fv_lyric'", FuriganaView.class);
    target.tv_lyric = Utils.findRequiredViewAsType(source, R.id.tv_lyric_youtube, "field 'tv_lyric'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    target.singerTV = Utils.findRequiredViewAsType(source, R.id.singer_tv, "field 'singerTV'", TextView.class);
    // Views with click handlers are found untyped first, so one lookup serves both the cast field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewMore = view;
    // DebouncingOnClickListener drops a click that arrives before the previous handled click's
    // re-enable has run on the main thread, so a fast double tap reaches onClick once. Its flag is
    // shared by all such listeners, so a tap on another debounced view in the same frame is
    // dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five handlers call the same onClick, which receives the clicked view to tell them
        // apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClick'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up without a listener, unlike the neighbouring icons.
    target.imv_google_trans = Utils.findRequiredViewAsType(source, R.id.imv_google_trans, "field 'imv_google_trans'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_watch_later, "field 'iv_watch_later' and method 'onClick'");
    target.iv_watch_later = Utils.castView(view, R.id.iv_watch_later, "field 'iv_watch_later'", ImageView.class);
    viewWatchLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_add_playlist, "method 'onClick'");
    viewAddPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Colors, drawables and strings resolve through the source view's context, so they follow that
    // context's configuration and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Color ints are resolved once here; later theme or configuration changes do not update these
    // fields.
    target.textColorWhite = ContextCompat.getColor(context, R.color.colorTextWhite);
    target.colorTabSelect = ContextCompat.getColor(context, R.color.colorBlack_4);
    target.colorTransparent = ContextCompat.getColor(context, android.R.color.transparent);
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorClickable = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorUnClickable = ContextCompat.getColor(context, R.color.unclickable_button_accent);
    target.bg1Tab = ContextCompat.getDrawable(context, R.drawable.tab_1_bg);
    target.bg2Tab = ContextCompat.getDrawable(context, R.drawable.tab_2_bg);
    target.bg3Tab = ContextCompat.getDrawable(context, R.drawable.tab_3_bg);
    target.ic_save = ContextCompat.getDrawable(context, R.drawable.ic_favorite);
    target.ic_unsave = ContextCompat.getDrawable(context, R.drawable.ic_unfavorite);
    target.img_loading = ContextCompat.getDrawable(context, R.drawable.img_loading);
    target.bg_button_orange = ContextCompat.getDrawable(context, R.drawable.bg_button_orange);
    target.bg_button_gray_v3 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_v3);
    target.ic_plus = ContextCompat.getDrawable(context, R.drawable.ic_plus);
    target.ic_tick = ContextCompat.getDrawable(context, R.drawable.ic_tick);
    // Same drawable resource as bg_button_orange, loaded by a separate call.
    target.bg_follow = ContextCompat.getDrawable(context, R.drawable.bg_button_orange);
    target.bg_followed = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.google_trans = ContextCompat.getDrawable(context, R.drawable.ic_google_translte);
    target.google_trans_night = ContextCompat.getDrawable(context, R.drawable.ic_google_translte_night);
    // Strings are read once at bind time into plain fields on the activity.
    target.listen = res.getString(R.string.listen);
    target.vocabulary = res.getString(R.string.vocabulary);
    target.relate = res.getString(R.string.relate);
    target.continues = res.getString(R.string.continues);
    target.follow = res.getString(R.string.follow);
    target.followed = res.getString(R.string.followed);
    // The YouTube API key is read from a string resource like the text labels.
    target.API_KEY = res.getString(R.string.youtube_api_key);
    target.not_logged_in = res.getString(R.string.not_logged_in);
    target.sign_in = res.getString(R.string.sign_in);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.save_success = res.getString(R.string.save_success);
    target.remove_my_video_success = res.getString(R.string.remove_my_video_success);
    target.no_internet = res.getString(R.string.no_internet);
    target.see_list = res.getString(R.string.see_list);
    target.video_saved = res.getString(R.string.video_saved);
    target.copied_link = res.getString(R.string.copied_link);
    target.share_with = res.getString(R.string.share_with);
    // language_code comes from a string resource, so its value follows the locale the context's
    // resources use.
    target.language_code = res.getString(R.string.language_code);
    target.off = res.getString(R.string.off);
    target.no_translations = res.getString(R.string.no_translations);
    target.choose_language = res.getString(R.string.choose_language);
    target.singer = res.getString(R.string.singer);
    target.translator = res.getString(R.string.translator);
    target.complete_translation = res.getString(R.string.complete_translation);
    target.complete_percent = res.getString(R.string.complete_percent);
    target.translation_not_available = res.getString(R.string.translation_not_available);
    target.contribute_translation = res.getString(R.string.contribute_translation);
    target.create_new_playlist = res.getString(R.string.create_new_playlist);
    target.save_to_playlist = res.getString(R.string.save_to_playlist);
    target.enter_list_title = res.getString(R.string.enter_list_title);
    target.new_playlist = res.getString(R.string.new_playlist);
    target.create_playlist = res.getString(R.string.create_playlist);
    target.stringCancle = res.getString(R.string.cancel);
    target.thumbnailNull = res.getString(R.string.no_image);
    target.added_to_playlist = res.getString(R.string.added_to_playlist);
    target.loading = res.getString(R.string.loading);
    target.loadingError = res.getString(R.string.load_error);
    target.noConnection = res.getString(R.string.no_connect);
    target.noResult = res.getString(R.string.empty_user_trans);
    target.sub_all = res.getString(R.string.text_sub_all);
    target.sub_jp = res.getString(R.string.text_sub_jp);
    target.sub_off = res.getString(R.string.text_sub_off);
  }

  /**
   * Releases the view references held by the activity; resources loaded in the constructor are
   * left set.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailVideoActivity target = this.target;
    // Makes unbind single-use: the field is cleared just below, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; code on the activity that uses them after unbind will see null.
    target.main_layout_id = null;
    target.app_bar = null;
    target.layoutContent = null;
    target.youTubePlayerView = null;
    target.tv_sub_lyric = null;
    target.layout_lyric = null;
    target.fv_lyric = null;
    target.tv_lyric = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.titleTV = null;
    target.singerTV = null;
    target.iv_more = null;
    target.iv_save = null;
    target.imv_google_trans = null;
    target.iv_watch_later = null;
    target.fab = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping the
    // activity reachable.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewWatchLater.setOnClickListener(null);
    viewWatchLater = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewAddPlaylist.setOnClickListener(null);
    viewAddPlaylist = null;
  }
}
