/*
 * Connects an OthersViewHolder to its item view. Four required views are looked up by id and
 * stored in the holder, then five colours and the rounded background drawable are resolved from
 * the view's context before the holder's constructor tints that drawable. unbind() may be called
 * once; it drops the target and nulls the four view fields, leaving the resolved resources.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class WordSearchAdapter$OthersViewHolder_ViewBinding implements Unbinder {
  private WordSearchAdapter.OthersViewHolder target;

  @UiThread
  public WordSearchAdapter$OthersViewHolder_ViewBinding(WordSearchAdapter.OthersViewHolder target,
      View source) {
    this.target = target;

    // rootView has to be present, because the holder sets its background right after binding.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.wordTextView = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTextView'", TextView.class);
    target.phoneticTextView = Utils.findRequiredViewAsType(source, R.id.phonetic_tv, "field 'phoneticTextView'", TextView.class);
    target.meanTextView = Utils.findRequiredViewAsType(source, R.id.mean_tv, "field 'meanTextView'", TextView.class);

    Context context = source.getContext();
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    // The night gray is taken from the colorTextWhite resource.
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextWhite);
    target.colorBackground = ContextCompat.getColor(context, R.color.colorWhite);
    target.bg_round_rect = ContextCompat.getDrawable(context, R.drawable.bg_round_rect);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordSearchAdapter.OthersViewHolder target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.wordTextView = null;
    target.phoneticTextView = null;
    target.meanTextView = null;
  }
}
