/*
 * Fills a ListenDVFragment from its inflated view: it stores five views, two colors, four
 * drawables and four strings in the fragment's fields, and routes clicks on the placeholder layout
 * to the fragment's action method. The placeholder view is also kept in this object so that unbind
 * can detach its click listener. Unbind clears the target and view fields and removes the
 * listener; resources stay set, and a second unbind throws.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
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

public class ListenDVFragment_ViewBinding implements Unbinder {
  private ListenDVFragment target;

  /**
   * Holds the placeholder view after binding so unbind can remove its click listener; null after
   * unbind.
   */
  private View view7f09022b;

  @UiThread
  public ListenDVFragment_ViewBinding(final ListenDVFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // The view is first looked up untyped so the same instance can both be cast into the field and
    // get a listener.
    view = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder' and method 'action'");
    target.placeHolder = Utils.castView(view, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    view7f09022b = view;
    // The debouncing listener ignores a click that comes while an earlier one is still pending, so
    // a rapid double tap calls action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.action(clickedView);
      }
    });
    target.placeHolderImg = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImg'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    target.rela_lyric = Utils.findRequiredViewAsType(source, R.id.rela_lyric, "field 'rela_lyric'", RelativeLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    // Each drawable is fetched once here, so the fragment reuses these instances instead of
    // loading them from resources each time.
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.loading = res.getString(R.string.loading);
    target.loadingError = res.getString(R.string.loading_lyric_error);
    target.noTranslateLyric = res.getString(R.string.no_translate);
    target.noConnection = res.getString(R.string.no_connect);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenDVFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.placeHolder = null;
    target.placeHolderImg = null;
    target.placeHolderTextView = null;
    target.rela_lyric = null;

    // Removing the listener stops later clicks from calling action on a fragment whose views are
    // gone.
    view7f09022b.setOnClickListener(null);
    view7f09022b = null;
  }
}
