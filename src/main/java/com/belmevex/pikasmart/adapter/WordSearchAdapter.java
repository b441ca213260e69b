/*
 * Shows word lookup results with two row types: matches get a full card with word, phonetic,
 * kinds, meanings, verb table, synonyms, speaker and, on row 0, an ad slot; other entries get a
 * compact row whose tap sends the word to otherWordClickListener. Verb tables and synonyms load
 * lazily: a bind without data hides that section and queues work. Results return through
 * setVerbTable, which caches by position and rebinds, or saveSynsets, which stores the list on the
 * item. The data object must be non-null and the context an Activity.
 */
package com.belmevex.pikasmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.model.word.GoogleTranslateJSONObject;
import com.belmevex.pikasmart.model.word.VerbObj;
import com.belmevex.pikasmart.model.word.WordJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.word.HandlerThreadSynsets;
import com.belmevex.pikasmart.utils.word.HandlerThreadVerbTable;
import com.belmevex.pikasmart.utils.word.KindMapHelper;
import com.belmevex.pikasmart.utils.word.MiniKanjiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backs every row, with list index equal to adapter position; hideAdmod and saveSynsets change
     * its items in place.
     */
    private WordJSONObject wordJSONObject;
    private Context context;
    private StringCallback otherWordClickListener;
    private StringCallback speakClickListener;
    private StringCallback speakLongClickListener;
    /**
     * Each synset download is queued together with the MatchesViewHolder that needs it.
     */
    private HandlerThreadSynsets<MatchesViewHolder> handlerThreadSynsets;
    /**
     * Conversions are queued with the adapter position as their token, the same key setVerbTable
     * stores results under.
     */
    private HandlerThreadVerbTable<Integer> handlerThreadVerbTable;
    private String language;
    /**
     * Converted verb tables keyed by adapter position; whether a position has an entry decides if
     * a bind shows the table or queues a conversion. Entries are only ever added.
     */
    private SparseArray<List<VerbObj>> verbTable = new SparseArray<>();

    public WordSearchAdapter(Context context, WordJSONObject wordJSONObject, StringCallback otherWordClickListener, StringCallback speakClickListener, StringCallback speakLongClickListener,
                             HandlerThreadSynsets<MatchesViewHolder> handlerThreadSynsets, HandlerThreadVerbTable<Integer> handlerThreadVerbTable, String language) {
        this.context = context;
        this.wordJSONObject = wordJSONObject;
        this.otherWordClickListener = otherWordClickListener;
        this.speakLongClickListener = speakLongClickListener;
        this.speakClickListener = speakClickListener;
        this.handlerThreadSynsets = handlerThreadSynsets;
        this.handlerThreadVerbTable = handlerThreadVerbTable;
        this.language = language;
    }

    @Override
    public int getItemViewType(int position) {
        if (wordJSONObject != null) {
            if (!wordJSONObject.getData().get(position).isMatches())
                return 1;
            return 0;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 gets the compact layout.
        if (viewType == 0) {
            return new MatchesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_word_matches, parent, false));
        }
        return new OthersViewHolder(LayoutInflater.from(context).inflate(R.layout.item_word_other, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // A position past the end of the list binds nothing, so the holder keeps whatever it
        // showed before.
        if (position < wordJSONObject.getData().size()) {
            final WordJSONObject.Datum item = wordJSONObject.getData().get(position);
            // The word is preferred; an entry whose word is null or empty falls back to its
            // phonetic, which may itself be null. For example, an empty word with phonetic "abc"
            // gives text "abc".
            final String text = item.getWord() != null && !item.getWord().isEmpty() ? item.getWord() : item.getPhonetic();
            if (item.isMatches()) {
                MatchesViewHolder matchesViewHolder = (MatchesViewHolder) holder;
                setupMatchesViewHolder(matchesViewHolder, item);
                // The ad slot is shown only on row 0 and only while getShowAdmod() is false;
                // hideAdmod sets it to true and rebinds row 0. Recycled holders at other positions
                // are set to GONE explicitly.
                if (position == 0 && !item.getShowAdmod()) {
                    matchesViewHolder.containerAdViewMedium.setVisibility(View.VISIBLE);
                } else {
                    matchesViewHolder.containerAdViewMedium.setVisibility(View.GONE);
                }
                setupHandleMean(matchesViewHolder, item.getMeans());
                setupHandlerVerbTable(matchesViewHolder, item, position);
                setupHandleDownloadSynsets(matchesViewHolder, text, item.getSynsetArrayList());
            } else {
                setupOtherViewHoler((OthersViewHolder) holder, item);
            }
            // Every row gets this listener, but it acts only for non-match rows with non-empty
            // text, so tapping a full card does nothing here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.isMatches() && text != null && !text.isEmpty())
                        AnimationHelper.ScaleAnimation(v, otherWordClickListener, text);
                }
            });
        }
    }

    private void setupHandleMean(MatchesViewHolder holder, ArrayList<WordJSONObject.Mean> means) {
        // A null list and an empty list both hide the view; otherwise a new MeanAdapter is built
        // on every bind rather than reused from the recycled holder.
        if (means != null) {
            if (means.isEmpty()) holder.rv_mean.setVisibility(View.GONE);
            else {
                holder.rv_mean.setLayoutManager(new LinearLayoutManager(context));
                holder.rv_mean.setHasFixedSize(true);
                // With nested scrolling off, the inner list lays out in full inside the outer one
                // instead of scrolling on its own.
                holder.rv_mean.setNestedScrollingEnabled(false);
                holder.rv_mean.setAdapter(new MeanAdapter(context, means, speakClickListener));
                holder.rv_mean.setVisibility(View.VISIBLE);
            }
        } else {
            holder.rv_mean.setVisibility(View.GONE);
        }
    }

    private void setupHandlerVerbTable(MatchesViewHolder holder, WordJSONObject.Datum item, int position) {
        // A cached table is shown with a fresh VerbAdapter; otherwise the section stays hidden and
        // a conversion is queued. Every bind without a cached table queues again, so one position
        // can be queued several times before its result arrives.
        if (verbTable.get(position) != null) {
            holder.verbTableRv.setLayoutManager(new LinearLayoutManager(context));
            holder.verbTableRv.setHasFixedSize(true);
            holder.verbTableRv.setNestedScrollingEnabled(false);
            VerbAdapter verbAdapter = new VerbAdapter(verbTable.get(position), context);
            holder.verbTableRv.setAdapter(verbAdapter);
            holder.verbTableLayout.setVisibility(View.VISIBLE);
        } else {
            holder.verbTableLayout.setVisibility(View.GONE);
            // When the result comes back through setVerbTable, notifyItemChanged rebinds this row
            // into the cached branch above.
            handlerThreadVerbTable.queueConvertVerbTable(position, item);
        }
    }

    private void setupOtherViewHoler(OthersViewHolder holder, WordJSONObject.Datum item) {
        // Only a null word hides the view; an empty word is still shown, as empty text.
        if (item.getWord() != null) {
            holder.wordTextView.setText(item.getWord());
            holder.wordTextView.setVisibility(View.VISIBLE);
        } else {
            holder.wordTextView.setText("");
            holder.wordTextView.setVisibility(View.GONE);
        }
        // Spaces become "; " and the result is wrapped in corner brackets, so phonetic "ab cd"
        // shows as 「ab; cd」. This method never changes the phonetic view's visibility.
        if (item.getPhonetic() != null && !item.getPhonetic().isEmpty())
            holder.phoneticTextView.setText("「" + item.getPhonetic().replaceAll(" ", "; ") + "」");
        else
            holder.phoneticTextView.setText("");
        // The compact row shows only the first meaning's text.
        if (item.getMeans() != null && !item.getMeans().isEmpty()) {
            holder.meanTextView.setText(item.getMeans().get(0).getMean());
            holder.meanTextView.setVisibility(View.VISIBLE);
        } else {
            holder.meanTextView.setText("");
            holder.meanTextView.setVisibility(View.GONE);
        }
    }

    private void setupMatchesViewHolder(final MatchesViewHolder holder, WordJSONObject.Datum item) {
        //Setup word & phonetic
        if (item.getWord() != null) {
            holder.wordTextView.setText(item.getWord());
            holder.wordTextView.setVisibility(View.VISIBLE);
        } else {
            holder.wordTextView.setText("");
            holder.wordTextView.setVisibility(View.GONE);
        }
        if (item.getPhonetic() != null && !item.getPhonetic().isEmpty()) {
            String txt_phonetic = "「" + item.getPhonetic().replaceAll(" ", "; ") + "」";
            String minikanji=MiniKanjiHelper.getMiniKanji(item.getWord());
            // The mini-kanji suffix is appended only for the "javi" language and only when the
            // helper returns a non-empty string.
            if (!minikanji.equals("") && language.equals("javi")) {
                txt_phonetic+=minikanji;
            }
            holder.phoneticTextView.setText(txt_phonetic);
            holder.phoneticTextView.setVisibility(View.VISIBLE);
        } else {
            holder.phoneticTextView.setText("");
            holder.phoneticTextView.setVisibility(View.GONE);
        }
        //Setup kinds of the means
        if (item.getMeans() != null && !item.getMeans().isEmpty()) {
            // The type line lists only the meanings' kinds; convertMeansWord builds them as HTML,
            // and Html.fromHtml turns that back into styled text.
            String txt_means = convertMeansWord(item.getMeans());
            holder.typeTextView.setText(Html.fromHtml(txt_means), TextView.BufferType.SPANNABLE);
            holder.typeTextView.setVisibility(View.VISIBLE);
        } else {
            holder.typeTextView.setText("");
            holder.typeTextView.setVisibility(View.GONE);
        }
        //Setup synset
        if (item.getSynsetArrayList() != null && !item.getSynsetArrayList().isEmpty()) {
            // This runs on every bind that has synsets, and setupHandleDownloadSynsets then calls
            // setupSynsetLayout again with the same list.
            holder.setupSynsetLayout(item.getSynsetArrayList());
            holder.synsetLayout.setVisibility(View.VISIBLE);
        } else {
            holder.synsetLayout.setVisibility(View.GONE);
        }
        // Uses the same word-or-phonetic rule as onBindViewHolder, recomputed here so the speaker
        // listeners can capture it.
        final String text = item.getWord() != null && !item.getWord().isEmpty() ? item.getWord() : item.getPhonetic();
        holder.frame_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click lands on the frame, but the speaker icon is the view handed to the
                // animation along with speakClickListener and text; text can be null when both
                // word and phonetic are missing.
                AnimationHelper.ScaleAnimation(holder.btn_speaker, speakClickListener, text);
            }
        });
        holder.frame_speak.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when no long-click listener is set leaves the long press
                // unconsumed, so the view's normal long-click handling goes on.
                if (speakLongClickListener != null) {
                    speakLongClickListener.execute(text);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Storing the list and rebinding the row makes setupHandlerVerbTable take its cached branch.
     * Storing null leaves the position looking uncached, so the next bind queues it again.
     */
    public void setVerbTable(List<VerbObj> verbTable, int position) {
        this.verbTable.put(position, verbTable);
        notifyItemChanged(position);
    }

    /**
     * Emits each kind group once per run of meanings with an equal kind string, compared only with
     * the last one emitted. Comma-separated codes are trimmed, mapped through
     * KindMapHelper.getKind and joined with ", ". For example, kinds "n", "n", "v, adj" give ☆
     * getKind(n), then two line breaks and ☆ getKind(v), getKind(adj); a later "n" after that
     * would be emitted again.
     */
    private String convertMeansWord(ArrayList<WordJSONObject.Mean> means) {
        StringBuilder txt_means = new StringBuilder();
        String kind_redundant = "";
        for (WordJSONObject.Mean mean : means) {
            // Meanings with a null or empty kind are skipped and do not change kind_redundant.
            if (mean.getKind() != null && !mean.getKind().isEmpty()
                    && !kind_redundant.equals(mean.getKind())) {
                StringBuilder kinds = new StringBuilder();
                for (String kind : mean.getKind().split(",")) {
                    kinds.append(kinds.length() == 0 ? KindMapHelper.getKind(kind.trim()) : ", " + KindMapHelper.getKind(kind.trim()));
                }
                // Each group is wrapped in a fixed-colour font tag, and every group after the
                // first starts with two <br> tags.
                txt_means.append(String.format("<font color = '%s'>%s</font>",
                        "#A32B2E",
                        txt_means.length() == 0 ? "☆ " + kinds : "<br><br>☆ " + kinds));
                kind_redundant = mean.getKind();
            }
        }
        return txt_means.toString();
    }

    private void setupHandleDownloadSynsets(MatchesViewHolder holder, String text, ArrayList<GoogleTranslateJSONObject.Synset> synsetArrayList) {
        // Synsets already stored on the item are rendered directly; otherwise every such bind
        // queues a download with this holder and text. saveSynsets stores a result so that later
        // binds skip the queue.
        if (synsetArrayList != null && !synsetArrayList.isEmpty()) {
            holder.setupSynsetLayout(synsetArrayList);
        } else {
            handlerThreadSynsets.queueDownloadSynsets(holder, text);
        }
    }

    public void hideAdmod() {
        // This assumes the list has at least one item; the true flag makes the next bind of row 0
        // hide its ad slot.
        wordJSONObject.getData().get(0).setShowAdmod(true);
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Counts every data entry, matches and others alike.
        return wordJSONObject.getData().size();
    }

    public void saveSynsets(int position, ArrayList<GoogleTranslateJSONObject.Synset> synsets) {
        // Out-of-range positions are ignored. Nothing is notified, so the stored list shows only
        // the next time this row is bound.
        if (position >= 0 && position < wordJSONObject.getData().size()) {
            WordJSONObject.Datum item = wordJSONObject.getData().get(position);
            item.setSynsetArrayList(synsets);
        }
    }

    /**
     * Full card for a match entry. ButterKnife.bind in the constructor fills every annotated
     * field, so none of them may be read before that call.
     */
    public class MatchesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.word_rl)
        RelativeLayout wordLayout;
        @BindView(R.id.word_tv)
        TextView wordTextView;
        @BindView(R.id.phonetic_tv)
        TextView phoneticTextView;
        @BindView(R.id.type_tv)
        TextView typeTextView;
        @BindView(R.id.rv_mean)
        RecyclerView rv_mean;
        @BindView(R.id.frame_speak)
        FrameLayout frame_speak;
        @BindView(R.id.btn_speaker)
        ImageView btn_speaker;
        @BindView(R.id.verb_table_rl)
        RelativeLayout verbTableLayout;
        @BindView(R.id.title_verb_table)
        TextView titleVerbTable;
        @BindView(R.id.verb_table_rv)
        RecyclerView verbTableRv;
        @BindView(R.id.synset_rl)
        RelativeLayout synsetLayout;
        @BindView(R.id.synset_title_tv)
        TextView synsetTitleTextView;
        @BindView(R.id.synset_pos_tv)
        TextView synsetPosTextView;
        @BindView(R.id.synset_words_tv)
        TextView synsetWordsTextView;
        @BindView(R.id.adViewMedium)
        LinearLayout containerAdViewMedium;
        @BindString(R.string.mazii_dictionary)
        String maziiDict;
        @BindString(R.string.auto_translate)
        String autoTranslate;
        @BindColor(R.color.colorWordMatches)
        int colorWordMatches;
        @BindColor(R.color.colorWordMatchesNight)
        int colorWordMatchesNight;
        @BindColor(R.color.colorKindMatchesNight)
        int colorKindMatchesNight;
        @BindColor(R.color.colorKindMatches)
        int colorKindMatches;
        @BindColor(R.color.colorMeanMatches)
        int colorMeanMatches;
        @BindColor(R.color.colorMeanMatchesNight)
        int colorMeanMatchesNight;
        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextWhite)
        int colorTextGrayNight;
        @BindColor(R.color.colorTextDefault)
        int colorTextDefault;
        @BindColor(R.color.colorTextDefaultNight)
        int colorTextDefaultNight;
        @BindColor(R.color.colorWhite)
        int colorBackground;
        @BindDrawable(R.drawable.bg_round_rect)
        Drawable bg_round_rect;
        @BindString(R.string.synonym_of)
        String synonymOf;

        MatchesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The tint comes from the clWhite theme attribute through GlobalHelper, with
            // colorBackground also passed in, and the same colour goes on all three section
            // backgrounds.
            int bgColor = GlobalHelper.resolveColorByStyle(context, R.attr.clWhite, colorBackground);
            // Each of the three layouts gets its own copy of the drawable with the same tint.
            bg_round_rect.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
            wordLayout.setBackground(bg_round_rect);
            // newDrawable() builds a separate Drawable from the shared constant state, and
            // mutate() keeps changes made to it from reaching the others; getConstantState() must
            // return non-null for this to work.
            Drawable verbTableBg = bg_round_rect.getConstantState().newDrawable().mutate();
            verbTableBg.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
            verbTableLayout.setBackground(verbTableBg);
            Drawable synsetBg = bg_round_rect.getConstantState().newDrawable().mutate();
            synsetBg.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
            synsetLayout.setBackground(synsetBg);

            // Every holder creates an AdsmodBanner in containerAdViewMedium, including holders
            // whose slot is later hidden; the cast requires the adapter's context to be an
            // Activity.
            AdsmodBanner adsmodBanner = new AdsmodBanner((Activity) context);
            adsmodBanner.createBanner(containerAdViewMedium, true);
        }

        /**
         * Collects the parts of speech and the synonyms of every entry into comma-separated lists.
         * For example, synsets with pos "noun" and "verb" whose entries list [big, large] and
         * [huge] give "noun, verb" and "big, large, huge".
         */
        public void setupSynsetLayout(ArrayList<GoogleTranslateJSONObject.Synset> synsets) {
            StringBuilder pos = new StringBuilder();
            StringBuilder synonym = new StringBuilder();
            String header = "";
            for (GoogleTranslateJSONObject.Synset synset : synsets) {
                // The header is formatted from the first synset and is not rebuilt once it is
                // non-empty, so later base forms never appear in it.
                if (header.isEmpty()) {
                    header = String.format(synonymOf, synset.getBaseForm());
                }
                pos.append(pos.length() == 0 ? synset.getPos() : ", " + synset.getPos());
                if (synset.getEntry() != null && !synset.getEntry().isEmpty()) {
                    for (GoogleTranslateJSONObject.Entry2 entry2 : synset.getEntry()) {
                        if (entry2.getSynonym() != null && !entry2.getSynonym().isEmpty()) {
                            for (String syn : entry2.getSynonym()) {
                                synonym.append(synonym.length() == 0 ? syn : ", " + syn);
                            }
                        }
                    }
                }
            }
            // The section is hidden only when header, pos and synonyms are all empty, as with an
            // empty list.
            if (header.isEmpty() && pos.length() == 0 && synonym.length() == 0) {
                synsetLayout.setVisibility(View.GONE);
            } else {
                // The header goes through Html.fromHtml, so markup in synonymOf or in a base form
                // is rendered rather than shown literally.
                synsetTitleTextView.setText(Html.fromHtml(header), TextView.BufferType.SPANNABLE);
                synsetPosTextView.setText(pos.toString());
                makeSynsetClickableTextView(synonym.toString());
                synsetLayout.setVisibility(View.VISIBLE);
            }
        }

        private void makeSynsetClickableTextView(String synset) {
            SpannableString spanString = new SpannableString(synset);
            // Each run of \w characters becomes its own link. In Java \w matches only ASCII
            // letters, digits and underscore, so "ice cream" gives two links and words with other
            // letters get split or get none.
            Matcher matcher = Pattern.compile("\\w+").matcher(spanString);
            while (matcher.find()) {
                final String tag = matcher.group(0);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View tv) {
                        // A tapped synonym goes to otherWordClickListener, the same callback
                        // compact rows use.
                        if (otherWordClickListener != null && tag != null) {
                            otherWordClickListener.execute(tag);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                    }
                };
                // With EXCLUSIVE_EXCLUSIVE the span does not grow when text is inserted at either
                // edge.
                spanString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            synsetWordsTextView.setText(spanString);
            // Without LinkMovementMethod the TextView would not pass clicks on to the spans.
            synsetWordsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Compact row for a non-match entry; only the root background is styled here, and
     * setupOtherViewHoler sets the text.
     */
    public class OthersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.word_tv)
        TextView wordTextView;
        @BindView(R.id.phonetic_tv)
        TextView phoneticTextView;
        @BindView(R.id.mean_tv)
        TextView meanTextView;
        @BindColor(R.color.colorTextDefault)
        int colorDefault;
        @BindColor(R.color.colorTextDefaultNight)
        int colorDefaultNight;
        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextWhite)
        int colorTextGrayNight;
        @BindDrawable(R.drawable.bg_round_rect)
        Drawable bg_round_rect;
        @BindColor(R.color.colorWhite)
        int colorBackground;

        OthersViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Uses the same theme-based tint as the full card, applied to the single bound
            // drawable that becomes the root background.
            int bgColor = GlobalHelper.resolveColorByStyle(context, R.attr.clWhite, colorBackground);
            bg_round_rect.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
            rootView.setBackground(bg_round_rect);
        }
    }
}
