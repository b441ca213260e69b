/*
 * Fills a LyricTranslationAdapter.ViewHolder's view fields from its item layout and its color and
 * drawable fields from resources, and its unbind releases the view references again. The
 * constructor runs on the UI thread before the holder reads any of these fields, and unbind may
 * run only once per binding.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class LyricTranslationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LyricTranslationAdapter.ViewHolder target;

  @UiThread
  public LyricTranslationAdapter$ViewHolder_ViewBinding(LyricTranslationAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // field name appears in that error.
    target.tv_lyric = Utils.findRequiredViewAsType(source, R.id.tv_lyric, "field 'tv_lyric'", TextView.class);
    target.et_sub = Utils.findRequiredViewAsType(source, R.id.et_sub, "field 'et_sub'", EditText.class);
    target.iv_replay = Utils.findRequiredViewAsType(source, R.id.iv_replay, "field 'iv_replay'", ImageView.class);
    // Colors and the drawable are resolved with the context of the inflated row view.
    Context context = source.getContext();
    target.colorBackgroundSelected = ContextCompat.getColor(context, R.color.colorBlue_2);
    target.colorBackgroundUnselected = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorBlack_4 = ContextCompat.getColor(context, R.color.colorBlack_4);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.bg_button_gray_v2 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_v2);
  }

  @CallSuper
  @Override
  public void unbind() {
    LyricTranslationAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three view fields are cleared; the resolved colors and the drawable stay on the
    // holder.
    target.tv_lyric = null;
    target.et_sub = null;
    target.iv_replay = null;
  }
}
