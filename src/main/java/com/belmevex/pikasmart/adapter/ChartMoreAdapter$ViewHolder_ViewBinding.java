/*
 * Looks up the chart row's views inside the source view and copies them, along with colors,
 * drawables and the language string taken from that view's context, into a
 * ChartMoreAdapter.ViewHolder. All binding happens in the constructor. unbind later clears only
 * the view references and can run just once.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class ChartMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, which sets it to null to mark the binding as cleared.
   */
  private ChartMoreAdapter.ViewHolder target;

  @UiThread
  public ChartMoreAdapter$ViewHolder_ViewBinding(ChartMoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch shows up as soon as a row is created.
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_sub = Utils.findRequiredViewAsType(source, R.id.tv_name_sub, "field 'tv_name_sub'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors and drawables are resolved from the source view's context, so that context's theme
    // and configuration decide the values.
    target.item_1 = ContextCompat.getColor(context, R.color.colorBlue);
    target.item_2 = ContextCompat.getColor(context, R.color.colorEasy);
    target.item_3 = ContextCompat.getColor(context, R.color.colorDifficult);
    target.item_other = ContextCompat.getColor(context, R.color.colorTextGray);
    target.img_loading = ContextCompat.getDrawable(context, R.drawable.img_loading);
    // All four backgrounds load the same resource separately, and the holder mutates each one
    // before recoloring it.
    target.bg_item_1 = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bg_item_2 = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bg_item_3 = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bg_item_other = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartMoreAdapter.ViewHolder target = this.target;
    // A second call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are released; the colors, drawables and language string stay on the
    // holder.
    target.tv_position = null;
    target.iv_video = null;
    target.tv_name = null;
    target.tv_name_sub = null;
    target.view = null;
  }
}
