/*
 * Binds each history entry row holder: finds its text view and remove icon in the inflated row,
 * fills three string fields from resources, and on unbind clears both view references so the
 * holder no longer points at the views.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class HistoryAdapter$ViewHolder_2_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder_2 target;

  @UiThread
  public HistoryAdapter$ViewHolder_2_ViewBinding(HistoryAdapter.ViewHolder_2 target, View source) {
    this.target = target;

    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    // Both lookups throw if the id is absent or names a view of another type, so the entry layout
    // must contain both views.
    target.iv_remove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'iv_remove'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.clear_item_search = res.getString(R.string.clear_item_search);
    target.cancel_3 = res.getString(R.string.cancel_3);
    target.clear = res.getString(R.string.clear);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder_2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.tv_history = null;
    target.iv_remove = null;
  }
}
