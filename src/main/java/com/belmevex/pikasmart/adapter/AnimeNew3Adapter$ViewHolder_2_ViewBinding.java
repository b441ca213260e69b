/*
 * Fills the see-more tile holder's title string from resources. It finds no views and keeps no
 * reference to the holder, so unbind has nothing to clear.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.belmevex.pikasmart.R;

public class AnimeNew3Adapter$ViewHolder_2_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public AnimeNew3Adapter$ViewHolder_2_ViewBinding(AnimeNew3Adapter.ViewHolder_2 target,
      View source) {
    // Uses the item view's context to reach the resources.
    this(target, source.getContext());
  }

  @UiThread
  public AnimeNew3Adapter$ViewHolder_2_ViewBinding(AnimeNew3Adapter.ViewHolder_2 target,
      Context context) {
    Resources res = context.getResources();
    target.anime_new = res.getString(R.string.anime_new);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
