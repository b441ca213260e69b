/*
 * Fills AccountFragment's register_success string from resources; no views are bound, so unbind
 * has nothing to release.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.belmevex.pikasmart.R;

public class AccountFragment_ViewBinding implements Unbinder {

  @Deprecated
  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    // Uses the view only to reach its context and resources.
    this(target, source.getContext());
  }

  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, Context context) {
    Resources res = context.getResources();
    target.register_success = res.getString(R.string.register_success);
  }

  @Override
  @CallSuper
  public void unbind() {}
}
