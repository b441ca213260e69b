/*
 * Wires MainActivity's annotated fields to its layout. The constructor resolves seventeen required
 * views by id from the root view and gives the premium button a debounced click handler that calls
 * target.action. It also copies colors, drawables and strings from the root's context into fields.
 * unbind nulls each view field and detaches the click listener, and it may run only once per
 * instance. A missing view, or one of the wrong type, makes the constructor throw.
 */
package com.belmevex.pikasmart.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.view.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can still reach the button to remove its listener after
   * target.btn_update_premium has been nulled.
   */
  private View btnUpdatePremiumView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Holds the single view that needs both a field and a click listener.
    View view;
    // main_layout_id comes from the coordinator id but is typed as FrameLayout. Here and below,
    // field names and ids often differ, e.g. title from title_toolbar and viewPager from
    // fragment_container.
    target.main_layout_id = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'main_layout_id'", FrameLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.layout_ticket_main = Utils.findRequiredViewAsType(source, R.id.layout_ticket_main, "field 'layout_ticket_main'", LinearLayout.class);
    target.tv_ticket_main = Utils.findRequiredViewAsType(source, R.id.tv_ticket_main, "field 'tv_ticket_main'", TextView.class);
    target.imv_ticket_main = Utils.findRequiredViewAsType(source, R.id.imv_ticket_main, "field 'imv_ticket_main'", ImageView.class);
    target.layout_menu = Utils.findRequiredViewAsType(source, R.id.layout_menu_main, "field 'layout_menu'", LinearLayout.class);
    target.imv_menu_toolbar = Utils.findRequiredViewAsType(source, R.id.imv_menu_toolbar, "field 'imv_menu_toolbar'", ImageView.class);
    target.tv_premium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'tv_premium'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'viewPager'", CustomViewPager.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CoordinatorLayout.class);
    target.layout_navigation = Utils.findRequiredViewAsType(source, R.id.layout_navigation, "field 'layout_navigation'", FrameLayout.class);
    // Lookup and cast are split so the untyped view can also take the listener. The description
    // names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_update_premium, "field 'btn_update_premium' and method 'action'");
    target.btn_update_premium = Utils.castView(view, R.id.btn_update_premium, "field 'btn_update_premium'", TextView.class);
    btnUpdatePremiumView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call to action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener captures the final constructor parameter, not this binding's target field,
        // so it keeps its own reference to the activity until unbind detaches it.
        target.action(clickedView);
      }
    });
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors and drawables are read through ContextCompat and strings through Resources. None of
    // these fields is reset by unbind.
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.colorToolbarDark = ContextCompat.getColor(context, R.color.colorToolbarDark);
    target.logo_dark = ContextCompat.getDrawable(context, R.drawable.logo_dark);
    target.logo_light = ContextCompat.getDrawable(context, R.drawable.logo_light);
    target.ic_premium = ContextCompat.getDrawable(context, R.drawable.ic_premium);
    target.ic_infor = ContextCompat.getDrawable(context, R.drawable.ic_infor_premium);
    target.ic_infor_night = ContextCompat.getDrawable(context, R.drawable.ic_infor_premium_night);
    target.ic_search = ContextCompat.getDrawable(context, R.drawable.ic_search);
    target.ic_search_white = ContextCompat.getDrawable(context, R.drawable.ic_search_white);
    target.ic_ticket = ContextCompat.getDrawable(context, R.drawable.ic_ticket);
    target.video = res.getString(R.string.video);
    target.anime = res.getString(R.string.anime);
    target.account = res.getString(R.string.account);
    target.pikafeed = res.getString(R.string.pikafeed);
    target.more = res.getString(R.string.more);
    target.press_back_once_again = res.getString(R.string.press_back_once_again);
    target.base64EncodedPublicKey = res.getString(R.string.base64EncodedPublicKey);
    target.complete_percent = res.getString(R.string.complete_percent);
    target.complete_trans = res.getString(R.string.complete_trans);
    target.translate_now = res.getString(R.string.translate_now);
    // cancel reads cancel_3 and languageCodeDefault reads language_code_2, so here too the field
    // names differ from the resource names.
    target.cancel = res.getString(R.string.cancel_3);
    target.languageCodeDefault = res.getString(R.string.language_code_2);
    target.premium = res.getString(R.string.text_premium);
    target.infor = res.getString(R.string.text_title_menu_main);
    target.ticket = res.getString(R.string.ticket);
    target.premiumFailedTitle = res.getString(R.string.premium_failed_title);
    target.premiumFailedDesc = res.getString(R.string.something_wrong);
    target.premiumUpgradeSuccessfulTitle = res.getString(R.string.premium_upgrade_successful_title);
    target.premiumSuccessfulDesc = res.getString(R.string.premium_successful_desc);
    target.restore_fail = res.getString(R.string.payment_restore_fail);
    target.restore_fail_content = res.getString(R.string.payment_fail_content);
    target.restore_success = res.getString(R.string.payment_restore_success);
    target.restore_success_content = res.getString(R.string.payment_success_content);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_layout_id = null;
    target.app_bar = null;
    target.navigation = null;
    target.tool_bar = null;
    target.layout_ticket_main = null;
    target.tv_ticket_main = null;
    target.imv_ticket_main = null;
    target.layout_menu = null;
    target.imv_menu_toolbar = null;
    target.tv_premium = null;
    target.title = null;
    target.viewPager = null;
    target.content = null;
    target.layout_navigation = null;
    target.btn_update_premium = null;
    target.iv_logo = null;
    target.containerAdView = null;

    // Removing the listener drops the anonymous handler and, with it, the reference it holds to
    // the activity.
    btnUpdatePremiumView.setOnClickListener(null);
    btnUpdatePremiumView = null;
  }
}
