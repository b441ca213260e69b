/*
 * Fills an AnimeAlbumAdapter.ViewHolder_1 for one anime album row: it finds the cover image, name
 * and count views by id, then loads the img_loading drawable and the language_code string through
 * the row's context. unbind clears only the three view fields, leaving the drawable and string in
 * place, and throws if it is called a second time.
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

public class AnimeAlbumAdapter$ViewHolder_1_ViewBinding implements Unbinder {
  private AnimeAlbumAdapter.ViewHolder_1 target;

  @UiThread
  public AnimeAlbumAdapter$ViewHolder_1_ViewBinding(AnimeAlbumAdapter.ViewHolder_1 target,
      View source) {
    this.target = target;

    target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // This drawable is the placeholder the adapter passes to Picasso while a cover loads.
    target.img_loading = ContextCompat.getDrawable(context, R.drawable.img_loading);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimeAlbumAdapter.ViewHolder_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the bindings as released for the check above.
    this.target = null;

    target.iv_album = null;
    target.tv_name = null;
    target.tv_count = null;
  }
}
