/*
 * Attaches the nested RecyclerView of the second row to AnimeNewAdapter.ViewHolder_2, throwing if
 * it is absent or not a RecyclerView. unbind clears the target and that view, and it throws when
 * called twice.
 */
package com.belmevex.pikasmart.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class AnimeNewAdapter$ViewHolder_2_ViewBinding implements Unbinder {
  private AnimeNewAdapter.ViewHolder_2 target;

  @UiThread
  public AnimeNewAdapter$ViewHolder_2_ViewBinding(AnimeNewAdapter.ViewHolder_2 target,
      View source) {
    this.target = target;

    // The adapter sets a new child adapter on this view at each bind.
    target.rv_anime_new_2 = Utils.findRequiredViewAsType(source, R.id.rv_anime_new_2, "field 'rv_anime_new_2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimeNewAdapter.ViewHolder_2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_anime_new_2 = null;
  }
}
