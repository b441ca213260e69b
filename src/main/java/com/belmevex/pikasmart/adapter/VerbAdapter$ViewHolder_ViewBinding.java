/*
 * Fills a VerbAdapter.ViewHolder by looking up the two text views of a verb row by id and
 * resolving the default day and night text colors from the row's context. unbind clears the two
 * views once and throws on a repeat call.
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

public class VerbAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VerbAdapter.ViewHolder target;

  @UiThread
  public VerbAdapter$ViewHolder_ViewBinding(VerbAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.wordTv = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTv'", TextView.class);

    Context context = source.getContext();
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerbAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The colors are plain ints and stay set after unbind.
    this.target = null;

    target.nameTv = null;
    target.wordTv = null;
  }
}
