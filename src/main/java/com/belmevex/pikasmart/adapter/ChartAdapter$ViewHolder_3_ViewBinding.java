/*
 * Supplies the chart title string to a ViewHolder_3. The View constructor only forwards the view's
 * context, and unbind has nothing to clear because no views are held.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.belmevex.pikasmart.R;

public class ChartAdapter$ViewHolder_3_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public ChartAdapter$ViewHolder_3_ViewBinding(ChartAdapter.ViewHolder_3 target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public ChartAdapter$ViewHolder_3_ViewBinding(ChartAdapter.ViewHolder_3 target, Context context) {
    Resources res = context.getResources();
    // Only a string resource is bound, so the holder keeps it after unbind.
    target.pi_chart = res.getString(R.string.pi_chart);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
