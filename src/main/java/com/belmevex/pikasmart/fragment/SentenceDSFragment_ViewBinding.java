/*
 * Binds a SentenceDSFragment to its inflated layout: the constructor looks up five required views
 * under the source view and stores them in the fragment's fields, then resolves four colors and
 * five strings through the source view's context. The unbind method clears only the view fields
 * and the stored target, and each binding may be unbound just once.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class SentenceDSFragment_ViewBinding implements Unbinder {
  private SentenceDSFragment target;

  @UiThread
  public SentenceDSFragment_ViewBinding(SentenceDSFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, so a layout that lacks any of these five ids fails here at bind time rather
    // than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.placeHolderImageView = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImageView'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    // Colors and strings are read once here from the view's context, so they stay at the values
    // current at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorKindMatchesNight = ContextCompat.getColor(context, R.color.colorKindMatchesNight);
    target.colorKindMatches = ContextCompat.getColor(context, R.color.colorKindMatches);
    target.loading = res.getString(R.string.loading);
    target.loadingSearchDetailError = res.getString(R.string.something_wrong);
    target.noConnectSearchDetailError = res.getString(R.string.no_connect);
    target.noResult = res.getString(R.string.empty);
    target.language = res.getString(R.string.lang);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentenceDSFragment target = this.target;
    // The target is nulled before fields are cleared, so a second unbind call throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the colors and strings set in the constructor stay on the
    // fragment because they hold no views.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.placeHolder = null;
    target.placeHolderImageView = null;
    target.placeHolderTextView = null;
  }
}
