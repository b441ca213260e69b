/*
 * Binds a UserAdapter.ViewHolder to its row layout: the constructor finds the row container, the
 * round avatar image and the name TextView in the source view and stores them in the holder, and
 * unbind releases the holder once and nulls those three fields.
 */
package com.belmevex.pikasmart.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserAdapter.ViewHolder target;

  @UiThread
  public UserAdapter$ViewHolder_ViewBinding(UserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
    target.iv_follower = Utils.findRequiredViewAsType(source, R.id.iv_follower, "field 'iv_follower'", CircleImageView.class);
    target.tv_name_follower = Utils.findRequiredViewAsType(source, R.id.tv_name_follower, "field 'tv_name_follower'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind throw at the check above.
    this.target = null;

    target.layout_item = null;
    target.iv_follower = null;
    target.tv_name_follower = null;
  }
}
