/*
 * Fills SearchActivity's annotated fields. The constructor looks up every view by id under the
 * given root, the window's decor view by default, and loads the drawables and strings from that
 * root's context. unbind clears the view fields once and refuses to run a second time.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.view.FlowLayout;

/**
 * Kept so unbind can reach the activity; setting it to null marks the binding as cleared.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the root of the whole window, so every bound id is searched across the
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type, and the
    // quoted field name appears in that error message.
    target.layout_result = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layout_result'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.layout_rv_search = Utils.findRequiredViewAsType(source, R.id.layout_rv_search, "field 'layout_rv_search'", LinearLayout.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.placeHolderImg = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImg'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    target.layout_history = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layout_history'", NestedScrollView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.layout_tags = Utils.findRequiredViewAsType(source, R.id.layout_tags, "field 'layout_tags'", LinearLayout.class);
    target.fl_tags = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'fl_tags'", FlowLayout.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Drawables load through ContextCompat and strings through the same context's Resources, so
    // they follow the theme and configuration already set in onCreate.
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.loading = res.getString(R.string.loading);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.empty = res.getString(R.string.empty_search);
    target.noConnection = res.getString(R.string.no_connection);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind a second time throws; target is nulled before the fields so the check holds
    // from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the drawables and strings stay set on the activity.
    target.layout_result = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.layout_rv_search = null;
    target.tv_no_result = null;
    target.placeHolder = null;
    target.placeHolderImg = null;
    target.placeHolderTextView = null;
    target.layout_history = null;
    target.rv_history = null;
    target.layout_tags = null;
    target.fl_tags = null;
    target.containerAdView = null;
  }
}
