/*
 * Binds the account layout's views, resources and click handlers onto an AccountLayoutFragment
 * from an inflated view. The constructor looks up each view by id, assigns it to the matching
 * fragment field, and attaches a debouncing click listener to seven of them, all of which call
 * onAction with the clicked view. It then loads strings and the default avatar drawable. unbind
 * clears every view field and detaches the listeners, and it may run only once per binding.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountLayoutFragment_ViewBinding implements Unbinder {

  /**
   * Kept so unbind can clear the fragment's fields; set to null on unbind to mark the binding as
   * cleared.
   */
  private AccountLayoutFragment target;

  /**
   * Each clickable view is held here, apart from the fragment field, so unbind can still remove
   * its listener after the fragment's fields are nulled.
   */
  private View layoutNotiSavedView;

  private View btnSeenSavedView;

  private View btnSeenTransView;

  private View layoutFollowingView;

  private View layoutFollowerView;

  private View btnUpdateView;

  private View layoutUpdatePremiumView;

  /**
   * Must run on the main thread; every lookup searches source, so it must be the root of the
   * inflated account layout, or the first missing id throws.
   */
  @UiThread
  public AccountLayoutFragment_ViewBinding(final AccountLayoutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type; the quoted text names the field in that error.
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    target.tv_profile_name = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tv_profile_name'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.iv_birthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'iv_birthday'", ImageView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.layout_song_favorite = Utils.findRequiredViewAsType(source, R.id.layout_song_favorite, "field 'layout_song_favorite'", LinearLayout.class);
    target.tv_song_favorite_info = Utils.findRequiredViewAsType(source, R.id.tv_song_favorite_info, "field 'tv_song_favorite_info'", TextView.class);
    target.layout_singer_favorite = Utils.findRequiredViewAsType(source, R.id.layout_singer_favorite, "field 'layout_singer_favorite'", LinearLayout.class);
    target.tv_singer_favorite_info = Utils.findRequiredViewAsType(source, R.id.tv_singer_favorite_info, "field 'tv_singer_favorite_info'", TextView.class);
    target.layout_yourself = Utils.findRequiredViewAsType(source, R.id.layout_yourself, "field 'layout_yourself'", LinearLayout.class);
    target.tv_more_profile = Utils.findRequiredViewAsType(source, R.id.tv_more_profile, "field 'tv_more_profile'", TextView.class);
    target.tv_badges = Utils.findRequiredViewAsType(source, R.id.tv_badges, "field 'tv_badges'", TextView.class);
    target.layout_saved_video = Utils.findRequiredViewAsType(source, R.id.layout_saved_video, "field 'layout_saved_video'", RelativeLayout.class);
    // Clickable views are found first and cast separately so the same untyped view can be kept for
    // the listener; the description also names onAction for the error message.
    view = Utils.findRequiredView(source, R.id.layout_noti_saved, "field 'layout_noti_saved' and method 'onAction'");
    target.layout_noti_saved = Utils.castView(view, R.id.layout_noti_saved, "field 'layout_noti_saved'", LinearLayout.class);
    layoutNotiSavedView = view;
    // The debouncing listener drops any click that arrives before the main thread re-enables
    // clicks after the current one, so a rapid double tap calls onAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to this same method, so onAction must tell them apart by the
        // view passed in.
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seen_saved, "field 'btn_seen_saved' and method 'onAction'");
    target.btn_seen_saved = Utils.castView(view, R.id.btn_seen_saved, "field 'btn_seen_saved'", LinearLayout.class);
    btnSeenSavedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    // Recycler views are only bound here; nothing in this binding sets their adapters.
    target.rv_saved_song = Utils.findRequiredViewAsType(source, R.id.rv_saved_song, "field 'rv_saved_song'", RecyclerView.class);
    target.layout_translate = Utils.findRequiredViewAsType(source, R.id.layout_translate, "field 'layout_translate'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_seen_trans, "field 'btn_seen_trans' and method 'onAction'");
    target.btn_seen_trans = Utils.castView(view, R.id.btn_seen_trans, "field 'btn_seen_trans'", LinearLayout.class);
    btnSeenTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    target.rv_translate = Utils.findRequiredViewAsType(source, R.id.rv_translate, "field 'rv_translate'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_following, "field 'layout_following' and method 'onAction'");
    target.layout_following = Utils.castView(view, R.id.layout_following, "field 'layout_following'", LinearLayout.class);
    layoutFollowingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_follower, "field 'layout_follower' and method 'onAction'");
    target.layout_follower = Utils.castView(view, R.id.layout_follower, "field 'layout_follower'", LinearLayout.class);
    layoutFollowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    target.tv_number_following = Utils.findRequiredViewAsType(source, R.id.tv_number_following, "field 'tv_number_following'", TextView.class);
    target.tv_number_be_follow = Utils.findRequiredViewAsType(source, R.id.tv_number_be_follow, "field 'tv_number_be_follow'", TextView.class);
    target.tv_number_translate = Utils.findRequiredViewAsType(source, R.id.tv_number_translate, "field 'tv_number_translate'", TextView.class);
    target.tv_number_saved_video = Utils.findRequiredViewAsType(source, R.id.tv_number_saved_video, "field 'tv_number_saved_video'", TextView.class);
    // btn_update triggers onAction, while btn_update_premium below is bound without a click
    // listener of its own.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onAction'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", TextView.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update_premium, "field 'layout_update_premium' and method 'onAction'");
    target.layout_update_premium = Utils.castView(view, R.id.layout_update_premium, "field 'layout_update_premium'", LinearLayout.class);
    layoutUpdatePremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    target.btn_update_premium = Utils.findRequiredViewAsType(source, R.id.btn_update_premium, "field 'btn_update_premium'", TextView.class);
    // Camel-case field names map to snake-case ids, as ivTitlePlaylist to iv_title_playlist.
    target.ivTitlePlaylist = Utils.findRequiredViewAsType(source, R.id.iv_title_playlist, "field 'ivTitlePlaylist'", ImageView.class);
    target.tvTitlePlaylist = Utils.findRequiredViewAsType(source, R.id.tv_title_playlist, "field 'tvTitlePlaylist'", TextView.class);
    target.rvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'rvPlaylist'", RecyclerView.class);
    target.layout_noti_no_playlist = Utils.findRequiredViewAsType(source, R.id.layout_noti_no_playlist, "field 'layout_noti_no_playlist'", LinearLayout.class);
    // Resources come from the source view's context, so strings follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the drawable with the context's theme across platform versions.
    target.avatar_default = ContextCompat.getDrawable(context, R.drawable.avatar_default);
    target.error = res.getString(R.string.error);
    target.unknown = res.getString(R.string.unknown);
    target.male = res.getString(R.string.male);
    target.female = res.getString(R.string.female);
    target.no_info = res.getString(R.string.no_info);
    target.no_internet = res.getString(R.string.no_internet);
    target.update_success = res.getString(R.string.update_success);
    target.video_saved = res.getString(R.string.video_saved);
    target.video_translated = res.getString(R.string.video_translated);
    target.badge_viewer = res.getString(R.string.badge_viewer);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLayoutFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, marking the binding as used before the fields are released.
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding on to the destroyed
    // views.
    target.profile_image = null;
    target.tv_profile_name = null;
    target.iv_gender = null;
    target.tv_gender = null;
    target.iv_birthday = null;
    target.tv_birthday = null;
    target.layout_song_favorite = null;
    target.tv_song_favorite_info = null;
    target.layout_singer_favorite = null;
    target.tv_singer_favorite_info = null;
    target.layout_yourself = null;
    target.tv_more_profile = null;
    target.tv_badges = null;
    target.layout_saved_video = null;
    target.layout_noti_saved = null;
    target.btn_seen_saved = null;
    target.rv_saved_song = null;
    target.layout_translate = null;
    target.btn_seen_trans = null;
    target.rv_translate = null;
    target.layout_following = null;
    target.layout_follower = null;
    target.tv_number_following = null;
    target.tv_number_be_follow = null;
    target.tv_number_translate = null;
    target.tv_number_saved_video = null;
    target.btn_update = null;
    target.layout_update_premium = null;
    target.btn_update_premium = null;
    target.ivTitlePlaylist = null;
    target.tvTitlePlaylist = null;
    target.rvPlaylist = null;
    target.layout_noti_no_playlist = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable.
    layoutNotiSavedView.setOnClickListener(null);
    layoutNotiSavedView = null;
    btnSeenSavedView.setOnClickListener(null);
    btnSeenSavedView = null;
    btnSeenTransView.setOnClickListener(null);
    btnSeenTransView = null;
    layoutFollowingView.setOnClickListener(null);
    layoutFollowingView = null;
    layoutFollowerView.setOnClickListener(null);
    layoutFollowerView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    layoutUpdatePremiumView.setOnClickListener(null);
    layoutUpdatePremiumView = null;
  }
}
