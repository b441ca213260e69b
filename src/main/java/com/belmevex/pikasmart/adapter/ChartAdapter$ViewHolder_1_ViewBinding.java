/*
 * Connects a ViewHolder_1 to its inflated row through ButterKnife. The constructor looks up seven
 * child views by id and stores each one, typed, in a holder field. It then reads a color, two
 * drawables and a string from the row's context into the holder. ChartAdapter.ViewHolder_1 reaches
 * this class through ButterKnife.bind, and unbind later clears the view fields.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class ChartAdapter$ViewHolder_1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ChartAdapter.ViewHolder_1 target;

  @UiThread
  public ChartAdapter$ViewHolder_1_ViewBinding(ChartAdapter.ViewHolder_1 target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type, so the row layout must contain every one of these ids.
    target.layout_card = Utils.findRequiredViewAsType(source, R.id.layout_card, "field 'layout_card'", CardView.class);
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_sub = Utils.findRequiredViewAsType(source, R.id.tv_name_sub, "field 'tv_name_sub'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.item_1 = ContextCompat.getColor(context, R.color.colorWhite);
    target.img_loading = ContextCompat.getDrawable(context, R.drawable.img_loading);
    target.bg_item_1 = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the view fields are cleared here; the color, the drawables and the language string stay
    // on the holder.
    ChartAdapter.ViewHolder_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_card = null;
    target.iv_background = null;
    target.tv_position = null;
    target.iv_video = null;
    target.tv_name = null;
    target.tv_name_sub = null;
    target.view = null;
  }
}
