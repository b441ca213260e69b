/*
 * Copies views and resources out of an inflated premium screen into the package-visible fields of
 * a PremiumFragment, so the fragment can use them without doing its own lookups. The constructor
 * runs on the UI thread with the fragment's root view. It first resolves every view by id, then
 * reads colors, drawables and strings through the root view's context. unbind reverses only the
 * view half: it sets each view field to null and refuses a second call, while the color, drawable
 * and string fields keep their values.
 */
package com.belmevex.pikasmart.fragment;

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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.rd.PageIndicatorView;

public class PremiumFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null target marks the binding as already released.
   */
  private PremiumFragment target;

  @UiThread
  public PremiumFragment_ViewBinding(PremiumFragment target, View source) {
    this.target = target;

    // Each lookup passes a description such as "field 'nestedScrollView'" that ButterKnife puts
    // into the exception it throws when the id is absent from source or the view has another
    // class. A layout change that drops or retypes one of these ids therefore fails here at bind
    // time, not later as a null field.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.layout_premium, "field 'nestedScrollView'", NestedScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.page_indicator_premium, "field 'pageIndicatorView'", PageIndicatorView.class);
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
    // The field and id names differ here (tv_sendmail reads R.id.tv_send_email), as they also do
    // for tx_Day and item_premium_forever below; the lookup goes by the id alone, so renaming
    // either side means editing this line.
    target.tv_sendmail = Utils.findRequiredViewAsType(source, R.id.tv_send_email, "field 'tv_sendmail'", TextView.class);
    target.restore_pre = Utils.findRequiredViewAsType(source, R.id.restore_pre, "field 'restore_pre'", LinearLayout.class);
    target.btn_restore = Utils.findRequiredViewAsType(source, R.id.btn_restore, "field 'btn_restore'", TextView.class);
    target.imv_restore = Utils.findRequiredViewAsType(source, R.id.imv_restore, "field 'imv_restore'", ImageView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tx_Day = Utils.findRequiredViewAsType(source, R.id.tx_day, "field 'tx_Day'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tx_hour = Utils.findRequiredViewAsType(source, R.id.tx_hour, "field 'tx_hour'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tx_min = Utils.findRequiredViewAsType(source, R.id.tx_min, "field 'tx_min'", TextView.class);
    target.item_3_months = Utils.findRequiredViewAsType(source, R.id.item_3_months, "field 'item_3_months'", CardView.class);
    target.item_premium_forever = Utils.findRequiredViewAsType(source, R.id.item_premium_12, "field 'item_premium_forever'", CardView.class);
    // These two use findRequiredView without a class, so the fields receive a plain View and only
    // the id's presence is checked, not its type.
    target.view_pre3 = Utils.findRequiredView(source, R.id.view_pre3, "field 'view_pre3'");
    target.view_pre12 = Utils.findRequiredView(source, R.id.view_pre12, "field 'view_pre12'");

    // Resources are read from source's context, so the values follow whatever theme and
    // configuration the inflated layout was created with.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.ic_restore = ContextCompat.getDrawable(context, R.drawable.ic_restore);
    target.ic_restore_night = ContextCompat.getDrawable(context, R.drawable.ic_restore_night);
    // Strings are read once at bind time; the fields keep these values until a new binding is
    // built.
    target.sale_off = res.getString(R.string.sale_off_percent);
    target.updated_premium = res.getString(R.string.updated_premium);
    target.days = res.getString(R.string.days);
    target.mins = res.getString(R.string.mins);
    target.hours = res.getString(R.string.hours);
    target.premium_3 = res.getString(R.string.premium_3_months);
    target.premium_12 = res.getString(R.string.premium_12_months);
    target.restore = res.getString(R.string.restore_payment);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any nulling, so a second unbind
    // call hits the null check and throws IllegalStateException instead of touching the fragment
    // again.
    PremiumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; any later fragment code that touches these fields must
    // handle null, while the resource fields set in the constructor stay usable.
    target.nestedScrollView = null;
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
