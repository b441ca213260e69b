/*
 * Fills a KanjiDSFragment from its inflated view: it looks up five views by id, checks their types
 * and stores them in the fragment's fields, then reads two colors and five strings from the view's
 * Context. Unbind clears the target reference and the five view fields but leaves the colors and
 * strings in place, and a second unbind throws.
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

public class KanjiDSFragment_ViewBinding implements Unbinder {
  private KanjiDSFragment target;

  @UiThread
  public KanjiDSFragment_ViewBinding(KanjiDSFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another type; the
    // quoted name only appears in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.placeHolderImageView = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImageView'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves colors against the view's Context, so theme and night-mode resources
    // apply.
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.loading = res.getString(R.string.loading);
    target.loadingSearchDetailError = res.getString(R.string.something_wrong);
    target.noConnectSearchDetailError = res.getString(R.string.no_connection);
    target.noResult = res.getString(R.string.empty);
    target.language = res.getString(R.string.lang);
  }

  @Override
  @CallSuper
  public void unbind() {
    KanjiDSFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the check above catches a repeated call.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.placeHolder = null;
    target.placeHolderImageView = null;
    target.placeHolderTextView = null;
  }
}
