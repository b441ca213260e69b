/*
 * Attaches one album row's views and resources to its ViewHolder fields. The constructor finds the
 * image and two text views by id, throwing if one is absent or of the wrong type, and reads the
 * loading drawable and language code from the view's context. unbind clears the target and the
 * three view fields but leaves the drawable and string, and it throws if called a second time.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class AnimeListAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnimeListAlbumAdapter.ViewHolder target;

  @UiThread
  public AnimeListAlbumAdapter$ViewHolder_ViewBinding(AnimeListAlbumAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // Resources come from the item view's context, so they follow that context's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.img_loading = ContextCompat.getDrawable(context, R.drawable.img_loading);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimeListAlbumAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_album = null;
    target.tv_name = null;
    target.tv_count = null;
  }
}
