/*
 * Connects one example row's views and colour to its MeanAdapter.ExampleAdapter.ViewHolder. The
 * constructor finds the FuriganaView and the meaning TextView by id in the row view, and throws if
 * either is absent or of another type. It then reads a colour through the row's Context. unbind
 * nulls the two view fields, and it can succeed only once per binding.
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

public class MeanAdapter$ExampleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeanAdapter.ExampleAdapter.ViewHolder target;

  @UiThread
  public MeanAdapter$ExampleAdapter$ViewHolder_ViewBinding(MeanAdapter.ExampleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.example_fv = Utils.findRequiredViewAsType(source, R.id.example_fv, "field 'example_fv'", FuriganaView.class);
    target.example_mean = Utils.findRequiredViewAsType(source, R.id.example_mean, "field 'example_mean'", TextView.class);

    Context context = source.getContext();
    // This colour int stays on the holder after unbind, which clears only the view fields.
    target.colorFurigana = ContextCompat.getColor(context, R.color.colorBlack_4);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeanAdapter.ExampleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.example_fv = null;
    target.example_mean = null;
  }
}
