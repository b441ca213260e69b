/*
 * Connects a LyricAdapter.ViewHolder to its inflated item layout. The constructor looks up six
 * required child views by id and reads four color resources from the view's context. unbind later
 * clears the view references and can succeed only once, because it nulls target first and throws
 * on any later call.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;

public class LyricAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LyricAdapter.ViewHolder target;

  @UiThread
  public LyricAdapter$ViewHolder_ViewBinding(LyricAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.furiganaView = Utils.findRequiredViewAsType(source, R.id.furigana_view, "field 'furiganaView'", FuriganaView.class);
    target.icPlayBtn = Utils.findRequiredViewAsType(source, R.id.ic_play, "field 'icPlayBtn'", ImageButton.class);
    target.romajiTV = Utils.findRequiredViewAsType(source, R.id.romaji_tv, "field 'romajiTV'", TextView.class);
    target.lyricSubTV = Utils.findRequiredViewAsType(source, R.id.lyric_sub_tv, "field 'lyricSubTV'", TextView.class);
    target.iv_vocab = Utils.findRequiredViewAsType(source, R.id.iv_vocab, "field 'iv_vocab'", ImageView.class);
    Context context = source.getContext();
    // These are plain resource colors. The ViewHolder constructor later passes them as the third
    // argument to GlobalHelper.resolveColorByStyle when it resolves the colors it actually draws
    // with.
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorBackgroundSelected = ContextCompat.getColor(context, R.color.colorBlue_2);
    target.colorBackgroundUnselected = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorFurigana = ContextCompat.getColor(context, R.color.colorBlack_4);
  }

  @Override
  @CallSuper
  public void unbind() {
    LyricAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled and fails here instead of touching a holder that
    // is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the four color ints are primitives and keep their values.
    target.rootView = null;
    target.furiganaView = null;
    target.icPlayBtn = null;
    target.romajiTV = null;
    target.lyricSubTV = null;
    target.iv_vocab = null;
  }
}
