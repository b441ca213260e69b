/*
 * Binds SigninV2Activity's toolbar, scroll content, register and sign-in buttons and ad container,
 * using the activity's decor view as the lookup root. Debounced clicks on both buttons go to
 * action(View), which tells them apart by id. The two clickable views are kept here so unbind can
 * remove their listeners. unbind clears the activity's fields and throws if it is called again.
 */
package com.belmevex.pikasmart.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class SigninV2Activity_ViewBinding implements Unbinder {
  private SigninV2Activity target;

  /**
   * Register button, stored so its listener can be removed; view2131296389 does the same for the
   * sign-in button.
   */
  private View view2131296375;

  private View view2131296389;

  @UiThread
  public SigninV2Activity_ViewBinding(SigninV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninV2Activity_ViewBinding(final SigninV2Activity target, View source) {
    this.target = target;

    View view;
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", NestedScrollView.class);
    // Throws with the quoted description if the layout lacks btn_register or if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'action'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'action'");
    target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", Button.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // The ad container is bound only as a field and gets no click listener.
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninV2Activity target = this.target;
    // A repeated unbind throws, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.content = null;
    target.btn_register = null;
    target.btn_signin = null;
    target.containerAdView = null;

    // Listeners are removed through the views stored here, since the activity's fields were nulled
    // just above.
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
