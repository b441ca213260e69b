/*
 * Binds the views and resources of a related-videos and search screen into a RelateDVFragment, and
 * routes clicks on seven of those views to the fragment's single action(View) method. The
 * constructor looks up each view by id. For each clickable view it keeps the raw View in a private
 * field of this binder and attaches a debouncing listener that calls action with the clicked view.
 * After the views it loads colors, drawables and strings from the source view's context. unbind
 * nulls the fragment's view fields, then detaches each stored listener and drops the stored views,
 * and it throws if called twice.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.view.FlowLayout;

public class RelateDVFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null state is what makes a repeat unbind fail.
   */
  private RelateDVFragment target;

  /**
   * The seven private View fields keep the clickable views themselves, apart from the fragment's
   * typed fields, so unbind can still remove their listeners after the fragment fields are nulled.
   */
  private View layoutAutoplayView;

  private View layoutSearchView;

  private View ivSearchView;

  private View etSearchView;

  private View ivBackView;

  private View placeHolderJpopContinueView;

  private View placeHolderView;

  /**
   * target is final because each anonymous listener captures it and calls target.action(v) on
   * every click; once unbind has removed the listeners, clicks no longer reach it.
   */
  @UiThread
  public RelateDVFragment_ViewBinding(final RelateDVFragment target, View source) {
    this.target = target;

    // view serves as scratch for every clickable lookup. Each one is found untyped, cast into the
    // fragment field, saved into this binder's field and given its listener, in that order.
    View view;
    target.layout_control_relate = Utils.findRequiredViewAsType(source, R.id.layout_control_relate, "field 'layout_control_relate'", CoordinatorLayout.class);
    // The description names both the field and the action method, so a missing id reports which
    // click handler lost its view.
    view = Utils.findRequiredView(source, R.id.layout_autoplay, "field 'layout_autoplay' and method 'action'");
    target.layout_autoplay = Utils.castView(view, R.id.layout_autoplay, "field 'layout_autoplay'", LinearLayout.class);
    layoutAutoplayView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows too closely on one
    // already handled, so a fast double tap yields a single action call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method with only the clicked view, so v's id is what
        // separates the seven sources; a new clickable view needs a block like this one plus
        // handling for its id in action.
        target.action(v);
      }
    });
    target.iv_autoplay = Utils.findRequiredViewAsType(source, R.id.iv_autoplay, "field 'iv_autoplay'", ImageView.class);
    target.tv_replay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'tv_replay'", TextView.class);
    target.tv_autoplay = Utils.findRequiredViewAsType(source, R.id.tv_autoplay, "field 'tv_autoplay'", TextView.class);
    target.rv_relate = Utils.findRequiredViewAsType(source, R.id.rv_relate, "field 'rv_relate'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'action'");
    target.layout_search = Utils.castView(view, R.id.layout_search, "field 'layout_search'", RelativeLayout.class);
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'action'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // The search text field also gets a click listener, so a tap on it goes through action just as
    // a tap on the buttons does.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'action'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'action'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.layout_control_play = Utils.findRequiredViewAsType(source, R.id.layout_control_play, "field 'layout_control_play'", FrameLayout.class);
    target.layout_result = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layout_result'", FrameLayout.class);
    target.layout_rv_search = Utils.findRequiredViewAsType(source, R.id.layout_rv_search, "field 'layout_rv_search'", LinearLayout.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    // Here the id place_holder_jpop_continue feeds the field place_holder_search, and the two
    // lookups after it pair names the same way; the lookup goes by id only.
    view = Utils.findRequiredView(source, R.id.place_holder_jpop_continue, "field 'place_holder_search' and method 'action'");
    target.place_holder_search = Utils.castView(view, R.id.place_holder_jpop_continue, "field 'place_holder_search'", LinearLayout.class);
    placeHolderJpopContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.iv_place_holder_search = Utils.findRequiredViewAsType(source, R.id.iv_place_holder_jpop_continue, "field 'iv_place_holder_search'", ImageView.class);
    target.tv_place_holder_search = Utils.findRequiredViewAsType(source, R.id.tv_place_holder_jpop_continue, "field 'tv_place_holder_search'", TextView.class);
    view = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder' and method 'action'");
    target.placeHolder = Utils.castView(view, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    placeHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.placeHolderImg = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImg'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    target.layout_history = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layout_history'", NestedScrollView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.tv_title_tag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tv_title_tag'", TextView.class);
    target.layout_tags = Utils.findRequiredViewAsType(source, R.id.layout_tags, "field 'layout_tags'", LinearLayout.class);
    target.fl_tags = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'fl_tags'", FlowLayout.class);

    // Colors, drawables and strings come from the source view's context, so they match the theme
    // the layout was inflated with.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorBlack4 = ContextCompat.getColor(context, R.color.colorBlack_4);
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.bg_button_orange_v8 = ContextCompat.getDrawable(context, R.drawable.bg_button_orange_v8);
    target.bg_button_gray_v4 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_v4);
    target.ic_search = ContextCompat.getDrawable(context, R.drawable.ic_search);
    target.ic_cancel = ContextCompat.getDrawable(context, R.drawable.ic_cancel_2);
    target.loading = res.getString(R.string.loading);
    target.no_relate = res.getString(R.string.no_relate);
    target.noConnection = res.getString(R.string.no_connect);
    target.empty = res.getString(R.string.empty_search);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.replay = res.getString(R.string.replay);
    target.play_next = res.getString(R.string.play_next);
    target.off = res.getString(R.string.off);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then clearing target makes a second call throw before any listener removal runs,
    // so the stored views are never used after they were set to null.
    RelateDVFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_control_relate = null;
    target.layout_autoplay = null;
    target.iv_autoplay = null;
    target.tv_replay = null;
    target.tv_autoplay = null;
    target.rv_relate = null;
    target.layout_search = null;
    target.iv_search = null;
    target.et_search = null;
    target.iv_back = null;
    target.layout_control_play = null;
    target.layout_result = null;
    target.layout_rv_search = null;
    target.tv_no_result = null;
    target.rv_search = null;
    target.place_holder_search = null;
    target.iv_place_holder_search = null;
    target.tv_place_holder_search = null;
    target.placeHolder = null;
    target.placeHolderImg = null;
    target.placeHolderTextView = null;
    target.layout_history = null;
    target.rv_history = null;
    target.tv_title_tag = null;
    target.layout_tags = null;
    target.fl_tags = null;

    // Removing each listener drops the reference from the view to the anonymous listener, and
    // through it to the fragment. Each stored view is then cleared, so this binder holds no views
    // either.
    layoutAutoplayView.setOnClickListener(null);
    layoutAutoplayView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    placeHolderJpopContinueView.setOnClickListener(null);
    placeHolderJpopContinueView = null;
    placeHolderView.setOnClickListener(null);
    placeHolderView = null;
  }
}
