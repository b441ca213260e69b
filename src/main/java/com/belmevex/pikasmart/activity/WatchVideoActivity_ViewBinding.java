/*
 * Binds the WatchVideoActivity's views, click handling and resources to the activity's fields, and
 * later releases the view bindings. The constructor searches a root view for each required view
 * and assigns it to a field of the target. Six views get a debounced click listener that forwards
 * to target.action, and for each of them a private reference is kept here. The back button is
 * bound only for clicks and has no target field. Drawables and strings, including singular and
 * plural pairs of time-ago texts, are then copied from resources into target fields. unbind clears
 * the view fields and all six listeners, and a second call throws.
 */
package com.belmevex.pikasmart.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WatchVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, and it serves as the guard against clearing the
   * bindings twice.
   */
  private WatchVideoActivity target;

  /**
   * These kept references let unbind detach each listener, including the one on the back button,
   * which the target has no field for.
   */
  private View ivUserView;
  private View tvUserNameView;
  private View layoutVotesView;
  private View ivSendView;
  private View btnWatchTranslateView;
  private View ivBackView;

  /**
   * Searches from the window's decor view, so the layout must already be set as the content view
   * before this is called.
   */
  @UiThread
  public WatchVideoActivity_ViewBinding(WatchVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is scoped to the source view, and a missing or wrongly typed view throws with the
   * quoted field description.
   */
  @UiThread
  public WatchVideoActivity_ViewBinding(final WatchVideoActivity target, View source) {
    this.target = target;

    View view;
    target.main_layout_id = Utils.findRequiredViewAsType(source, R.id.main_layout_id, "field 'main_layout_id'", CoordinatorLayout.class);
    target.layout_watch = Utils.findRequiredViewAsType(source, R.id.layout_watch, "field 'layout_watch'", RelativeLayout.class);
    target.layout_comment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layout_comment'", RelativeLayout.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    // The view is found once, cast to CircleImageView for the field, and the same reference is
    // kept for its click listener.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'action'");
    target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", CircleImageView.class);
    ivUserView = view;
    // All six listeners call the same action(v), so action has to branch on which view was tapped,
    // and the debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name' and method 'action'");
    target.tv_user_name = Utils.castView(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
    // The votes container is clickable as a whole, while iv_votes and tv_number_vote inside it are
    // bound below without listeners.
    view = Utils.findRequiredView(source, R.id.layout_votes, "field 'layout_votes' and method 'action'");
    target.layout_votes = Utils.castView(view, R.id.layout_votes, "field 'layout_votes'", LinearLayout.class);
    layoutVotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.iv_votes = Utils.findRequiredViewAsType(source, R.id.iv_votes, "field 'iv_votes'", ImageView.class);
    target.tv_number_vote = Utils.findRequiredViewAsType(source, R.id.tv_number_vote, "field 'tv_number_vote'", TextView.class);
    target.tv_name_video = Utils.findRequiredViewAsType(source, R.id.tv_name_video, "field 'tv_name_video'", TextView.class);
    target.tv_name_singer = Utils.findRequiredViewAsType(source, R.id.tv_name_singer, "field 'tv_name_singer'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.iv_account = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'iv_account'", CircleImageView.class);
    // The send icon is bound both as a typed field and as a click source, like the user avatar and
    // name above.
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'iv_send' and method 'action'");
    target.iv_send = Utils.castView(view, R.id.iv_send, "field 'iv_send'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.tv_number_comment = Utils.findRequiredViewAsType(source, R.id.tv_number_comment, "field 'tv_number_comment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_watch_translate, "field 'btn_watch_translate' and method 'action'");
    target.btn_watch_translate = Utils.castView(view, R.id.btn_watch_translate, "field 'btn_watch_translate'", TextView.class);
    btnWatchTranslateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // The field names here differ from the resource ids (place_holder and placeHolder), and the
    // lookup uses the id, while the description only labels the error.
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.placeHolderImg = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImg'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    // Only a click binding is made here, so a missing iv_back still fails the binding, but no
    // field is assigned to the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'action'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });

    // Resources are resolved through the source view's context, and these fields are left in place
    // by unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    // Together with the three drawables above, these are the images available to the target for
    // its placeholder states, and like and unlike are the two vote icons.
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.like = ContextCompat.getDrawable(context, R.drawable.ic_like);
    target.unlike = ContextCompat.getDrawable(context, R.drawable.ic_unlike);
    target.loading = res.getString(R.string.loading);
    target.loadingError = res.getString(R.string.loading_lyric_error);
    target.noComment = res.getString(R.string.no_comment);
    target.noConnection = res.getString(R.string.no_connect);
    target.not_logged_in = res.getString(R.string.not_logged_in);
    target.sign_in = res.getString(R.string.sign_in);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.no_internet = res.getString(R.string.no_internet);
    target.comment_fail = res.getString(R.string.comment_fail);
    target.API_KEY = res.getString(R.string.youtube_api_key);
    // The time-ago strings come in singular and plural pairs, so each unit has two resource texts
    // to choose from.
    target.year_ago = res.getString(R.string.year_ago);
    target.years_ago = res.getString(R.string.years_ago);
    target.month_ago = res.getString(R.string.month_ago);
    target.months_ago = res.getString(R.string.months_ago);
    target.day_ago = res.getString(R.string.day_ago);
    target.days_ago = res.getString(R.string.days_ago);
    target.hour_ago = res.getString(R.string.hour_ago);
    target.hours_ago = res.getString(R.string.hours_ago);
    target.minute_ago = res.getString(R.string.minute_ago);
    target.minutes_ago = res.getString(R.string.minutes_ago);
  }

  /**
   * Subclasses that override unbind must call this one so that the fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    WatchVideoActivity target = this.target;
    // The target is read into a local and then this.target is nulled, so any later call sees null
    // and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field that the constructor set on the target, so the activity no longer
    // holds views after unbinding.
    target.main_layout_id = null;
    target.layout_watch = null;
    target.layout_comment = null;
    target.rv_comment = null;
    target.iv_user = null;
    target.tv_user_name = null;
    target.tv_create = null;
    target.layout_votes = null;
    target.iv_votes = null;
    target.tv_number_vote = null;
    target.tv_name_video = null;
    target.tv_name_singer = null;
    target.et_comment = null;
    target.iv_account = null;
    target.iv_send = null;
    target.tv_number_comment = null;
    target.btn_watch_translate = null;
    target.placeHolder = null;
    target.placeHolderImg = null;
    target.placeHolderTextView = null;

    // Each listener captures the target, so clearing it and dropping the kept view removes the
    // remaining link from the views back to the activity.
    ivUserView.setOnClickListener(null);
    ivUserView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    layoutVotesView.setOnClickListener(null);
    layoutVotesView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    btnWatchTranslateView.setOnClickListener(null);
    btnWatchTranslateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
