/*
 * Connects a meaning row's views, colours and label text to its MeanAdapter.ViewHolder. The
 * constructor looks up the meaning TextView, the example-label TextView and the nested
 * RecyclerView by id, and throws when one is missing or of the wrong type. It then resolves two
 * colours and one string through the row's Context. unbind nulls the three view fields, and once
 * target is cleared a second call throws.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class MeanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeanAdapter.ViewHolder target;

  @UiThread
  public MeanAdapter$ViewHolder_ViewBinding(MeanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.tv_example = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tv_example'", TextView.class);
    target.rv_example = Utils.findRequiredViewAsType(source, R.id.rv_example, "field 'rv_example'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // These values are copied into plain fields and stay set after unbind.
    target.colorKindMatches = ContextCompat.getColor(context, R.color.colorKindMatches);
    target.colorBlack4 = ContextCompat.getColor(context, R.color.colorBlack_4);
    target.examples = res.getString(R.string.examples);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mean = null;
    target.tv_example = null;
    target.rv_example = null;
  }
}
