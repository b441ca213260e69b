/*
 * Wires a UserTranslationAdapter.ViewHolder to its row layout. The constructor looks up seven
 * child views by id and casts each one to its field's type. It then loads the default avatar
 * drawable and the error string from the row's context. unbind undoes the view part once, and a
 * second call throws.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserTranslationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserTranslationAdapter.ViewHolder target;

  @UiThread
  public UserTranslationAdapter$ViewHolder_ViewBinding(UserTranslationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the inflated row lacks this id or the view has another
    // type, and it names the quoted field in that message.
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_profile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tv_profile'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.layout_percent = Utils.findRequiredViewAsType(source, R.id.layout_percent, "field 'layout_percent'", FrameLayout.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.pb_percent = Utils.findRequiredViewAsType(source, R.id.pb_percent, "field 'pb_percent'", ProgressBar.class);

    Context context = source.getContext();
    target.avatar_default = ContextCompat.getDrawable(context, R.drawable.avatar_default);

    Resources res = context.getResources();
    target.error = res.getString(R.string.error);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTranslationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call fails the check above. Only the view fields are
    // nulled; avatar_default and error keep their values.
    this.target = null;

    target.iv_user = null;
    target.tv_user_name = null;
    target.tv_profile = null;
    target.progress_bar = null;
    target.layout_percent = null;
    target.tv_percent = null;
    target.pb_percent = null;
  }
}
