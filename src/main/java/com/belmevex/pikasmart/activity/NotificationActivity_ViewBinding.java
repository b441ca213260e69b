/*
 * Connects NotificationActivity's fields to its layout: the constructor finds each required view
 * by id, casts it and stores it on the activity, routes placeholder taps to action, and loads the
 * placeholder drawables and strings. unbind clears the view fields and the click listener, and may
 * run only once per binding.
 */
package com.belmevex.pikasmart.activity;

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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View placeHolderClickView;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Searches the window's decor view, so it has to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // This one view is used both as the placeholder field and as the source of the click handler.
    view = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder' and method 'action'");
    target.placeHolder = Utils.castView(view, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    placeHolderClickView = view;
    // Taps go to target.action through a debouncing listener, so quick repeated taps do not each
    // start a reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    target.placeHolderImg = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImg'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);

    // Drawables are resolved through the view's context, so they follow its theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.loading = res.getString(R.string.loading);
    target.loadingError = res.getString(R.string.loading_notify_error);
    target.noNotify = res.getString(R.string.no_notify);
    target.noConnection = res.getString(R.string.no_connect);
    target.noSignin = res.getString(R.string.no_signin_notity);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared, and the drawables and strings stay on the activity.
    target.recyclerView = null;
    target.placeHolder = null;
    target.placeHolderImg = null;
    target.placeHolderTextView = null;
    target.content = null;
    target.toolbar = null;
    target.containerAdView = null;

    placeHolderClickView.setOnClickListener(null);
    placeHolderClickView = null;
  }
}
