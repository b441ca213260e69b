/*
 * Looks up the five header-row views of ViewHolder_1 by id in the inflated row and stores them in
 * the holder's fields. It then reads two colors from the row's context. unbind releases the view
 * references again.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class MoreVideoAdapter$ViewHolder_1_ViewBinding implements Unbinder {
  private MoreVideoAdapter.ViewHolder_1 target;

  @UiThread
  public MoreVideoAdapter$ViewHolder_1_ViewBinding(MoreVideoAdapter.ViewHolder_1 target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different class,
    // so the layout must contain all five ids with these types.
    target.layout_control = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layout_control'", LinearLayout.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);

    Context context = source.getContext();
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack_4);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideoAdapter.ViewHolder_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above; the two int colors
    // are left on the holder.
    this.target = null;

    target.layout_control = null;
    target.space = null;
    target.tv_week = null;
    target.tv_month = null;
    target.tv_all = null;
  }
}
