/*
 * Binds the TranslateActivity's views, click handling and resources to the activity's fields, and
 * later releases the view bindings. The constructor looks up each required view under a root view
 * and stores it in a field of the target activity. For four of those views it also keeps a private
 * reference and attaches a debounced click listener that forwards to target.action. It then fills
 * the target's colour, drawable and string fields from resources. unbind may be called only once:
 * it nulls the view fields, detaches the four listeners and drops the reference to the target.
 */
package com.belmevex.pikasmart.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.google.android.material.appbar.AppBarLayout;

public class TranslateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it as its "already cleared" guard.
   */
  private TranslateActivity target;

  /**
   * These hold the clickable views separately from the target's fields, so unbind can still reach
   * them to remove their listeners.
   */
  private View ivCancelView;
  private View tvSendView;
  private View ivTurnVideoView;
  private View placeHolderLyricView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public TranslateActivity_ViewBinding(TranslateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any ancestor of the bound views, and every lookup below searches under it.
   */
  @UiThread
  public TranslateActivity_ViewBinding(final TranslateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.main_layout_id = Utils.findRequiredViewAsType(source, R.id.main_layout_id, "field 'main_layout_id'", RelativeLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.layout_youtube = Utils.findRequiredViewAsType(source, R.id.layout_youtube, "field 'layout_youtube'", FrameLayout.class);
    target.tv_name_song = Utils.findRequiredViewAsType(source, R.id.tv_name_song, "field 'tv_name_song'", TextView.class);
    target.tv_name_singer = Utils.findRequiredViewAsType(source, R.id.tv_name_singer, "field 'tv_name_singer'", TextView.class);
    // Lookup and cast are split so that one view reference can be stored both in the typed target
    // field and in ivCancelView for its listener.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'action'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    ivCancelView = view;
    // The debouncing listener collapses rapid repeat taps into one call, and all four clickable
    // views call the same action(v), which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Same pattern as iv_cancel: a typed field, a kept reference and a listener that forwards to
    // action.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'action'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.pb_send = Utils.findRequiredViewAsType(source, R.id.pb_send, "field 'pb_send'", ProgressBar.class);
    target.rv_lyric = Utils.findRequiredViewAsType(source, R.id.rv_lyric, "field 'rv_lyric'", RecyclerView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", RelativeLayout.class);
    target.tv_language_origin = Utils.findRequiredViewAsType(source, R.id.tv_language_origin, "field 'tv_language_origin'", TextView.class);
    target.tv_language_sub = Utils.findRequiredViewAsType(source, R.id.tv_language_sub, "field 'tv_language_sub'", TextView.class);
    target.pb_sub = Utils.findRequiredViewAsType(source, R.id.pb_sub, "field 'pb_sub'", ProgressBar.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_turn_video, "field 'iv_turn_video' and method 'action'");
    target.iv_turn_video = Utils.castView(view, R.id.iv_turn_video, "field 'iv_turn_video'", ImageView.class);
    ivTurnVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.place_holder_lyric, "field 'place_holder_lyric' and method 'action'");
    target.place_holder_lyric = Utils.castView(view, R.id.place_holder_lyric, "field 'place_holder_lyric'", LinearLayout.class);
    placeHolderLyricView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.iv_place_holder_lyric = Utils.findRequiredViewAsType(source, R.id.iv_place_holder_lyric, "field 'iv_place_holder_lyric'", ImageView.class);
    target.tv_place_holder_lyric = Utils.findRequiredViewAsType(source, R.id.tv_place_holder_lyric, "field 'tv_place_holder_lyric'", TextView.class);

    // Colours, drawables and strings are resolved through the source view's context, so they
    // follow that context's configuration, and unbind does not clear them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorTextHint = ContextCompat.getColor(context, R.color.colorTextHint);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.ic_video_on = ContextCompat.getDrawable(context, R.drawable.ic_video_on);
    target.ic_video_off = ContextCompat.getDrawable(context, R.drawable.ic_video_off);
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.loading = res.getString(R.string.loading);
    target.load_error = res.getString(R.string.load_error);
    target.noConnection = res.getString(R.string.no_connect);
    target.no_internet = res.getString(R.string.no_internet);
    target.success = res.getString(R.string.success_2);
    target.thanks_contribution = res.getString(R.string.thanks_contribution);
    target.cancel = res.getString(R.string.cancel_3);
    target.go_back = res.getString(R.string.go_back);
    // The key is read from a string resource, like the other text values below.
    target.API_KEY = res.getString(R.string.youtube_api_key);
    target.want_to_quit = res.getString(R.string.want_to_quit);
    target.no = res.getString(R.string.no);
    target.yes = res.getString(R.string.yes);
    target.something_wrong = res.getString(R.string.something_wrong);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslateActivity target = this.target;
    // A second call throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields lets the view hierarchy be collected even if the activity
    // object lives on.
    target.main_layout_id = null;
    target.app_bar = null;
    target.layout_youtube = null;
    target.tv_name_song = null;
    target.tv_name_singer = null;
    target.iv_cancel = null;
    target.tv_send = null;
    target.pb_send = null;
    target.rv_lyric = null;
    target.layout_progress = null;
    target.tv_language_origin = null;
    target.tv_language_sub = null;
    target.pb_sub = null;
    target.tv_percent = null;
    target.iv_turn_video = null;
    target.place_holder_lyric = null;
    target.iv_place_holder_lyric = null;
    target.tv_place_holder_lyric = null;

    // The anonymous listeners capture the target, so removing them and dropping the kept views
    // breaks the links between views and activity.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivTurnVideoView.setOnClickListener(null);
    ivTurnVideoView = null;
    placeHolderLyricView.setOnClickListener(null);
    placeHolderLyricView = null;
  }
}
