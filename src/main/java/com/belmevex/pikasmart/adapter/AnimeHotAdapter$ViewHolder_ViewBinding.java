/*
 * Fills the AnimeHotAdapter row holder: it finds the single image view by id and loads the
 * loading-placeholder drawable through the row's context. unbind clears only the image view, and a
 * second call throws because target is already null.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class AnimeHotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnimeHotAdapter.ViewHolder target;

  @UiThread
  public AnimeHotAdapter$ViewHolder_ViewBinding(AnimeHotAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);

    Context context = source.getContext();
    target.img_loading = ContextCompat.getDrawable(context, R.drawable.img_loading);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimeHotAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video = null;
  }
}
