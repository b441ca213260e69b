/*
 * Binds the footer-row holder of AnimeContinueAdapter, which holds no views. The View constructor
 * only forwards the view's context, and the Context constructor reads the localized section title
 * into the holder. Nothing is looked up by id, so unbind has nothing to clear.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.belmevex.pikasmart.R;

public class AnimeContinueAdapter$ViewHolder_2_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public AnimeContinueAdapter$ViewHolder_2_ViewBinding(AnimeContinueAdapter.ViewHolder_2 target,
      View source) {
    this(target, source.getContext());
  }

  @UiThread
  public AnimeContinueAdapter$ViewHolder_2_ViewBinding(AnimeContinueAdapter.ViewHolder_2 target,
      Context context) {
    Resources res = context.getResources();
    target.anime_continue = res.getString(R.string.anime_continue);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
