/*
 * Connects PurchaseActivity's fields to its layout and resources. The constructor finds each
 * required view by id, casts it to the field's type and stores it on the activity, then resolves
 * the colors, drawables and strings the activity uses. No click listeners are set here, so unbind
 * only needs to set the view fields back to null. Binding has to happen after the layout is set,
 * and unbind may run once per binding.
 */
package com.belmevex.pikasmart.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.rd.PageIndicatorView;

public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while it is bound, and unbind sets it to null to detect a second call.
   */
  private PurchaseActivity target;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    // Searches the window's decor view, so it has to run after setContentView has inflated the
    // purchase layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field when the id is missing or the view
    // has another type, so the layout ids and the field types have to match these calls.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.layout_premium, "field 'nestedScrollView'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.imv_ticket = Utils.findRequiredViewAsType(source, R.id.imv_ticket, "field 'imv_ticket'", ImageView.class);
    target.tv_ticket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tv_ticket'", TextView.class);
    target.layout_ticket = Utils.findRequiredViewAsType(source, R.id.layout_ticket, "field 'layout_ticket'", LinearLayout.class);
    // imv_premium receives a LinearLayout, so the activity must declare it with a compatible type.
    target.imv_premium = Utils.findRequiredViewAsType(source, R.id.imv_premium, "field 'imv_premium'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The pager and its page indicator are bound separately, and linking them is left to the
    // activity.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.page_indicator_premium, "field 'pageIndicatorView'", PageIndicatorView.class);
    // Each of the two plan options has a container, a title, a sale price, a regular price and an
    // "off" badge with its text.
    target.view_premium_3 = Utils.findRequiredViewAsType(source, R.id.view_premium_3, "field 'view_premium_3'", RelativeLayout.class);
    target.view_premium_12 = Utils.findRequiredViewAsType(source, R.id.view_premium_12, "field 'view_premium_12'", RelativeLayout.class);
    target.tv_premium_3 = Utils.findRequiredViewAsType(source, R.id.tv_premium_3, "field 'tv_premium_3'", TextView.class);
    target.tv_premium_3_cost_sale = Utils.findRequiredViewAsType(source, R.id.tv_premium_3_cost_sale, "field 'tv_premium_3_cost_sale'", TextView.class);
    target.tv_premium_3_cost = Utils.findRequiredViewAsType(source, R.id.tv_premium_3_cost, "field 'tv_premium_3_cost'", TextView.class);
    target.view_premium_3_off = Utils.findRequiredViewAsType(source, R.id.view_premium_3_off, "field 'view_premium_3_off'", FrameLayout.class);
    target.tv_premium_3_off = Utils.findRequiredViewAsType(source, R.id.tv_premium_3_off, "field 'tv_premium_3_off'", TextView.class);
    target.tv_premium_12 = Utils.findRequiredViewAsType(source, R.id.tv_premium_12, "field 'tv_premium_12'", TextView.class);
    target.tv_premium_12_cost_sale = Utils.findRequiredViewAsType(source, R.id.tv_premium_12_cost_sale, "field 'tv_premium_12_cost_sale'", TextView.class);
    target.tv_premium_12_cost = Utils.findRequiredViewAsType(source, R.id.tv_premium_12_cost, "field 'tv_premium_12_cost'", TextView.class);
    target.view_premium_12_off = Utils.findRequiredViewAsType(source, R.id.view_premium_12_off, "field 'view_premium_12_off'", FrameLayout.class);
    target.tv_premium_12_off = Utils.findRequiredViewAsType(source, R.id.tv_premium_12_off, "field 'tv_premium_12_off'", TextView.class);
    // The field name and the layout id differ here, so renaming either one needs a change at this
    // line.
    target.tv_sendmail = Utils.findRequiredViewAsType(source, R.id.tv_send_email, "field 'tv_sendmail'", TextView.class);
    target.restore_pre = Utils.findRequiredViewAsType(source, R.id.restore_pre, "field 'restore_pre'", LinearLayout.class);
    target.btn_restore = Utils.findRequiredViewAsType(source, R.id.btn_restore, "field 'btn_restore'", TextView.class);
    target.imv_restore = Utils.findRequiredViewAsType(source, R.id.imv_restore, "field 'imv_restore'", ImageView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    // tx_Day is bound from the lowercase id tx_day.
    target.tx_Day = Utils.findRequiredViewAsType(source, R.id.tx_day, "field 'tx_Day'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tx_hour = Utils.findRequiredViewAsType(source, R.id.tx_hour, "field 'tx_hour'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tx_min = Utils.findRequiredViewAsType(source, R.id.tx_min, "field 'tx_min'", TextView.class);
    // The two plan cards are bound as CardView, and item_premium_forever comes from the id
    // item_premium_12.
    target.item_3_months = Utils.findRequiredViewAsType(source, R.id.item_3_months, "field 'item_3_months'", CardView.class);
    target.item_premium_forever = Utils.findRequiredViewAsType(source, R.id.item_premium_12, "field 'item_premium_forever'", CardView.class);
    // These two are bound as plain View with no cast, so any view type in the layout is accepted.
    target.view_pre3 = Utils.findRequiredView(source, R.id.view_pre3, "field 'view_pre3'");
    target.view_pre12 = Utils.findRequiredView(source, R.id.view_pre12, "field 'view_pre12'");

    // Resources are resolved through the bound view's context, so colors and drawables follow the
    // theme that context carries.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are stored as resolved int values at bind time, so a theme change later does not
    // update them.
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorToolbarDark = ContextCompat.getColor(context, R.color.colorToolbarDark);
    // Both the normal and the night variants of the restore and info icons are loaded, and nothing
    // here chooses between them.
    target.ic_restore = ContextCompat.getDrawable(context, R.drawable.ic_restore);
    target.ic_restore_night = ContextCompat.getDrawable(context, R.drawable.ic_restore_night);
    target.ic_infor = ContextCompat.getDrawable(context, R.drawable.ic_infor_premium);
    target.ic_infor_night = ContextCompat.getDrawable(context, R.drawable.ic_infor_premium_night);
    target.ic_ticket = ContextCompat.getDrawable(context, R.drawable.ic_ticket);
    target.ic_premium = ContextCompat.getDrawable(context, R.drawable.ic_premium);
    // Every string is read once at bind time, so the language in effect at binding is kept for the
    // life of this binding.
    target.sale_off = res.getString(R.string.sale_off_percent);
    target.updated_premium = res.getString(R.string.updated_premium);
    target.days = res.getString(R.string.days);
    target.mins = res.getString(R.string.mins);
    target.hours = res.getString(R.string.hours);
    target.premium = res.getString(R.string.text_premium);
    // infor is read from text_title_menu_main, a resource whose name does not match the field.
    target.infor = res.getString(R.string.text_title_menu_main);
    // ticket and text_ticket at the later line both read R.string.ticket, so they hold the same
    // text.
    target.ticket = res.getString(R.string.ticket);
    target.premiumFailedTitle = res.getString(R.string.premium_failed_title);
    // The failure description comes from the something_wrong resource and not from a
    // purchase-specific one.
    target.premiumFailedDesc = res.getString(R.string.something_wrong);
    target.premiumUpgradeSuccessfulTitle = res.getString(R.string.premium_upgrade_successful_title);
    target.premiumSuccessfulDesc = res.getString(R.string.premium_successful_desc);
    // The restore result texts come in pairs, a title and its content, one pair for failure and
    // one for success.
    target.restore_fail = res.getString(R.string.payment_restore_fail);
    target.restore_fail_content = res.getString(R.string.payment_fail_content);
    target.restore_success = res.getString(R.string.payment_restore_success);
    target.restore_success_content = res.getString(R.string.payment_success_content);
    target.text_ticket = res.getString(R.string.ticket);
    target.restore = res.getString(R.string.restore_payment);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared, so the colors, drawables and strings stay on the activity
    // after unbind.
    target.nestedScrollView = null;
    target.toolbar = null;
    target.imv_ticket = null;
    target.tv_ticket = null;
    target.layout_ticket = null;
    target.imv_premium = null;
    target.tv_title = null;
    target.viewPager = null;
    target.pageIndicatorView = null;
    target.view_premium_3 = null;
    target.view_premium_12 = null;
    target.tv_premium_3 = null;
    target.tv_premium_3_cost_sale = null;
    target.tv_premium_3_cost = null;
    target.view_premium_3_off = null;
    target.tv_premium_3_off = null;
    target.tv_premium_12 = null;
    target.tv_premium_12_cost_sale = null;
    target.tv_premium_12_cost = null;
    target.view_premium_12_off = null;
    target.tv_premium_12_off = null;
    target.tv_sendmail = null;
    target.restore_pre = null;
    target.btn_restore = null;
    target.imv_restore = null;
    target.tv_offer = null;
    target.layout_time = null;
    target.tv_day = null;
    target.tx_Day = null;
    target.tv_hour = null;
    target.tx_hour = null;
    target.tv_min = null;
    target.tx_min = null;
    target.item_3_months = null;
    target.item_premium_forever = null;
    target.view_pre3 = null;
    target.view_pre12 = null;
  }
}
