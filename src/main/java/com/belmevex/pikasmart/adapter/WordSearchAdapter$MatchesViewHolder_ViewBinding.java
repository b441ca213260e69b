/*
 * Connects a MatchesViewHolder to its inflated item view. The constructor looks up each required
 * child by id and stores it in the holder's fields, then resolves the colours, drawable and
 * strings the holder uses when binding. unbind() may run only once: it clears the stored target
 * first, so a second call throws, and then nulls every view field. The holder reads these fields
 * straight after binding in its own constructor, so all of them must be filled before that point.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class WordSearchAdapter$MatchesViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only until unbind(); its being null is how a repeated unbind is detected.
   */
  private WordSearchAdapter.MatchesViewHolder target;

  @UiThread
  public WordSearchAdapter$MatchesViewHolder_ViewBinding(WordSearchAdapter.MatchesViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source lacks the id or the view has
    // another type, so the item layout must hold all fifteen of these ids.
    target.wordLayout = Utils.findRequiredViewAsType(source, R.id.word_rl, "field 'wordLayout'", RelativeLayout.class);
    target.wordTextView = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTextView'", TextView.class);
    target.phoneticTextView = Utils.findRequiredViewAsType(source, R.id.phonetic_tv, "field 'phoneticTextView'", TextView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTextView'", TextView.class);
    target.rv_mean = Utils.findRequiredViewAsType(source, R.id.rv_mean, "field 'rv_mean'", RecyclerView.class);
    target.frame_speak = Utils.findRequiredViewAsType(source, R.id.frame_speak, "field 'frame_speak'", FrameLayout.class);
    target.btn_speaker = Utils.findRequiredViewAsType(source, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    target.verbTableLayout = Utils.findRequiredViewAsType(source, R.id.verb_table_rl, "field 'verbTableLayout'", RelativeLayout.class);
    target.titleVerbTable = Utils.findRequiredViewAsType(source, R.id.title_verb_table, "field 'titleVerbTable'", TextView.class);
    target.verbTableRv = Utils.findRequiredViewAsType(source, R.id.verb_table_rv, "field 'verbTableRv'", RecyclerView.class);
    target.synsetLayout = Utils.findRequiredViewAsType(source, R.id.synset_rl, "field 'synsetLayout'", RelativeLayout.class);
    target.synsetTitleTextView = Utils.findRequiredViewAsType(source, R.id.synset_title_tv, "field 'synsetTitleTextView'", TextView.class);
    target.synsetPosTextView = Utils.findRequiredViewAsType(source, R.id.synset_pos_tv, "field 'synsetPosTextView'", TextView.class);
    target.synsetWordsTextView = Utils.findRequiredViewAsType(source, R.id.synset_words_tv, "field 'synsetWordsTextView'", TextView.class);
    target.containerAdViewMedium = Utils.findRequiredViewAsType(source, R.id.adViewMedium, "field 'containerAdViewMedium'", LinearLayout.class);

    // Colours and the drawable are resolved through ContextCompat with the item view's context;
    // the three strings come from that same context's Resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorWordMatches = ContextCompat.getColor(context, R.color.colorWordMatches);
    target.colorWordMatchesNight = ContextCompat.getColor(context, R.color.colorWordMatchesNight);
    target.colorKindMatchesNight = ContextCompat.getColor(context, R.color.colorKindMatchesNight);
    target.colorKindMatches = ContextCompat.getColor(context, R.color.colorKindMatches);
    target.colorMeanMatches = ContextCompat.getColor(context, R.color.colorMeanMatches);
    target.colorMeanMatchesNight = ContextCompat.getColor(context, R.color.colorMeanMatchesNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    // The night variant of the gray text takes the colorTextWhite resource.
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextWhite);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorBackground = ContextCompat.getColor(context, R.color.colorWhite);
    // The holder's constructor tints this instance and also makes copies of it for its other two
    // section backgrounds.
    target.bg_round_rect = ContextCompat.getDrawable(context, R.drawable.bg_round_rect);
    target.maziiDict = res.getString(R.string.mazii_dictionary);
    target.autoTranslate = res.getString(R.string.auto_translate);
    target.synonymOf = res.getString(R.string.synonym_of);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any field is nulled, so only
    // the first call gets past the check.
    WordSearchAdapter.MatchesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the int colours, the drawable and the strings stay on the
    // holder.
    target.wordLayout = null;
    target.wordTextView = null;
    target.phoneticTextView = null;
    target.typeTextView = null;
    target.rv_mean = null;
    target.frame_speak = null;
    target.btn_speaker = null;
    target.verbTableLayout = null;
    target.titleVerbTable = null;
    target.verbTableRv = null;
    target.synsetLayout = null;
    target.synsetTitleTextView = null;
    target.synsetPosTextView = null;
    target.synsetWordsTextView = null;
    target.containerAdViewMedium = null;
  }
}
