/*
 * Binds SingerActivity's layout views, drawables and strings onto the activity's fields, and
 * routes clicks on the follower area, follow button and report button to the activity's onAction.
 * The constructor runs the lookups once against a root view. unbind later undoes the view side: it
 * nulls the view fields and removes the three click listeners. Binding must happen after the
 * layout is inflated, and unbind may run only once per binding.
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

public class SingerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private SingerActivity target;

  /**
   * These three views hold click listeners, so they are kept here to let unbind detach them after
   * the activity's own fields are nulled.
   */
  private View layoutFollowerView;
  private View btnFollowView;
  private View btnReportView;

  @UiThread
  public SingerActivity_ViewBinding(SingerActivity target) {
    // Uses the window's decor view as the lookup root, so this constructor only works once the
    // activity's content view has been set; otherwise the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingerActivity_ViewBinding(final SingerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then cast into the field, kept for
    // unbind, and given a listener.
    View view;
    target.main_layout_id = Utils.findRequiredViewAsType(source, R.id.main_layout_id, "field 'main_layout_id'", LinearLayout.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    target.tv_profile_name = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tv_profile_name'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.layout_other = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'layout_other'", LinearLayout.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tv_number_be_follow = Utils.findRequiredViewAsType(source, R.id.tv_number_be_follow, "field 'tv_number_be_follow'", TextView.class);
    // The description string names both the field and the method, so a missing view reports both
    // uses in the error message.
    view = Utils.findRequiredView(source, R.id.layout_follower, "field 'layout_follower' and method 'onAction'");
    target.layout_follower = Utils.castView(view, R.id.layout_follower, "field 'layout_follower'", LinearLayout.class);
    layoutFollowerView = view;
    // All three listeners call the same onAction, passing the clicked view, so onAction must use
    // that view to tell the follower area, follow button and report button apart. The debouncing
    // base class drops clicks that come in rapid succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAction(clickedView);
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.layout_control = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layout_control'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btn_follow' and method 'onAction'");
    target.btn_follow = Utils.castView(view, R.id.btn_follow, "field 'btn_follow'", LinearLayout.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAction(clickedView);
      }
    });
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'btn_report' and method 'onAction'");
    target.btn_report = Utils.castView(view, R.id.btn_report, "field 'btn_report'", LinearLayout.class);
    btnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAction(clickedView);
      }
    });
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);

    // Drawables and strings are resolved from the source view's context and copied into fields
    // once; unbind leaves them set, since they hold no view references.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.default_singer = ContextCompat.getDrawable(context, R.drawable.default_singer);
    target.ic_plus = ContextCompat.getDrawable(context, R.drawable.ic_plus);
    target.ic_tick = ContextCompat.getDrawable(context, R.drawable.ic_tick);
    target.bg_follow = ContextCompat.getDrawable(context, R.drawable.bg_button_orange);
    target.bg_followed = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.sign_in = res.getString(R.string.sign_in);
    target.not_logged_in = res.getString(R.string.not_logged_in);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.follow_success = res.getString(R.string.follow_success);
    target.unfollow_success = res.getString(R.string.unfollow_success);
    target.do_follow = res.getString(R.string.do_follow);
    target.do_unfollow = res.getString(R.string.do_unfollow);
    target.topVideo = res.getString(R.string.top_video);
    target.listVideo = res.getString(R.string.list_video);
    target.no_internet = res.getString(R.string.no_internet);
    target.founding = res.getString(R.string.founding);
    target.birthday = res.getString(R.string.birthday);
    target.no_info = res.getString(R.string.no_info);
    target.language_code = res.getString(R.string.language_code);
    target.followText = res.getString(R.string.follow);
    target.followedText = res.getString(R.string.followed);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the field can be cleared before the activity's fields are
    // touched.
    SingerActivity target = this.target;
    // A second unbind call finds the target already null and throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_layout_id = null;
    target.tool_bar = null;
    target.content = null;
    target.profile_image = null;
    target.tv_profile_name = null;
    target.tv_birthday = null;
    target.layout_other = null;
    target.tv_other = null;
    target.recyclerView = null;
    target.tv_number_be_follow = null;
    target.layout_follower = null;
    target.progress_bar = null;
    target.layout_control = null;
    target.btn_follow = null;
    target.iv_follow = null;
    target.tv_follow = null;
    target.btn_report = null;
    target.containerAdView = null;

    // The stored views still reference their listeners, and those listeners capture the activity;
    // detaching them here drops that reference even though the activity's own view fields are
    // already null.
    layoutFollowerView.setOnClickListener(null);
    layoutFollowerView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    btnReportView.setOnClickListener(null);
    btnReportView = null;
  }
}
