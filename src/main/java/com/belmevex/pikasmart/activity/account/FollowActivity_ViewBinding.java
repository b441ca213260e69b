/*
 * Fills FollowActivity's view fields from a view tree, and its drawable and string fields from the
 * resources of that tree's context. unbind clears the view fields again. The one-argument
 * constructor binds against the activity's whole window, so setContentView must already have run.
 * A binding is built once and unbound once: the target reference also serves as the still-bound
 * flag.
 */
package com.belmevex.pikasmart.activity.account;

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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

/**
 * Binds FollowActivity's views and its string and drawable fields. There are no click handlers.
 */
public class FollowActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private FollowActivity target;

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target) {
    // The decor view holds the whole content layout, so every id below is looked up across the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class; the quoted
    // string names the field in that message.
    target.main_layout_id = Utils.findRequiredViewAsType(source, R.id.main_layout_id, "field 'main_layout_id'", LinearLayout.class);
    target.layout_follow = Utils.findRequiredViewAsType(source, R.id.layout_follow, "field 'layout_follow'", FrameLayout.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.placeHolderImg = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImg'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);

    // Drawables and strings are resolved through the source view's context, so theme-dependent
    // drawables follow that context's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.ic_user);
    target.following = res.getString(R.string.following);
    target.be_follow = res.getString(R.string.be_follow);
    target.no_following = res.getString(R.string.no_following);
    target.no_follower = res.getString(R.string.no_follower);
    target.error = res.getString(R.string.error);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.noConnection = res.getString(R.string.no_connection);
    target.loading = res.getString(R.string.loading);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be cleared after the reference is dropped.
    FollowActivity target = this.target;
    // Only the view fields are cleared below; the drawables and strings stay on the activity after
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above fires on any later call.
    this.target = null;

    target.main_layout_id = null;
    target.layout_follow = null;
    target.containerAdView = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.placeHolder = null;
    target.placeHolderImg = null;
    target.placeHolderTextView = null;
    target.progress_bar = null;
  }
}
