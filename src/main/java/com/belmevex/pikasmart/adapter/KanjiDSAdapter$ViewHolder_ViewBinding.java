/*
 * Connects a KanjiDSAdapter.ViewHolder to its inflated row. The constructor finds each required
 * child view by id and stores it on the holder, then loads colors, a drawable and strings from the
 * row's context. unbind releases the view references and throws if it is called a second time. The
 * holder's own constructor uses several of these fields right after ButterKnife.bind returns, so
 * every one of them must be filled here first.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.view.SVGCanvasView;

public class KanjiDSAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private KanjiDSAdapter.ViewHolder target;

  @UiThread
  public KanjiDSAdapter$ViewHolder_ViewBinding(KanjiDSAdapter.ViewHolder target, View source) {
    // The holder is kept so that unbind can reach it later.
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView_ll, "field 'rootView'", LinearLayout.class);
    target.lnRootView = Utils.findRequiredViewAsType(source, R.id.ln_rootView, "field 'lnRootView'", LinearLayout.class);
    target.contentSVG = Utils.findRequiredViewAsType(source, R.id.content_svg, "field 'contentSVG'", LinearLayout.class);
    target.redrawBtn = Utils.findRequiredViewAsType(source, R.id.redraw_ll, "field 'redrawBtn'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content'", LinearLayout.class);
    target.contentExample = Utils.findRequiredViewAsType(source, R.id.content_example_ll, "field 'contentExample'", LinearLayout.class);
    target.kanjiTv = Utils.findRequiredViewAsType(source, R.id.kanji_tv, "field 'kanjiTv'", TextView.class);
    target.kunTv = Utils.findRequiredViewAsType(source, R.id.kun_tv, "field 'kunTv'", TextView.class);
    target.onTv = Utils.findRequiredViewAsType(source, R.id.on_tv, "field 'onTv'", TextView.class);
    target.strokeCountTv = Utils.findRequiredViewAsType(source, R.id.stroke_count_tv, "field 'strokeCountTv'", TextView.class);
    target.levelJlptTv = Utils.findRequiredViewAsType(source, R.id.level_jlpt_tv, "field 'levelJlptTv'", TextView.class);
    target.meanTv = Utils.findRequiredViewAsType(source, R.id.mean_tv, "field 'meanTv'", TextView.class);
    target.textExampleTv = Utils.findRequiredViewAsType(source, R.id.text_example_tv, "field 'textExampleTv'", TextView.class);
    target.redrawTv = Utils.findRequiredViewAsType(source, R.id.redraw_tv, "field 'redrawTv'", TextView.class);
    // SVGCanvasView is a custom view, so the row layout must declare exactly that type at svg_view
    // for the type check to pass.
    target.svgView = Utils.findRequiredViewAsType(source, R.id.svg_view, "field 'svgView'", SVGCanvasView.class);
    target.exampleRv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'exampleRv'", RecyclerView.class);
    target.redrawIb = Utils.findRequiredViewAsType(source, R.id.redraw_ib, "field 'redrawIb'", ImageView.class);
    target.containerAdViewMedium = Utils.findRequiredViewAsType(source, R.id.adViewMedium, "field 'containerAdViewMedium'", LinearLayout.class);

    // Values are resolved from the row's own context, so theme-dependent colors follow the screen
    // that hosts the list.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    // The names do not match the resources: colorTextGrayNight is read from colorTextWhite, and
    // colorAccentNight is read from colorAccent.
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextWhite);
    target.colorAccentNight = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    // The holder later puts a color filter on this drawable and sets it as the card background.
    target.bg_round_rect = ContextCompat.getDrawable(context, R.drawable.bg_round_rect);
    // The adapter passes most of these strings to String.format, so they act as format patterns.
    // The kanji string is only concatenated as a prefix.
    target.kanji = res.getString(R.string.kanji);
    target.levelJLPT = res.getString(R.string.levelJLPT);
    target.kun = res.getString(R.string.kun);
    target.on = res.getString(R.string.on);
    target.strokeCount = res.getString(R.string.strokeCount);
    target.mean = res.getString(R.string.mean);
    target.examples = res.getString(R.string.examples);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before any field is nulled, so a second call finds null and
    // throws instead of running again.
    KanjiDSAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released. The colors, the drawable and the strings stay on the
    // holder.
    target.rootView = null;
    target.lnRootView = null;
    target.contentSVG = null;
    target.redrawBtn = null;
    target.content = null;
    target.contentExample = null;
    target.kanjiTv = null;
    target.kunTv = null;
    target.onTv = null;
    target.strokeCountTv = null;
    target.levelJlptTv = null;
    target.meanTv = null;
    target.textExampleTv = null;
    target.redrawTv = null;
    target.svgView = null;
    target.exampleRv = null;
    target.redrawIb = null;
    target.containerAdViewMedium = null;
  }
}
