/*
 * Fills WordDSFragment's five view fields and five string fields from an inflated layout, and
 * later releases the views. The constructor looks up each view by id as a required view of the
 * expected type, which ButterKnife reports as an IllegalStateException when the view is missing or
 * of the wrong class. The strings are read once from the resources of the view's context. unbind
 * clears only the view references and may run just once.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class WordDSFragment_ViewBinding implements Unbinder {
  private WordDSFragment target;

  @UiThread
  public WordDSFragment_ViewBinding(WordDSFragment target, View source) {
    this.target = target;

    // The description text appears in the error message when this id is absent from the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.placeHolderImageView = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImageView'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);

    Context context = source.getContext();
    // Strings are resolved once at bind time, so a later configuration change is picked up only by
    // a new binding.
    Resources res = context.getResources();
    target.loading = res.getString(R.string.loading);
    target.loadingSearchDetailError = res.getString(R.string.something_wrong);
    target.noConnectSearchDetailError = res.getString(R.string.no_connection);
    target.noResult = res.getString(R.string.empty);
    target.language = res.getString(R.string.lang);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordDSFragment target = this.target;
    // A second unbind call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; the string fields keep their values.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.placeHolder = null;
    target.placeHolderImageView = null;
    target.placeHolderTextView = null;
  }
}
