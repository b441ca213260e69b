/*
 * Binds the single RecyclerView of the hot-video header holder from its inflated item view, and
 * clears that reference again on unbind.
 */
package com.belmevex.pikasmart.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class ItemContributeAdapter$ViewHolder_1_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null so that a second unbind can be detected.
   */
  private ItemContributeAdapter.ViewHolder_1 target;

  @UiThread
  public ItemContributeAdapter$ViewHolder_1_ViewBinding(ItemContributeAdapter.ViewHolder_1 target,
      View source) {
    this.target = target;

    target.rv_list_video = Utils.findRequiredViewAsType(source, R.id.rv_list_video, "field 'rv_list_video'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemContributeAdapter.ViewHolder_1 target = this.target;
    // Unbinding twice throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list_video = null;
  }
}
