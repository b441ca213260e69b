/*
 * Binds a CommentAdapter.ViewHolder to its comment views and loads the theme colors, default
 * avatar, and all message and relative-time strings from the source view's context. Everything is
 * resolved once, when the holder is created. unbind clears the view references once, and a second
 * call throws.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind sets it to null.
   */
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view is not the requested type,
    // including CircleImageView for iv_user.
    target.layout_item_comment = Utils.findRequiredViewAsType(source, R.id.layout_item_comment, "field 'layout_item_comment'", LinearLayout.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", CircleImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The holder's theme choice reads these four colors right after binding, so they must be
    // assigned here before its constructor continues.
    target.colorBlack_4 = ContextCompat.getColor(context, R.color.colorBlack_4);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorTextHint = ContextCompat.getColor(context, R.color.colorTextHint);
    target.avatar_default = ContextCompat.getDrawable(context, R.drawable.avatar_default);
    // These three strings are the snackbar and copy messages; the ones after them are the singular
    // and plural units used by secondsToString.
    target.something_wrong = res.getString(R.string.something_wrong);
    target.no_internet = res.getString(R.string.no_internet);
    target.copied = res.getString(R.string.copied);
    target.year_ago = res.getString(R.string.year_ago);
    target.years_ago = res.getString(R.string.years_ago);
    target.month_ago = res.getString(R.string.month_ago);
    target.months_ago = res.getString(R.string.months_ago);
    target.day_ago = res.getString(R.string.day_ago);
    target.days_ago = res.getString(R.string.days_ago);
    target.hour_ago = res.getString(R.string.hour_ago);
    target.hours_ago = res.getString(R.string.hours_ago);
    target.minute_ago = res.getString(R.string.minute_ago);
    target.minutes_ago = res.getString(R.string.minutes_ago);
    target.second_ago = res.getString(R.string.second_ago);
    target.seconds_ago = res.getString(R.string.seconds_ago);
    target.just_now = res.getString(R.string.just_now);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are released; the colors, drawable and strings remain assigned.
    target.layout_item_comment = null;
    target.iv_user = null;
    target.tv_content = null;
    target.tv_name = null;
    target.tv_create = null;
    target.dot = null;
  }
}
