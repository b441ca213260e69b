/*
 * Connects UseTicketFragment to its inflated layout. The constructor looks up each required view
 * by id and casts it into the fragment's fields. It also wires the three clickable labels to the
 * fragment's onClick through debouncing listeners, and loads colors, drawables and strings from
 * the view's context into the matching fields. unbind undoes the view part: it nulls the
 * fragment's view fields, detaches the listeners and clears its own reference, while the resource
 * fields stay set.
 */
package com.belmevex.pikasmart.fragment.premium;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class UseTicketFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private UseTicketFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View view7f090382;

  private View view7f090381;

  private View view7f090368;

  @UiThread
  public UseTicketFragment_ViewBinding(final UseTicketFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field when the id is absent or the view has
    // another type.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_watch_ticket, "field 'relativeLayout'", RelativeLayout.class);
    target.imv_back_tick = Utils.findRequiredViewAsType(source, R.id.imv_back_tick, "field 'imv_back_tick'", ImageView.class);
    target.tv_name_song_tick = Utils.findRequiredViewAsType(source, R.id.tv_name_song_tick, "field 'tv_name_song_tick'", TextView.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
    target.tv_time_tick = Utils.findRequiredViewAsType(source, R.id.tv_time_tick, "field 'tv_time_tick'", TextView.class);
    target.imv_time_tick = Utils.findRequiredViewAsType(source, R.id.imv_time_tick, "field 'imv_time_tick'", ImageView.class);
    target.tv_diffi_tick = Utils.findRequiredViewAsType(source, R.id.tv_diffi_tick, "field 'tv_diffi_tick'", TextView.class);
    // The view is found first and cast separately because the same view is both stored in the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_watch_tick, "field 'tv_watch_tick' and method 'onClick'");
    target.tv_watch_tick = Utils.castView(view, R.id.tv_watch_tick, "field 'tv_watch_tick'", TextView.class);
    view7f090382 = view;
    // Repeated clicks in quick succession are suppressed before onClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watch, "field 'tv_watch' and method 'onClick'");
    target.tv_watch = Utils.castView(view, R.id.tv_watch, "field 'tv_watch'", TextView.class);
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onClick'");
    target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    view7f090368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", FrameLayout.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.imv_error = Utils.findRequiredViewAsType(source, R.id.imv_error, "field 'imv_error'", ImageView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.progress_bar_tick = Utils.findRequiredViewAsType(source, R.id.progress_bar_tick, "field 'progress_bar_tick'", ProgressBar.class);
    target.rv_watch_tick = Utils.findRequiredViewAsType(source, R.id.rv_watch_tick, "field 'rv_watch_tick'", RecyclerView.class);

    // Colors and drawables come from the context of the inflated view; strings come from its
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorEasy = ContextCompat.getColor(context, R.color.colorEasy);
    target.colorMedium = ContextCompat.getColor(context, R.color.colorMedium);
    target.colorDifficult = ContextCompat.getColor(context, R.color.colorDifficult);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.colorBlue = ContextCompat.getColor(context, R.color.colorBlue);
    target.colorBackNight = ContextCompat.getColor(context, R.color.colorBackground_Yami);
    target.hg_error = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.img_loading = ContextCompat.getDrawable(context, R.drawable.img_loading);
    // Each getDrawable call returns its own Drawable object, and setUI mutates each one before
    // coloring it, so the three tags can hold different colors.
    target.bgTagEasy = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagDifficult = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagMedium = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.ic_clock = ContextCompat.getDrawable(context, R.drawable.ic_clock_2);
    target.ic_clock_night = ContextCompat.getDrawable(context, R.drawable.ic_clock_night);
    target.easy = res.getString(R.string.easy);
    target.medium = res.getString(R.string.medium);
    target.difficult = res.getString(R.string.difficult);
    target.watch_with_ticket = res.getString(R.string.text_watch_with_ticket);
    target.skip = res.getString(R.string.text_skip);
    target.collapse = res.getString(R.string.text_collapse);
    target.preview = res.getString(R.string.text_preview);
    target.no_ticket = res.getString(R.string.text_no_ticket);
    target.text_error = res.getString(R.string.error);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseTicketFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the object no longer refers to the fragment, even though the fields below
    // are still being reset.
    this.target = null;

    target.relativeLayout = null;
    target.imv_back_tick = null;
    target.tv_name_song_tick = null;
    target.layout_time = null;
    target.tv_time_tick = null;
    target.imv_time_tick = null;
    target.tv_diffi_tick = null;
    target.tv_watch_tick = null;
    target.tv_watch = null;
    target.tv_skip = null;
    target.layout_bottom = null;
    target.layout_error = null;
    target.imv_error = null;
    target.tv_error = null;
    target.progress_bar_tick = null;
    target.rv_watch_tick = null;

    // Removing the listeners drops the references from the views back to the fragment.
    view7f090382.setOnClickListener(null);
    view7f090382 = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f090368.setOnClickListener(null);
    view7f090368 = null;
  }
}
