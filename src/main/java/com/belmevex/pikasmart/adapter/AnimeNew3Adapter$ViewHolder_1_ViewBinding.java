/*
 * Attaches the thumbnail and two name views of a song tile to AnimeNew3Adapter.ViewHolder_1,
 * throwing if a view is absent or of the wrong type. It also loads the loading drawable from the
 * item view's context. unbind nulls the target and the view fields but leaves the drawable, and a
 * second call throws because the target is already null.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class AnimeNew3Adapter$ViewHolder_1_ViewBinding implements Unbinder {
  private AnimeNew3Adapter.ViewHolder_1 target;

  @UiThread
  public AnimeNew3Adapter$ViewHolder_1_ViewBinding(AnimeNew3Adapter.ViewHolder_1 target,
      View source) {
    this.target = target;

    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_name_ja = Utils.findRequiredViewAsType(source, R.id.tv_name_ja, "field 'tv_name_ja'", TextView.class);
    target.tv_name_sub = Utils.findRequiredViewAsType(source, R.id.tv_name_sub, "field 'tv_name_sub'", TextView.class);
    Context context = source.getContext();
    target.img_loading = ContextCompat.getDrawable(context, R.drawable.img_loading);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimeNew3Adapter.ViewHolder_1 target = this.target;
    // A null target is the sign that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video = null;
    target.tv_name_ja = null;
    target.tv_name_sub = null;
  }
}
