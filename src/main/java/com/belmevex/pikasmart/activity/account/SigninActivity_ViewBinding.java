/*
 * Wires a SigninActivity to its layout. The constructor looks up each required view by id, casts
 * it and stores it in the activity's fields. It then attaches debounced click listeners that all
 * forward to the activity's onSigin, and copies a set of string resources into the activity. The
 * four clickable views are also kept in this object's own fields so unbind can detach their
 * listeners later. unbind works only once after construction: it clears the activity's view fields
 * and the listeners, and a second call throws.
 */
package com.belmevex.pikasmart.activity.account;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.google.android.material.appbar.AppBarLayout;

public class SigninActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SigninActivity target;

  /**
   * Holds the sign-in button so unbind can remove its click listener; the next three fields do the
   * same for the Facebook button, the Google button and the show/hide text.
   */
  private View view2131296389;

  private View view2131296390;

  private View view2131296391;

  private View view2131297122;

  /**
   * Binds against the window's decor view, so every id looked up below must exist somewhere in the
   * activity's whole view hierarchy.
   */
  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    this.target = target;

    View view;
    target.view_container = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'view_container'", RelativeLayout.class);
    target.signin_facebook_layout = Utils.findRequiredViewAsType(source, R.id.signin_facebook_layout, "field 'signin_facebook_layout'", LinearLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.et_account_email = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'et_account_email'", EditText.class);
    target.et_password_email = Utils.findRequiredViewAsType(source, R.id.et_password_email, "field 'et_password_email'", EditText.class);
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the untyped
    // view is also needed to store it and attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'onSigin'");
    target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", TextView.class);
    view2131296389 = view;
    // The debouncing listener suppresses clicks that come in quick succession. All four clickable
    // views call the same onSigin(View), which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSigin(p0);
      }
    });
    target.pb_sigin_email = Utils.findRequiredViewAsType(source, R.id.pb_sigin_email, "field 'pb_sigin_email'", ProgressBar.class);
    // Same pattern as the sign-in button, but cast to LinearLayout, so the activity field must be
    // declared as a LinearLayout or a supertype.
    view = Utils.findRequiredView(source, R.id.btn_signin_facebook, "field 'btn_signin_facebook' and method 'onSigin'");
    target.btn_signin_facebook = Utils.castView(view, R.id.btn_signin_facebook, "field 'btn_signin_facebook'", LinearLayout.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSigin(p0);
      }
    });
    target.pb_sigin_fb = Utils.findRequiredViewAsType(source, R.id.pb_sigin_fb, "field 'pb_sigin_fb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_signin_google, "field 'btn_signin_google' and method 'onSigin'");
    target.btn_signin_google = Utils.castView(view, R.id.btn_signin_google, "field 'btn_signin_google'", LinearLayout.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSigin(p0);
      }
    });
    target.pb_sigin_gg = Utils.findRequiredViewAsType(source, R.id.pb_sigin_gg, "field 'pb_sigin_gg'", ProgressBar.class);
    // The show/hide text also routes to onSigin rather than to a handler of its own.
    view = Utils.findRequiredView(source, R.id.tv_show_hide, "field 'tv_show_hide' and method 'onSigin'");
    target.tv_show_hide = Utils.castView(view, R.id.tv_show_hide, "field 'tv_show_hide'", TextView.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSigin(p0);
      }
    });
    target.tv_enter_email = Utils.findRequiredViewAsType(source, R.id.tv_enter_email, "field 'tv_enter_email'", TextView.class);
    target.tv_enter_password = Utils.findRequiredViewAsType(source, R.id.tv_enter_password, "field 'tv_enter_password'", TextView.class);
    // view_1 and view_2 are fetched without a type, so they are bound as plain View.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);

    // Strings are read once at bind time from the source view's context, and unbind leaves them
    // set on the activity.
    Resources res = source.getContext().getResources();
    target.signin_error = res.getString(R.string.signin_error);
        target.account_not_correct = res.getString(R.string.account_not_correct);
        target.sign_in_email_account = res.getString(R.string.sign_in_email_account);
        target.invalid_email = res.getString(R.string.invalid_email);
        target.can_not_null = res.getString(R.string.can_not_null);
        target.invalid_password = res.getString(R.string.invalid_password);
        target.show = res.getString(R.string.show);
        target.hide = res.getString(R.string.hide);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set
    // this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views; any activity code that
    // touches them after unbind sees null.
    target.view_container = null;
    target.signin_facebook_layout = null;
    target.app_bar = null;
    target.content = null;
    target.tool_bar = null;
    target.et_account_email = null;
    target.et_password_email = null;
    target.btn_signin = null;
    target.pb_sigin_email = null;
    target.btn_signin_facebook = null;
    target.pb_sigin_fb = null;
    target.btn_signin_google = null;
    target.pb_sigin_gg = null;
    target.tv_show_hide = null;
    target.tv_enter_email = null;
    target.tv_enter_password = null;
    target.view_1 = null;
    target.view_2 = null;
    target.containerAdView = null;

    // Listeners are removed through the views stored here, because the activity's fields were
    // nulled just above.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
  }
}
