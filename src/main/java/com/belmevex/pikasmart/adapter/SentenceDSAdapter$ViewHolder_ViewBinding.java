/*
 * Wires a SentenceDSAdapter.ViewHolder to its item layout. The constructor looks up the root
 * layout, the furigana view and the meaning TextView inside the source view and writes them into
 * the holder's fields. It then resolves six colours and one drawable through the source's context.
 * unbind releases the holder once and nulls only the three view fields.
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
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;

public class SentenceDSAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SentenceDSAdapter.ViewHolder target;

  @UiThread
  public SentenceDSAdapter$ViewHolder_ViewBinding(SentenceDSAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the named
    // class, so the item layout must keep all three ids.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.exampleFuriganaView = Utils.findRequiredViewAsType(source, R.id.example_fv, "field 'exampleFuriganaView'", FuriganaView.class);
    target.exampleMeanTV = Utils.findRequiredViewAsType(source, R.id.example_mean, "field 'exampleMeanTV'", TextView.class);
    Context context = source.getContext();
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextWhite);
    target.colorTextAccentNight = ContextCompat.getColor(context, R.color.colorWordMatchesNight);
    target.colorTextAccent = ContextCompat.getColor(context, R.color.colorKindMatches);
    target.colorFurigana = ContextCompat.getColor(context, R.color.colorBlack_4);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.bg_round_rect = ContextCompat.getDrawable(context, R.drawable.bg_round_rect);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentenceDSAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any second unbind call fail at the check
    // above with IllegalStateException.
    this.target = null;

    target.rootView = null;
    target.exampleFuriganaView = null;
    target.exampleMeanTV = null;
  }
}
