/*
 * Binds the change-password screen's views, click handlers and strings into a
 * ChangePasswordActivity, and undoes the view and listener bindings on unbind. The constructor
 * finds each view under a root view, stores it in the activity's fields and sends four click
 * sources to the activity's single action method. It also keeps its own references to those four
 * views, so that unbind can detach their listeners. unbind may run only once per binding, because
 * it clears the target that marks the binding as live.
 */
package com.belmevex.pikasmart.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live. unbind nulls it, and a second unbind detects this and
   * throws.
   */
  private ChangePasswordActivity target;

  /**
   * The four View fields hold the views that got click listeners, so unbind can detach exactly
   * those listeners later.
   */
  private View view7f0a0134;

  private View view7f0a0136;

  private View view7f0a0135;

  private View view7f0a0157;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the root, so lookups cover the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong class, and the
    // quoted text names the field in that error.
    target.main_layout_id = Utils.findRequiredViewAsType(source, R.id.main_layout_id, "field 'main_layout_id'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.et_current_password = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'et_current_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_new_password_submit = Utils.findRequiredViewAsType(source, R.id.et_new_password_submit, "field 'et_new_password_submit'", EditText.class);
    target.tv_enter_current = Utils.findRequiredViewAsType(source, R.id.tv_enter_current, "field 'tv_enter_current'", TextView.class);
    target.tv_enter_new = Utils.findRequiredViewAsType(source, R.id.tv_enter_new, "field 'tv_enter_new'", TextView.class);
    target.tv_enter_submit = Utils.findRequiredViewAsType(source, R.id.tv_enter_submit, "field 'tv_enter_submit'", TextView.class);
    // The view is fetched once and then cast, because the same instance is both stored in a field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_show_current, "field 'tv_show_current' and method 'action'");
    target.tv_show_current = Utils.castView(view, R.id.tv_show_current, "field 'tv_show_current'", TextView.class);
    view7f0a0136 = view;
    // The three show toggles and the change-password button all call target.action, so action must
    // tell them apart by the View it receives. The debouncing listener drops repeated clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_new, "field 'tv_show_new' and method 'action'");
    target.tv_show_new = Utils.castView(view, R.id.tv_show_new, "field 'tv_show_new'", TextView.class);
    view7f0a0135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_submit, "field 'tv_show_submit' and method 'action'");
    target.tv_show_submit = Utils.castView(view, R.id.tv_show_submit, "field 'tv_show_submit'", TextView.class);
    view7f0a0134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
    // This view only gets a listener, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'action'");
    view7f0a0157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // The strings are read once from the root view's context at bind time. unbind does not clear
    // them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.invalid_password = res.getString(R.string.invalid_password);
    target.can_not_null = res.getString(R.string.can_not_null);
    target.match_submit_password = res.getString(R.string.match_submit_password);
    target.password_wrong = res.getString(R.string.password_wrong);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.no_internet = res.getString(R.string.no_internet);
    target.show = res.getString(R.string.show);
    target.hide = res.getString(R.string.hide);
    target.success = res.getString(R.string.success_2);
    target.change_password_success = res.getString(R.string.change_password_success);
    target.go_homepage = res.getString(R.string.go_homepage);
    target.cancel = res.getString(R.string.cancel_3);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A repeated unbind fails fast here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest of the teardown, so any later unbind call hits the
    // check above.
    this.target = null;

    target.main_layout_id = null;
    target.toolbar = null;
    target.et_current_password = null;
    target.et_new_password = null;
    target.et_new_password_submit = null;
    target.tv_enter_current = null;
    target.tv_enter_new = null;
    target.tv_enter_submit = null;
    target.tv_show_current = null;
    target.tv_show_new = null;
    target.tv_show_submit = null;
    target.progress_bar = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;

    // Detaching each listener stops the views from keeping the activity reachable through the
    // anonymous listeners that capture it.
    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
    view7f0a0135.setOnClickListener(null);
    view7f0a0135 = null;
    view7f0a0134.setOnClickListener(null);
    view7f0a0134 = null;
    view7f0a0157.setOnClickListener(null);
    view7f0a0157 = null;
  }
}
