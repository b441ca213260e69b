/*
 * Looks up the four views of an album list row by id and stores them in the given
 * AlbumAdapter.ViewHolder, then reads the language_code string resource into it so the binding
 * code can choose which title to show. The constructor fills the holder once from the UI thread;
 * unbind later releases the view references and may be called only once.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class AlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  private AlbumAdapter.ViewHolder target;

  @UiThread
  public AlbumAdapter$ViewHolder_ViewBinding(AlbumAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class, so the row
    // layout must contain all four ids.
    target.layout_item_album = Utils.findRequiredViewAsType(source, R.id.layout_item_album, "field 'layout_item_album'", CardView.class);
    target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
    target.tv_album = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tv_album'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call fails the check above; language_code is left as
    // is since it holds no view.
    this.target = null;

    target.layout_item_album = null;
    target.iv_album = null;
    target.tv_album = null;
    target.tv_count = null;
  }
}
