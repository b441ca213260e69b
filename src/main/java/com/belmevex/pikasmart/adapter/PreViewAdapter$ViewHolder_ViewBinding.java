/*
 * Wires a lyric preview row's holder to its layout. It finds the furigana view and the romaji text
 * view as typed views and the preview area as a plain View, then reads black, white and gray
 * colors from the row's context. unbind nulls the three view fields, leaves the colors set, and
 * throws if the binding was already cleared.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;

public class PreViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreViewAdapter.ViewHolder target;

  @UiThread
  public PreViewAdapter$ViewHolder_ViewBinding(PreViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.furigana_view = Utils.findRequiredViewAsType(source, R.id.furigana_view, "field 'furigana_view'", FuriganaView.class);
    target.tv_romanji = Utils.findRequiredViewAsType(source, R.id.tv_romanji, "field 'tv_romanji'", TextView.class);
    // The preview area is looked up without a type cast and kept as a plain View.
    target.preview = Utils.findRequiredView(source, R.id.view_preview, "field 'preview'");

    Context context = source.getContext();
    // Colors are read once here, before the holder constructor uses them to pick its day or night
    // colors.
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorGray= ContextCompat.getColor(context, R.color.colorGray);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.furigana_view = null;
    target.tv_romanji = null;
    target.preview = null;
  }
}
