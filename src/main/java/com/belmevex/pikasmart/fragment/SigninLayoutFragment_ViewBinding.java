/*
 * Fills SigninLayoutFragment's two button fields and forwards clicks on either button to the
 * fragment's action method. It keeps its own reference to each button view so unbind can detach
 * the click listeners even after the fragment's fields are cleared.
 */
package com.belmevex.pikasmart.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class SigninLayoutFragment_ViewBinding implements Unbinder {
  private SigninLayoutFragment target;

  private View registerView;

  private View signinView;

  @UiThread
  public SigninLayoutFragment_ViewBinding(final SigninLayoutFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click wiring; castView then throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'action'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", TextView.class);
    registerView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not call
    // action twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'action'");
    target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", TextView.class);
    signinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninLayoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_register = null;
    target.btn_signin = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment held by the
    // buttons.
    registerView.setOnClickListener(null);
    registerView = null;
    signinView.setOnClickListener(null);
    signinView = null;
  }
}
