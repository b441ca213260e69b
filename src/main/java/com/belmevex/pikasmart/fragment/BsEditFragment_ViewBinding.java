/*
 * Finds the three views BsEditFragment needs in its inflated layout and loads its placeholder
 * drawable into the fragment's fields; any missing view makes the constructor throw. unbind()
 * nulls only the three view fields and may run once, because it clears target and a second call
 * throws IllegalStateException.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BsEditFragment_ViewBinding implements Unbinder {
  private BsEditFragment target;

  @UiThread
  public BsEditFragment_ViewBinding(BsEditFragment target, View source) {
    this.target = target;

    target.iv_account = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'iv_account'", CircleImageView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.iv_send = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'iv_send'", ImageView.class);

    Context context = source.getContext();
    // The drawable is not cleared by unbind(), so it stays on the fragment.
    target.ic_account_2 = ContextCompat.getDrawable(context, R.drawable.ic_account_2);
  }

  @Override
  @CallSuper
  public void unbind() {
    BsEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_account = null;
    target.et_comment = null;
    target.iv_send = null;
  }
}
