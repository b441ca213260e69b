/*
 * Binds VocabularyDVFragment to its layout. The constructor finds four required views and routes
 * clicks on the placeholder to the fragment's action method. It then loads four drawables and
 * seven strings through the source view's context. The placeholder view is also held here, so
 * unbind can remove its click listener after clearing the fragment's view fields. After one
 * unbind, this binding throws if unbind is called again.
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

public class VocabularyDVFragment_ViewBinding implements Unbinder {
  private VocabularyDVFragment target;

  private View placeHolderView;

  @UiThread
  public VocabularyDVFragment_ViewBinding(final VocabularyDVFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, so layout errors surface at bind
    // time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The placeholder is both a field and a click target, so one lookup feeds the cast, the stored
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder' and method 'action'");
    target.placeHolder = Utils.castView(view, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    placeHolderView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on the placeholder
    // yields one action call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.placeHolderImg = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImg'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Drawables and strings are resolved once from the view's context and are not reloaded
    // afterwards.
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.loading = res.getString(R.string.loading);
    target.loadingError = res.getString(R.string.loading_vocabulary_error);
    target.noVocabulary = res.getString(R.string.no_vocabulary);
    target.noConnection = res.getString(R.string.no_connect);
    target.seen_more_detail_word = res.getString(R.string.seen_more_detail_word);
    target.sign_in = res.getString(R.string.sign_in);
    target.text_grammar = res.getString(R.string.text_grammar);
  }

  @Override
  @CallSuper
  public void unbind() {
    VocabularyDVFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drawables and strings are left on the fragment; only references to views from the layout are
    // cleared.
    target.recyclerView = null;
    target.placeHolder = null;
    target.placeHolderImg = null;
    target.placeHolderTextView = null;

    // Detaching the listener removes the placeholder's reference back to the fragment through the
    // anonymous listener.
    placeHolderView.setOnClickListener(null);
    placeHolderView = null;
  }
}
