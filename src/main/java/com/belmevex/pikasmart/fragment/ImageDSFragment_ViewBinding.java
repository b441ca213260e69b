/*
 * Binds five views of an ImageDSFragment by id into its fields, and resolves two colors and four
 * strings from the layout's context. unbind nulls only the five view fields and leaves the color
 * and string fields set. Nothing here registers a listener. A second unbind throws because the
 * target has already been cleared.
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

public class ImageDSFragment_ViewBinding implements Unbinder {
  private ImageDSFragment target;

  @UiThread
  public ImageDSFragment_ViewBinding(ImageDSFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.placeHolderImageView = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImageView'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor reads the color through the given context, so night-mode or other
    // qualified resources are applied.
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.loading = res.getString(R.string.loading);
    // The field names differ from the resource names: loadingSearchDetailError holds
    // something_wrong and noConnectSearchDetailError holds no_connect.
    target.loadingSearchDetailError = res.getString(R.string.something_wrong);
    target.noConnectSearchDetailError = res.getString(R.string.no_connect);
    target.noResult = res.getString(R.string.empty);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDSFragment target = this.target;
    // A second call finds null here and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.placeHolder = null;
    target.placeHolderImageView = null;
    target.placeHolderTextView = null;
  }
}
