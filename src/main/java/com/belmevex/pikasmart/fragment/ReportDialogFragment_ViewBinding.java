/*
 * Attaches the report dialog's views, click handling and resources to a ReportDialogFragment in
 * one constructor pass, and detaches the views and listeners again in unbind. The constructor
 * finds the edit text, the report label and the two buttons in the inflated view, and sends clicks
 * on both buttons to the target's one onClick. It also fills the target's color, drawable and
 * string fields from the view's Context. The two button views are kept here so that unbind can
 * remove their listeners, and unbind may run only once.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class ReportDialogFragment_ViewBinding implements Unbinder {
  private ReportDialogFragment target;

  private View view7f09006b;

  private View view7f090074;

  @UiThread
  public ReportDialogFragment_ViewBinding(final ReportDialogFragment target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edt, "field 'editText'", AppCompatEditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_report, "field 'textView'", TextView.class);
    // If the layout has no view with this id, the lookup fails with an exception that quotes this
    // description, so binding stops at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", AppCompatButton.class);
    view7f09006b = view;
    // DebouncingOnClickListener lets only one tap of a quick burst through, and both buttons call
    // the same target method with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOK' and method 'onClick'");
    target.btnOK = Utils.castView(view, R.id.btn_ok, "field 'btnOK'", AppCompatButton.class);
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Colors, the drawable and the strings come from the view's Context, so they follow that
    // context's configuration, and unbind leaves these fields set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorBlack4 = ContextCompat.getColor(context, R.color.colorBlack_4);
    target.colorToolbarRegister = ContextCompat.getColor(context, R.color.toolbar_register);
    target.colorTextHint = ContextCompat.getColor(context, R.color.colorTextHint);
    target.editTextBackground = ContextCompat.getDrawable(context, R.drawable.bg_edittext);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.text_report = res.getString(R.string.text_report);
    target.text_enter_error = res.getString(R.string.text_enter_error);
    target.success = res.getString(R.string.success);
    target.no_internet = res.getString(R.string.no_internet);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textView = null;
    target.btnCancel = null;
    target.btnOK = null;

    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
  }
}
