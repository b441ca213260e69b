/*
 * ButterKnife binding for SeeMoreListAlbumActivity: it looks up each annotated view under a root
 * view and stores it in the activity's fields. It routes placeholder clicks to the activity's
 * action method and resolves the drawables and strings from the root's context. unbind() clears
 * the views and the click listener once and refuses a second call.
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

public class SeeMoreListAlbumActivity_ViewBinding implements Unbinder {
  private SeeMoreListAlbumActivity target;

  private View placeHolderView;

  @UiThread
  public SeeMoreListAlbumActivity_ViewBinding(SeeMoreListAlbumActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeMoreListAlbumActivity_ViewBinding(final SeeMoreListAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field if the id is missing or
    // the view has another type.
    target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder' and method 'action'");
    target.placeHolder = Utils.castView(view, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    // The raw view is kept so unbind can detach the click listener even after the activity's field
    // has been set to null.
    placeHolderView = view;
    // The debouncing listener drops clicks that come in too quickly after another, so a fast
    // double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.placeHolderImg = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImg'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Drawables and strings are resolved from the root view's context, so themed resources follow
    // the theme that was active when the activity bound.
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.loading = res.getString(R.string.loading);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.empty = res.getString(R.string.empty);
    target.noConnection = res.getString(R.string.no_connect);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field and nulling it first makes a second unbind throw instead of clearing
    // twice.
    SeeMoreListAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the drawables and strings stay on the activity.
    target.rv_album = null;
    target.toolbar = null;
    target.placeHolder = null;
    target.placeHolderImg = null;
    target.placeHolderTextView = null;
    target.content = null;
    target.containerAdView = null;

    placeHolderView.setOnClickListener(null);
    placeHolderView = null;
  }
}
