/*
 * Binds an IndicatorFragment's image and two text views by id and reads the language_code string.
 * It attaches a debounced listener to the indicator_fragment view that calls the fragment's
 * onClick. That view has no field on the fragment and is kept here only so unbind can remove its
 * listener. unbind nulls the three view fields, detaches the listener and throws if called a
 * second time.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class IndicatorFragment_ViewBinding implements Unbinder {
  private IndicatorFragment target;

  private View viewIndicatorFragment;

  @UiThread
  public IndicatorFragment_ViewBinding(final IndicatorFragment target, View source) {
    this.target = target;

    View view;
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_sub = Utils.findRequiredViewAsType(source, R.id.tv_name_sub, "field 'tv_name_sub'", TextView.class);
    // The description mentions only the method, because this view is bound for its click and not
    // stored in any fragment field.
    view = Utils.findRequiredView(source, R.id.indicator_fragment, "method 'onClick'");
    viewIndicatorFragment = view;
    // The debouncing base class filters rapid repeat taps, so a double tap does not open two
    // dialogs or start the video twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read through the layout's context, so the value follows the locale-specific string
    // resources.
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndicatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageVideo = null;
    target.tv_name = null;
    target.tv_name_sub = null;

    // Removing the listener releases the anonymous listener's hold on the fragment captured as
    // final target in the constructor.
    viewIndicatorFragment.setOnClickListener(null);
    viewIndicatorFragment = null;
  }
}
