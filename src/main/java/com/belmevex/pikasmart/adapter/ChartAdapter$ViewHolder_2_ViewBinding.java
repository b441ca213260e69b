/*
 * Fills a ViewHolder_2 from its row. Five child views are found by id and stored in the holder.
 * Then three colors, one loading drawable, three tag backgrounds and the language string are read
 * from the row's context. ChartAdapter.ViewHolder_2 triggers this through ButterKnife.bind before
 * it tints the backgrounds, and unbind clears only the view fields.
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

public class ChartAdapter$ViewHolder_2_ViewBinding implements Unbinder {
  private ChartAdapter.ViewHolder_2 target;

  @UiThread
  public ChartAdapter$ViewHolder_2_ViewBinding(ChartAdapter.ViewHolder_2 target, View source) {
    this.target = target;

    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_sub = Utils.findRequiredViewAsType(source, R.id.tv_name_sub, "field 'tv_name_sub'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.item_2 = ContextCompat.getColor(context, R.color.colorEasy);
    target.item_3 = ContextCompat.getColor(context, R.color.colorDifficult);
    target.item_other = ContextCompat.getColor(context, R.color.colorTextGray);
    target.img_loading = ContextCompat.getDrawable(context, R.drawable.img_loading);
    // All three backgrounds come from the same resource, so the holder mutates each one before
    // tinting; otherwise coloring one could recolor the others.
    target.bg_item_2 = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bg_item_3 = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bg_item_other = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartAdapter.ViewHolder_2 target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_position = null;
    target.iv_video = null;
    target.tv_name = null;
    target.tv_name_sub = null;
    target.view = null;
  }
}
