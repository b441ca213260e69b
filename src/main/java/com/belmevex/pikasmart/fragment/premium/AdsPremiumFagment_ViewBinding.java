/*
 * Fills AdsPremiumFagment's three view fields and its colour, drawable and string fields from an
 * inflated layout, and releases the views on unbind. Views are looked up as required views of the
 * expected type, so a missing id or a wrong class fails at bind time. Everything else is resolved
 * once from the view's context.
 */
package com.belmevex.pikasmart.fragment.premium;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class AdsPremiumFagment_ViewBinding implements Unbinder {
  private AdsPremiumFagment target;

  @UiThread
  public AdsPremiumFagment_ViewBinding(AdsPremiumFagment target, View source) {
    this.target = target;

    target.imv_back = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat reads colours and drawables through the context's theme in the same way across
    // Android versions.
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.bg_no_ads = ContextCompat.getDrawable(context, R.drawable.bg_premium_no_ads);
    target.bg_video = ContextCompat.getDrawable(context, R.drawable.bg_premium_video);
    target.bg_transaction = ContextCompat.getDrawable(context, R.drawable.bg_premium_transaction);
    target.video_unlimited = res.getString(R.string.video_unlimited);
    // The resource name is kept exactly as spelled in the string resources.
    target.video_unlimited_content = res.getString(R.string.video_unlimited_contetn);
    target.no_ads = res.getString(R.string.no_ads);
    target.no_ads_content = res.getString(R.string.no_ads_content);
    target.video_transaction = res.getString(R.string.video_transaction);
    target.getVideo_transaction_content = res.getString(R.string.video_transaction_content);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsPremiumFagment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; colours, drawables and strings stay on the fragment.
    target.imv_back = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
