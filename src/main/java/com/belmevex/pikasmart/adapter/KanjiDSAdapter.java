/*
 * Shows one card per kanji result in a RecyclerView. onBindViewHolder fills the text fields from
 * the result. It draws the stroke SVG if markup for that position is cached; otherwise it clears
 * the canvas and queues a fetch on HandlerThreadSVG using the kanji's hex code. setSVG stores
 * returned markup and rebinds that row, so the second bind takes the cached branch. addData
 * appends results, and hideAdmod hides the ad container on the first card by flipping that item's
 * flag.
 */
package com.belmevex.pikasmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.word.KanjiJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.StringHelper;
import com.belmevex.pikasmart.utils.word.HandlerThreadSVG;
import com.belmevex.pikasmart.view.SVGCanvasView;

import java.util.List;

/**
 * Adapter for kanji detail search results. Stroke-order SVG markup is cached by adapter position
 * in svgByPosition, and each row draws from that cache.
 */
public class KanjiDSAdapter extends RecyclerView.Adapter<KanjiDSAdapter.ViewHolder> {

    /**
     * addData grows this list in place, so the list passed in must support addAll.
     */
    private List<KanjiJSONObject.Result> items;
    private Context context;
    /**
     * Each bind overwrites this with the holder just bound, and the rest of the bind reads the
     * views through this field.
     */
    private ViewHolder viewHolder;
    /**
     * Each queued request carries the adapter position, and that position is the key setSVG
     * expects.
     */
    private HandlerThreadSVG handlerThreadSVG;

    /**
     * Keys are adapter positions, not kanji. A position with no entry makes its bind clear the
     * canvas and queue a fetch.
     */
    private SparseArray<String> svgByPosition = new SparseArray<>();

    public KanjiDSAdapter(HandlerThreadSVG handlerThreadSVG, Context context, List<KanjiJSONObject.Result> items) {
        this.context = context;
        this.items = items;
        this.handlerThreadSVG = handlerThreadSVG;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kanji_detail_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // A position at or beyond items.size() binds nothing, so the row keeps whatever it showed
        // before.
        int i = position;
        if (i < items.size()) {
            final KanjiJSONObject.Result _item = items.get(position);
            this.viewHolder = viewHolder;
            // The ad shows only on position 0 while showAdmod is false, so a true flag means the
            // ad has been hidden. For example, position 0 with the flag false gets VISIBLE, and
            // position 3 gets GONE whatever its flag.
            if (i == 0 && !_item.getShowAdmod()) {
                this.viewHolder.containerAdViewMedium.setVisibility(View.VISIBLE);
            } else {
                this.viewHolder.containerAdViewMedium.setVisibility(View.GONE);
            }

            if (_item.getKanji() != null) {
                this.viewHolder.kanjiTv.setText(this.viewHolder.kanji + ": " + _item.getKanji());
                // The hex form of the kanji is the key used to request its stroke drawing.
                String chinese_hex = StringHelper.stringToHex(_item.getKanji());
                // On the cached branch the redraw button is shown. Until markup exists the button
                // stays hidden, so redraw is never offered on an empty canvas.
                if (svgByPosition.get(i) != null) {
                    if (svgByPosition.get(i) != null) {
                        this.viewHolder.svgView.init(svgByPosition.get(i));
                        this.viewHolder.redrawBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Clearing matters because a recycled holder may still show another kanji's
                    // strokes while the fetch is pending.
                    this.viewHolder.svgView.clear();
                    this.viewHolder.redrawBtn.setVisibility(View.GONE);
                    // pad four-digit hex codes to five digits
                    handlerThreadSVG.queueGetSVG(i, chinese_hex.length() == 4 ? "0" + chinese_hex : chinese_hex);
                }

                // The listener is replaced on every bind. It reads the cache at click time, not at
                // bind time.
                this.viewHolder.redrawBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The redraw happens in the callback of the 0.94 scale animation, which
                        // re-initialises the canvas from the cached markup.
                        AnimationHelper.ScaleAnimation(viewHolder.redrawBtn, new VoidCallback() {
                            @Override
                            public void execute() {
                                if (svgByPosition.get(position) != null) {
                                    viewHolder.svgView.init(svgByPosition.get(position));
                                }
                            }
                        }, 0.94f);
                    }
                });
            }

            // Readings are stored separated by pipes and shown separated by commas; for example
            // "a|b" becomes "a, b". When the value is null the line is hidden.
            if (_item.getKun() != null) {
                this.viewHolder.kunTv.setVisibility(View.VISIBLE);

                // replaceAll takes a regex, so the pipe is escaped. The contains check just skips
                // the replace when there is no pipe.
                String _kun = _item.getKun().contains("|") ? _item.getKun().replaceAll("\\|", ", ") : _item.getKun();

                this.viewHolder.kunTv.setText(String.format(this.viewHolder.kun, _kun));
            } else {
                this.viewHolder.kunTv.setVisibility(View.GONE);
            }

            if (_item.getOn() != null) {
                this.viewHolder.onTv.setVisibility(View.VISIBLE);

                String _on = _item.getOn().contains("|") ? _item.getOn().replaceAll("\\|", ", ") : _item.getOn();

                this.viewHolder.onTv.setText(String.format(this.viewHolder.on, _on));
            } else {
                this.viewHolder.onTv.setVisibility(View.GONE);
            }

            // Unlike kun and on, stroke count and level have no visibility branch and are always
            // formatted into their lines.
            this.viewHolder.strokeCountTv.setText(String.format(this.viewHolder.strokeCount, _item.getStrokeCount()));
            this.viewHolder.levelJlptTv.setText(String.format(this.viewHolder.levelJLPT, _item.getLevel()));

            // A null meaning is replaced on the item itself, so the meaning line still shows and
            // later binds see "".
            if (_item.getMean() == null)
                _item.setMean("");

            String _mean = _item.getMean().contains("|") ? _item.getMean().replaceAll("\\|", ", ") : _item.getMean();

            this.viewHolder.meanTv.setText(String.format(this.viewHolder.mean, _mean));

            // The examples label is placed between fixed characters written as escapes.
            // Html.fromHtml then turns any HTML tags in that label into styled text.
            Spanned htmlText = Html.fromHtml(String.format("\uD83C\uDDEF\uD83C\uDDF5 %s \uD83D\uDDE3", viewHolder.examples));
            viewHolder.textExampleTv.setText(htmlText, TextView.BufferType.SPANNABLE);

            // Each bind creates a fresh layout manager and nested adapter. With no examples, both
            // the list and its header are hidden.
            if (_item.getExamples() != null && !_item.getExamples().isEmpty()) {
                this.viewHolder.exampleRv.setVisibility(View.VISIBLE);
                this.viewHolder.textExampleTv.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                this.viewHolder.exampleRv.setLayoutManager(layoutManager);
                // setHasFixedSize tells RecyclerView that changes to the adapter's contents will
                // not change the list's own size.
                this.viewHolder.exampleRv.setHasFixedSize(true);
                this.viewHolder.exampleRv.setAdapter(new ExampleKanjiDSAdapter(context, _item.getExamples()));
            } else {
                this.viewHolder.exampleRv.setVisibility(View.GONE);
                this.viewHolder.textExampleTv.setVisibility(View.GONE);
            }


        }
    }

    /**
     * setSVG(2, markup) stores the markup under key 2, and notifyItemChanged(2) rebinds row 2,
     * which then draws it and shows the redraw button.
     */
    public void setSVG(int position, String svg) {
        svgByPosition.put(position, svg);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input is ignored and nothing is notified. Otherwise the new rows start at the
     * old size; for example, 20 items plus 10 makes the inserted range positions 20 to 29.
     */
    public void addData(List<KanjiJSONObject.Result> _items) {
        if (_items != null && !_items.isEmpty()) {
            int fromPosition = items.size();
            items.addAll(_items);

            notifyItemRangeInserted(fromPosition, _items.size());
        }
    }

    /**
     * At least one item is required, or items.get(0) throws. The flag is set first so that the
     * rebind of row 0 sets the ad container to GONE.
     */
    public void hideAdmod() {
        items.get(0).setShowAdmod(true);
        notifyItemChanged(0);
    }

    /**
     * This is an inner class, not a static one, so its constructor can read the adapter's context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootView_ll)
        LinearLayout rootView;

        @BindView(R.id.ln_rootView)
        LinearLayout lnRootView;

        @BindString(R.string.kanji)
        String kanji;

        @BindString(R.string.levelJLPT)
        String levelJLPT;

        @BindString(R.string.strokeCount)
        String strokeCount;

        @BindString(R.string.mean)
        String mean;

        @BindString(R.string.kun)
        String kun;

        @BindString(R.string.on)
        String on;

        @BindString(R.string.examples)
        String examples;

        @BindDrawable(R.drawable.bg_round_rect)
        Drawable bg_round_rect;

        @BindColor(R.color.colorTextGray)
        int colorTextGray;

        @BindColor(R.color.colorTextWhite)
        int colorTextGrayNight;

        @BindColor(R.color.colorAccent)
        int colorAccentNight;

        @BindColor(R.color.colorPrimary)
        int colorPrimary;

        @BindColor(R.color.colorWhite)
        int colorWhite;

        @BindView(R.id.kanji_tv)
        TextView kanjiTv;

        @BindView(R.id.kun_tv)
        TextView kunTv;

        @BindView(R.id.on_tv)
        TextView onTv;

        @BindView(R.id.stroke_count_tv)
        TextView strokeCountTv;

        @BindView(R.id.level_jlpt_tv)
        TextView levelJlptTv;

        @BindView(R.id.mean_tv)
        TextView meanTv;

        @BindView(R.id.text_example_tv)
        TextView textExampleTv;

        @BindView(R.id.redraw_tv)
        TextView redrawTv;

        @BindView(R.id.redraw_ll)
        LinearLayout redrawBtn;

        @BindView(R.id.content_ll)
        LinearLayout content;

        @BindView(R.id.content_svg)
        LinearLayout contentSVG;

        @BindView(R.id.content_example_ll)
        LinearLayout contentExample;

        @BindView(R.id.svg_view)
        SVGCanvasView svgView;

        @BindView(R.id.example_rv)
        RecyclerView exampleRv;

        @BindView(R.id.redraw_ib)
        ImageView redrawIb;

        @BindView(R.id.adViewMedium)
        LinearLayout containerAdViewMedium;

        /**
         * ButterKnife.bind must run first, because the lines below use colorWhite, bg_round_rect,
         * lnRootView and containerAdViewMedium.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The color resolved from the clWhite theme attribute tints the rounded background.
            // SRC_ATOP recolors only the drawable's drawn pixels, so its shape is kept.
            int bgColor = GlobalHelper.resolveColorByStyle(context, com.belmevex.pikasmart.R.attr.clWhite, colorWhite);
            bg_round_rect.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
            lnRootView.setBackground(bg_round_rect);

            // The cast throws if the adapter was built with a context that is not an Activity. A
            // banner is created for every holder, including those whose ad container will stay
            // GONE.
            AdsmodBanner adsmodBanner = new AdsmodBanner((Activity) context);
            adsmodBanner.createBanner(containerAdViewMedium, true);
        }
    }
}
