/*
 * Wires the five widget fields of a vocabulary row holder to the views with matching ids inside
 * the inflated row, and releases them again. The constructor looks up each view under the source
 * view with ButterKnife's required-view lookup and stores it on the target. unbind first drops its
 * own reference to the target and then nulls every field on the holder, so the holder no longer
 * keeps those views.
 */
package com.belmevex.pikasmart.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class VocabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VocabAdapter.ViewHolder target;

  @UiThread
  public VocabAdapter$ViewHolder_ViewBinding(VocabAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout_item_vocab = Utils.findRequiredViewAsType(source, R.id.layout_item_vocab, "field 'layout_item_vocab'", RelativeLayout.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.frame_speak = Utils.findRequiredViewAsType(source, R.id.frame_speak, "field 'frame_speak'", FrameLayout.class);
    target.btn_speaker = Utils.findRequiredViewAsType(source, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VocabAdapter.ViewHolder target = this.target;
    // The target reference is the only record that bindings are still live, so a second unbind
    // call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item_vocab = null;
    target.tv_word = null;
    target.tv_mean = null;
    target.frame_speak = null;
    target.btn_speaker = null;
  }
}
