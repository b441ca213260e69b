/*
 * Connects the user-profile screen's layout to a UserActivity. The constructor finds each required
 * view by id and writes it into the activity's fields. It wires seven clickable views through
 * debounced listeners to the single target.onAction. It also loads six drawables and eighteen
 * strings from the source view's context. unbind nulls the view fields and removes the seven
 * listeners, and it can run only once. Every id is required, so construction throws unless the
 * activity's layout already contains each one with the expected class.
 */
package com.belmevex.pikasmart.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Unlike the profile-editing binding, every clickable view here also has a field on the activity.
 * The extra View fields exist only so unbind can detach listeners after those fields are nulled.
 */
public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound and cleared by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private UserActivity target;

  private View layoutFollowingView;

  private View layoutFollowerView;

  private View btnSeenTransView;

  private View btnUpdateView;

  private View btnFollowView;

  private View btnReportView;

  private View btnSeenSavedView;

  /**
   * Binds against the activity's decor view, the root of its window, so every view in its content
   * layout can be found.
   */
  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are assigned in layout order, clickable ones are cast and wired, and resources are read
   * last. An absent id or a class mismatch throws partway, leaving earlier fields set.
   */
  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    // Holds each clickable view between the untyped lookup, the cast into the activity field and
    // the listener setup.
    View view;
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    // main_layout_id must be a LinearLayout in this layout, whereas the same id is read as a
    // CoordinatorLayout for the profile-editing screen. The class checked depends on the binding,
    // not on the id.
    target.main_layout_id = Utils.findRequiredViewAsType(source, R.id.main_layout_id, "field 'main_layout_id'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    // The profile picture must be a CircleImageView from the de.hdodenhof library. A plain
    // ImageView under this id would fail the type check.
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
    target.layout_translate = Utils.findRequiredViewAsType(source, R.id.layout_translate, "field 'layout_translate'", RelativeLayout.class);
    target.rv_translate = Utils.findRequiredViewAsType(source, R.id.rv_translate, "field 'rv_translate'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // The description mentions onAction, so a missing id reports that both the field and the click
    // handler depended on it.
    view = Utils.findRequiredView(source, R.id.layout_following, "field 'layout_following' and method 'onAction'");
    target.layout_following = Utils.castView(view, R.id.layout_following, "field 'layout_following'", LinearLayout.class);
    // Kept so unbind can remove this listener even after target.layout_following has been nulled.
    layoutFollowingView = view;
    // Repeat taps are dropped by the debouncing base class. onAction then receives the tapped
    // view, for example the layout_following LinearLayout, and has to branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_follower, "field 'layout_follower' and method 'onAction'");
    target.layout_follower = Utils.castView(view, R.id.layout_follower, "field 'layout_follower'", LinearLayout.class);
    layoutFollowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAction(clicked);
      }
    });
    // The three counters are plain text views with no listeners. Their surrounding layouts or
    // buttons are what react to taps.
    target.tv_number_translate = Utils.findRequiredViewAsType(source, R.id.tv_number_translate, "field 'tv_number_translate'", TextView.class);
    target.tv_number_following = Utils.findRequiredViewAsType(source, R.id.tv_number_following, "field 'tv_number_following'", TextView.class);
    target.tv_number_be_follow = Utils.findRequiredViewAsType(source, R.id.tv_number_be_follow, "field 'tv_number_be_follow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_seen_trans, "field 'btn_seen_trans' and method 'onAction'");
    target.btn_seen_trans = Utils.castView(view, R.id.btn_seen_trans, "field 'btn_seen_trans'", LinearLayout.class);
    btnSeenTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAction(clicked);
      }
    });
    // btn_update must be a TextView, whereas btn_follow, btn_report and the two "seen" buttons
    // must be LinearLayouts. Changing a view's class in the layout means changing the class passed
    // here.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onAction'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", TextView.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAction(clicked);
      }
    });
    target.layout_control = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layout_control'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btn_follow' and method 'onAction'");
    target.btn_follow = Utils.castView(view, R.id.btn_follow, "field 'btn_follow'", LinearLayout.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAction(clicked);
      }
    });
    // iv_follow and tv_follow are the parts inside btn_follow. Only btn_follow gets the listener,
    // so taps on either part reach onAction through btn_follow.
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'btn_report' and method 'onAction'");
    target.btn_report = Utils.castView(view, R.id.btn_report, "field 'btn_report'", LinearLayout.class);
    btnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAction(clicked);
      }
    });
    target.layout_saved_video = Utils.findRequiredViewAsType(source, R.id.layout_saved_video, "field 'layout_saved_video'", RelativeLayout.class);
    target.layout_noti_saved = Utils.findRequiredViewAsType(source, R.id.layout_noti_saved, "field 'layout_noti_saved'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_seen_saved, "field 'btn_seen_saved' and method 'onAction'");
    target.btn_seen_saved = Utils.castView(view, R.id.btn_seen_saved, "field 'btn_seen_saved'", LinearLayout.class);
    btnSeenSavedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAction(clicked);
      }
    });
    target.rv_saved_song = Utils.findRequiredViewAsType(source, R.id.rv_saved_song, "field 'rv_saved_song'", RecyclerView.class);
    target.tv_number_saved_video = Utils.findRequiredViewAsType(source, R.id.tv_number_saved_video, "field 'tv_number_saved_video'", TextView.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);

    // Drawables are loaded with the context and its theme, while strings come from Resources. Both
    // are read once, so they reflect the configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getDrawable is used so the drawable loads the same way on older platform
    // versions. The resource name and the field name differ, so bg_follow holds bg_button_orange
    // and bg_followed holds bg_button_gray.
    target.ic_plus = ContextCompat.getDrawable(context, R.drawable.ic_plus);
    target.ic_tick = ContextCompat.getDrawable(context, R.drawable.ic_tick);
    target.bg_follow = ContextCompat.getDrawable(context, R.drawable.bg_button_orange);
    target.bg_followed = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_dialog = ContextCompat.getDrawable(context, R.drawable.bg_dialog);
    target.dialog_inset = ContextCompat.getDrawable(context, R.drawable.dialog_inset);
    // Eighteen strings are copied onto the activity, none of them formatted here. Any placeholders
    // in them are left for the activity to fill.
    target.sign_in = res.getString(R.string.sign_in);
    target.not_logged_in = res.getString(R.string.not_logged_in);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.follow_success = res.getString(R.string.follow_success);
    target.unfollow_success = res.getString(R.string.unfollow_success);
    target.do_follow = res.getString(R.string.do_follow);
    target.do_unfollow = res.getString(R.string.do_unfollow);
    target.no_internet = res.getString(R.string.no_internet);
    target.update_success = res.getString(R.string.update_success);
    target.error = res.getString(R.string.error);
    target.video_saved = res.getString(R.string.video_saved);
    target.video_translated = res.getString(R.string.video_translated);
    target.badge_viewer = res.getString(R.string.badge_viewer);
    target.unknown = res.getString(R.string.unknown);
    target.male = res.getString(R.string.male);
    target.female = res.getString(R.string.female);
    target.follow = res.getString(R.string.follow);
    target.followed = res.getString(R.string.followed);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // The binding can be cleared only once. A repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so that a retry after an exception below is rejected rather than run again.
    this.target = null;

    // Only the thirty-seven view fields are cleared. The drawables and strings loaded in the
    // constructor stay set on the activity after unbind.
    target.tool_bar = null;
    target.main_layout_id = null;
    target.content = null;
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
    target.layout_translate = null;
    target.rv_translate = null;
    target.progress_bar = null;
    target.layout_following = null;
    target.layout_follower = null;
    target.tv_number_translate = null;
    target.tv_number_following = null;
    target.tv_number_be_follow = null;
    target.btn_seen_trans = null;
    target.btn_update = null;
    target.layout_control = null;
    target.btn_follow = null;
    target.iv_follow = null;
    target.tv_follow = null;
    target.btn_report = null;
    target.layout_saved_video = null;
    target.layout_noti_saved = null;
    target.btn_seen_saved = null;
    target.rv_saved_song = null;
    target.tv_number_saved_video = null;
    target.containerAdView = null;

    // Each listener captured the activity. Removing it and dropping the saved view means the views
    // no longer lead back to the activity through this binding.
    layoutFollowingView.setOnClickListener(null);
    layoutFollowingView = null;
    layoutFollowerView.setOnClickListener(null);
    layoutFollowerView = null;
    btnSeenTransView.setOnClickListener(null);
    btnSeenTransView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    btnReportView.setOnClickListener(null);
    btnReportView = null;
    btnSeenSavedView.setOnClickListener(null);
    btnSeenSavedView = null;
  }
}
