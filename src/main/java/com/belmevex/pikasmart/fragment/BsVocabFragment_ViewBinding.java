/*
 * Binds the two views and two strings of BsVocabFragment from a root view, and clears the view
 * fields again on unbind.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class BsVocabFragment_ViewBinding implements Unbinder {
  private BsVocabFragment target;

  @UiThread
  public BsVocabFragment_ViewBinding(BsVocabFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type, so a layout without
    // tv_sentence or rv_vocab fails here rather than later.
    target.tv_sentence = Utils.findRequiredViewAsType(source, R.id.tv_sentence, "field 'tv_sentence'", TextView.class);
    target.rv_vocab = Utils.findRequiredViewAsType(source, R.id.rv_vocab, "field 'rv_vocab'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are resolved through the root view's Context, so they follow that context's
    // configuration.
    target.seen_more_detail_word = res.getString(R.string.seen_more_detail_word);
    target.sign_in = res.getString(R.string.sign_in);
  }

  @Override
  @CallSuper
  public void unbind() {
    BsVocabFragment target = this.target;
    // A second unbind call throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the two String fields keep their values.
    target.tv_sentence = null;
    target.rv_vocab = null;
  }
}
