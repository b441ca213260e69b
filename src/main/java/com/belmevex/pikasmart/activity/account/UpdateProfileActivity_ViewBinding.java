/*
 * Connects the profile-editing screen's layout to an UpdateProfileActivity. The constructor looks
 * up each required view by id and stores it in the activity's own fields. It attaches a debounced
 * click listener to thirteen views, and each listener forwards to the single target.onClick. It
 * also copies twelve string resources onto the activity. unbind undoes the view part by nulling
 * the activity's view fields and detaching every listener, and it may run only once per binding.
 * Every lookup is required, so the binding can only be built once the activity's layout containing
 * all these ids has been set.
 */
package com.belmevex.pikasmart.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

/**
 * The binding holds the activity and the clickable views between construction and unbind, and owns
 * nothing else; the activity's fields are written directly, so none of them can be private.
 */
public class UpdateProfileActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind. Once cleared, it marks the binding as
   * spent, and a second unbind then fails.
   */
  private UpdateProfileActivity target;

  /**
   * The binding keeps each clickable view in a field of its own so that unbind can still reach it
   * after the activity's field has been nulled.
   */
  private View layoutChangeView;

  private View btnSaveView;

  private View layoutN1View;

  private View layoutN2View;

  private View layoutN3View;

  private View layoutN4View;

  private View layoutN5View;

  private View layoutMaleView;

  private View layoutFemaleView;

  /**
   * sp_day, sp_month and sp_year have no field on the activity, so these three references and the
   * one for btn_cancel are the only handles unbind has for removing their listeners.
   */
  private View spDayView;

  private View spMonthView;

  private View spYearView;

  private View btnCancelView;

  /**
   * Convenience form for an activity: binds against its whole window.
   */
  @UiThread
  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
    // The decor view is the root of the window, so the search below covers the entire content view
    // set by the activity, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is searched for every id, and its context supplies the resources read at the
   * end. Any id missing from source, or any view whose class does not match the requested type,
   * throws during construction. In that case the activity is left partly bound.
   */
  @UiThread
  public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which must be looked up untyped first so the same reference
    // can both be cast into the activity field and get a listener.
    View view;
    // The quoted description goes only into the error raised when the id is absent or the view has
    // another class. Here tool_bar must be an androidx Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.main_layout_id = Utils.findRequiredViewAsType(source, R.id.main_layout_id, "field 'main_layout_id'", CoordinatorLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.update_profile_layout = Utils.findRequiredViewAsType(source, R.id.update_profile_layout, "field 'update_profile_layout'", LinearLayout.class);
    // The description names both the field and the handler, so a missing id reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.layout_change, "field 'layout_change' and method 'onClick'");
    target.layout_change = Utils.castView(view, R.id.layout_change, "field 'layout_change'", RelativeLayout.class);
    // Saved before the listener is set so unbind can detach exactly this view.
    layoutChangeView = view;
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs. The activity receives
    // the tapped view and has to tell the views apart itself, for example by its id
    // R.id.layout_change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_song_favorite = Utils.findRequiredViewAsType(source, R.id.et_song_favorite, "field 'et_song_favorite'", EditText.class);
    target.et_singer_favorite = Utils.findRequiredViewAsType(source, R.id.et_singer_favorite, "field 'et_singer_favorite'", EditText.class);
    target.et_more_profile = Utils.findRequiredViewAsType(source, R.id.et_more_profile, "field 'et_more_profile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views like this one, bound without a listener, are only for the activity to show, hide or
    // update. Taps on them reach no handler from this binding.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.layout_n1, "field 'layout_n1' and method 'onClick'");
    target.layout_n1 = Utils.castView(view, R.id.layout_n1, "field 'layout_n1'", RelativeLayout.class);
    layoutN1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_n2, "field 'layout_n2' and method 'onClick'");
    target.layout_n2 = Utils.castView(view, R.id.layout_n2, "field 'layout_n2'", RelativeLayout.class);
    layoutN2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_n3, "field 'layout_n3' and method 'onClick'");
    target.layout_n3 = Utils.castView(view, R.id.layout_n3, "field 'layout_n3'", RelativeLayout.class);
    layoutN3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_n4, "field 'layout_n4' and method 'onClick'");
    target.layout_n4 = Utils.castView(view, R.id.layout_n4, "field 'layout_n4'", RelativeLayout.class);
    layoutN4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_n5, "field 'layout_n5' and method 'onClick'");
    target.layout_n5 = Utils.castView(view, R.id.layout_n5, "field 'layout_n5'", RelativeLayout.class);
    layoutN5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The five check icons get no listeners of their own. Only the surrounding layout_n1 to
    // layout_n5 rows react to taps, for example a tap on layout_n3 calls onClick with that
    // RelativeLayout.
    target.iv_check_n1 = Utils.findRequiredViewAsType(source, R.id.iv_check_n1, "field 'iv_check_n1'", ImageView.class);
    target.iv_check_n2 = Utils.findRequiredViewAsType(source, R.id.iv_check_n2, "field 'iv_check_n2'", ImageView.class);
    target.iv_check_n3 = Utils.findRequiredViewAsType(source, R.id.iv_check_n3, "field 'iv_check_n3'", ImageView.class);
    target.iv_check_n4 = Utils.findRequiredViewAsType(source, R.id.iv_check_n4, "field 'iv_check_n4'", ImageView.class);
    target.iv_check_n5 = Utils.findRequiredViewAsType(source, R.id.iv_check_n5, "field 'iv_check_n5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_male, "field 'layout_male' and method 'onClick'");
    target.layout_male = Utils.castView(view, R.id.layout_male, "field 'layout_male'", RelativeLayout.class);
    layoutMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_female, "field 'layout_female' and method 'onClick'");
    target.layout_female = Utils.castView(view, R.id.layout_female, "field 'layout_female'", RelativeLayout.class);
    layoutFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_check_male = Utils.findRequiredViewAsType(source, R.id.iv_check_male, "field 'iv_check_male'", ImageView.class);
    target.iv_check_female = Utils.findRequiredViewAsType(source, R.id.iv_check_female, "field 'iv_check_female'", ImageView.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // Bound only for its click: the activity gets no field for sp_day, so nothing here checks its
    // type.
    view = Utils.findRequiredView(source, R.id.sp_day, "method 'onClick'");
    spDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_month, "method 'onClick'");
    spMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_year, "method 'onClick'");
    spYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Cancel shares onClick with every other clickable view, so onClick has to recognise
    // R.id.btn_cancel among thirteen ids.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    // The resources come from the source view's context, which for the one-argument constructor is
    // the activity's window. The strings therefore follow that context's configuration at the
    // moment of binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each string is read once here. A later change of locale does not update these fields unless
    // a new binding is created.
    target.no_internet = res.getString(R.string.no_internet);
    target.choose = res.getString(R.string.choose);
    target.tx_day = res.getString(R.string.day);
    target.tx_month = res.getString(R.string.month);
    target.tx_year = res.getString(R.string.year);
    target.tx_sex = res.getString(R.string.sex);
    target.tx_level = res.getString(R.string.japanese_level);
    target.N1 = res.getString(R.string.n1);
    target.N2 = res.getString(R.string.n2);
    target.N3 = res.getString(R.string.n3);
    target.N4 = res.getString(R.string.n4);
    target.N5 = res.getString(R.string.n5);
  }

  /**
   * Subclasses overriding unbind have to call this version, because it is what detaches the
   * listeners and clears the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpdateProfileActivity target = this.target;
    // A second call, or a call after a failed clear, throws instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so that a later call sees null even if a step below throws.
    this.target = null;

    // Only view fields are nulled. The twelve strings copied in the constructor stay on the
    // activity.
    target.toolbar = null;
    target.main_layout_id = null;
    target.content = null;
    target.update_profile_layout = null;
    target.layout_change = null;
    target.tv_day = null;
    target.tv_month = null;
    target.tv_year = null;
    target.et_name = null;
    target.et_song_favorite = null;
    target.et_singer_favorite = null;
    target.et_more_profile = null;
    target.btn_save = null;
    target.progress_bar = null;
    target.layout_n1 = null;
    target.layout_n2 = null;
    target.layout_n3 = null;
    target.layout_n4 = null;
    target.layout_n5 = null;
    target.iv_check_n1 = null;
    target.iv_check_n2 = null;
    target.iv_check_n3 = null;
    target.iv_check_n4 = null;
    target.iv_check_n5 = null;
    target.layout_male = null;
    target.layout_female = null;
    target.iv_check_male = null;
    target.iv_check_female = null;
    target.containerAdView = null;

    // Detaching listeners stops the anonymous listeners, which hold the activity, from being
    // reached through the views. Each saved view is then dropped.
    layoutChangeView.setOnClickListener(null);
    layoutChangeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    layoutN1View.setOnClickListener(null);
    layoutN1View = null;
    layoutN2View.setOnClickListener(null);
    layoutN2View = null;
    layoutN3View.setOnClickListener(null);
    layoutN3View = null;
    layoutN4View.setOnClickListener(null);
    layoutN4View = null;
    layoutN5View.setOnClickListener(null);
    layoutN5View = null;
    layoutMaleView.setOnClickListener(null);
    layoutMaleView = null;
    layoutFemaleView.setOnClickListener(null);
    layoutFemaleView = null;
    spDayView.setOnClickListener(null);
    spDayView = null;
    spMonthView.setOnClickListener(null);
    spMonthView = null;
    spYearView.setOnClickListener(null);
    spYearView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
