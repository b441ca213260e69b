/*
 * Attaches the user-report dialog's edit text and label to a ReportUserDialogFragment and sends
 * clicks on the cancel and OK buttons to its onClick. It also fills the target's color, drawable
 * and string fields from the view's Context. The buttons are looked up only to set their
 * listeners, so the target gets no button fields. This class keeps the button views so that unbind
 * can detach those listeners.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class ReportUserDialogFragment_ViewBinding implements Unbinder {
  private ReportUserDialogFragment target;

  private View view7f09006b;

  private View view7f090074;

  @UiThread
  public ReportUserDialogFragment_ViewBinding(final ReportUserDialogFragment target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edt, "field 'editText'", AppCompatEditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_report, "field 'textView'", TextView.class);
    // The description names only the method, since the button is not stored on the target, and a
    // missing view still stops binding with an exception.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view7f09006b = view;
    // The debouncing listener folds a quick repeat tap into one call, so a double tap on OK
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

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
    target.report_user = res.getString(R.string.report_user);
    target.report_content = res.getString(R.string.report_content);
    target.success = res.getString(R.string.success);
    target.no_internet = res.getString(R.string.no_internet);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportUserDialogFragment target = this.target;
    // A second unbind throws because the first one cleared target, and the color, drawable and
    // string fields keep their values.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textView = null;

    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
  }
}
