/*
 * Attaches the featured song's image and two name views to AnimeNewAdapter.ViewHolder_1 by id,
 * throwing if one is absent or of the wrong type. No resources are bound, since that holder's
 * placeholder comes from a drawable id at bind time. unbind nulls the target and the three views,
 * and a second call throws.
 */
package com.belmevex.pikasmart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class AnimeNewAdapter$ViewHolder_1_ViewBinding implements Unbinder {
  private AnimeNewAdapter.ViewHolder_1 target;

  @UiThread
  public AnimeNewAdapter$ViewHolder_1_ViewBinding(AnimeNewAdapter.ViewHolder_1 target,
      View source) {
    this.target = target;

    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_name_ja = Utils.findRequiredViewAsType(source, R.id.tv_name_ja, "field 'tv_name_ja'", TextView.class);
    target.tv_name_sub = Utils.findRequiredViewAsType(source, R.id.tv_name_sub, "field 'tv_name_sub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimeNewAdapter.ViewHolder_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video = null;
    target.tv_name_ja = null;
    target.tv_name_sub = null;
  }
}
