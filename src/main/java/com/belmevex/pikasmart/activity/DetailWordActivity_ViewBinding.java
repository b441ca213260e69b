/*
 * Binds DetailWordActivity's annotated fields. The constructor finds each required view by id
 * under the given root and reads two colors and four strings from that root's resources. unbind
 * later clears only the view references. A missing view, or one of the wrong type, makes the
 * constructor throw.
 */
package com.belmevex.pikasmart.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.google.android.material.tabs.TabLayout;

public class DetailWordActivity_ViewBinding implements Unbinder {
  private DetailWordActivity target;

  @UiThread
  public DetailWordActivity_ViewBinding(DetailWordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailWordActivity_ViewBinding(DetailWordActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors go through ContextCompat.getColor and so follow the context's current theme.
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorBlack_4);
    target.kanji = res.getString(R.string.kanji);
    target.wordTitle = res.getString(R.string.word);
    target.sentence = res.getString(R.string.sentence);
    target.image = res.getString(R.string.image);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailWordActivity target = this.target;
    // A second unbind throws, since the first one nulls target. Colors and strings are left in
    // place; only the five views are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title_toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.containerAdView = null;
  }
}
