/*
 * Looks up MoreFragment's views in the inflated layout and stores eleven of them in the fragment's
 * fields. It also hangs one debouncing listener on each of eleven clickable views, and every
 * listener forwards to the fragment's single onClick. After the views, it reads a color, a
 * drawable and six strings from resources into the fragment. The constructor does all the binding
 * at once. unbind undoes it once, nulling the view fields and detaching every listener; a second
 * unbind throws.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MoreFragment's views, routes clicks on the settings rows and buttons to onClick, and
 * reads its color, drawable and string fields.
 */
public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null here is the sign that unbind already
   * ran.
   */
  private MoreFragment target;

  /**
   * One such reference is kept for each clickable view so that unbind can detach its listener; the
   * fragment's own fields are cleared separately.
   */
  private View relaNotificationView;

  private View relaSelectLanguageView;

  private View btnSigninView;

  private View relaSelectThemeView;

  private View relaUpdatePremiumView;

  /**
   * Rate, feedback, blog, fanpage, terms and sign-out have no field on the fragment, so these
   * references are the only way unbind reaches their views.
   */
  private View relaRateView;

  private View relaFeedbackView;

  private View relaBlogView;

  private View relaFanpageView;

  private View relaTermsView;

  private View btnSignoutView;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rela_notification, "field 'rela_notification' and method 'onClick'");
    target.rela_notification = Utils.castView(view, R.id.rela_notification, "field 'rela_notification'", RelativeLayout.class);
    relaNotificationView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click on any debounced
    // view is still being handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor hands the clicked view to the same onClick, so the
        // fragment must tell the rows apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_select_language, "field 'rela_select_language' and method 'onClick'");
    target.rela_select_language = Utils.castView(view, R.id.rela_select_language, "field 'rela_select_language'", RelativeLayout.class);
    relaSelectLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'signinBtn' and method 'onClick'");
    target.signinBtn = Utils.castView(view, R.id.btn_signin, "field 'signinBtn'", AppCompatButton.class);
    btnSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views only display state, so each is found and cast in one step, with no
    // listener.
    target.tvCurrentLanguage = Utils.findRequiredViewAsType(source, R.id.tv_current_language, "field 'tvCurrentLanguage'", TextView.class);
    target.tvCurrentTheme = Utils.findRequiredViewAsType(source, R.id.tv_current_theme, "field 'tvCurrentTheme'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_select_theme, "field 'rela_select_theme' and method 'onClick'");
    target.rela_select_theme = Utils.castView(view, R.id.rela_select_theme, "field 'rela_select_theme'", RelativeLayout.class);
    relaSelectThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTV'", TextView.class);
    target.profileCIV = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileCIV'", CircleImageView.class);
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    target.relativeProfile = Utils.findRequiredViewAsType(source, R.id.rela_profile, "field 'relativeProfile'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rela_update_premium, "field 'rela_update_premium' and method 'onClick'");
    target.rela_update_premium = Utils.castView(view, R.id.rela_update_premium, "field 'rela_update_premium'", RelativeLayout.class);
    relaUpdatePremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for the click only: the fragment keeps no field for this row.
    view = Utils.findRequiredView(source, R.id.rela_rate, "method 'onClick'");
    relaRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_feedback, "method 'onClick'");
    relaFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_blog, "method 'onClick'");
    relaBlogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_fanpage, "method 'onClick'");
    relaFanpageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_terms, "method 'onClick'");
    relaTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signout, "method 'onClick'");
    btnSignoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Read once, at bind time. If the app's language or theme changes later, these strings and the
    // color keep their old values until the view is bound again.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat picks the getColor or getDrawable call that suits the device's API level.
    target.colorBlack4 = ContextCompat.getColor(context, R.color.colorBlack_4);
    target.avatar_default = ContextCompat.getDrawable(context, R.drawable.avatar_default);
    target.deviceLanguage = res.getString(R.string.device_language);
    target.selectLanguage = res.getString(R.string.select_language);
    target.themeLight = res.getString(R.string.theme_light);
    target.themeDark = res.getString(R.string.theme_dark);
    target.selectTheme = res.getString(R.string.selecet_theme);
    target.language_code_2 = res.getString(R.string.language_code_2);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled before the rest runs; a second call then finds null
    // and throws.
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the color, drawable and string fields stay on the fragment.
    target.rela_notification = null;
    target.rela_select_language = null;
    target.signinBtn = null;
    target.tvCurrentLanguage = null;
    target.tvCurrentTheme = null;
    target.rela_select_theme = null;
    target.userNameTV = null;
    target.profileCIV = null;
    target.version_tv = null;
    target.relativeProfile = null;
    target.rela_update_premium = null;

    // Each listener captures the fragment, so removing it cuts the reference from the view back to
    // the fragment.
    relaNotificationView.setOnClickListener(null);
    relaNotificationView = null;
    relaSelectLanguageView.setOnClickListener(null);
    relaSelectLanguageView = null;
    btnSigninView.setOnClickListener(null);
    btnSigninView = null;
    relaSelectThemeView.setOnClickListener(null);
    relaSelectThemeView = null;
    relaUpdatePremiumView.setOnClickListener(null);
    relaUpdatePremiumView = null;
    relaRateView.setOnClickListener(null);
    relaRateView = null;
    relaFeedbackView.setOnClickListener(null);
    relaFeedbackView = null;
    relaBlogView.setOnClickListener(null);
    relaBlogView = null;
    relaFanpageView.setOnClickListener(null);
    relaFanpageView = null;
    relaTermsView.setOnClickListener(null);
    relaTermsView = null;
    btnSignoutView.setOnClickListener(null);
    btnSignoutView = null;
  }
}
