/*
 * Binds the title row holder: finds its required remove text view in the inflated row and copies
 * three string resources into its fields; unbind later drops the view reference.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class HistoryAdapter$ViewHolder_1_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder_1 target;

  @UiThread
  public HistoryAdapter$ViewHolder_1_ViewBinding(HistoryAdapter.ViewHolder_1 target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a TextView, so the title
    // layout must contain it.
    target.tv_remove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tv_remove'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.clear_search = res.getString(R.string.clear_search);
    target.cancel_3 = res.getString(R.string.cancel_3);
    target.clear = res.getString(R.string.clear);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder_1 target = this.target;
    // A second unbind throws here; only the view field is cleared, the strings stay on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_remove = null;
  }
}
