/*
 * Binds search-result songs into rows with a thumbnail, length, view count, original and localized
 * names, and a colored level tag. The constructor reads the localized strings, tag backgrounds and
 * language code once, and convert reuses them for every row.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchVideoAdapter extends BaseQuickAdapter<SongsJSONObject.Song, BaseViewHolder> {

    private String easy;
    private String medium;
    private String difficult;
    private String language_code;

    /**
     * Separately mutated copies of one background resource, each tinted with its level color in
     * the constructor so tinting one does not affect the others.
     */
    private Drawable bgTagEasy;
    private Drawable bgTagMedium;
    private Drawable bgTagDifficult;

    public SearchVideoAdapter(@Nullable List<SongsJSONObject.Song> data, Context context) {
        super(R.layout.item_song_more, data);
        int colorEasy = context.getResources().getColor(R.color.colorEasy);
        int colorMedium = context.getResources().getColor(R.color.colorMedium);
        int colorDifficult = context.getResources().getColor(R.color.colorDifficult);

        easy = context.getResources().getString(R.string.easy);
        medium = context.getResources().getString(R.string.medium);
        difficult = context.getResources().getString(R.string.difficult);

        bgTagEasy = context.getResources().getDrawable(R.drawable.background_tag_tv).mutate();
        bgTagMedium = context.getResources().getDrawable(R.drawable.background_tag_tv).mutate();
        bgTagDifficult = context.getResources().getDrawable(R.drawable.background_tag_tv).mutate();
        ((GradientDrawable) bgTagEasy).setColor(colorEasy);
        ((GradientDrawable) bgTagMedium).setColor(colorMedium);
        ((GradientDrawable) bgTagDifficult).setColor(colorDifficult);

        // Read once here; convert uses the "vn" value to choose the Vietnamese name.
        language_code = context.getResources().getString(R.string.language_code);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongsJSONObject.Song item) {
        // A null item is skipped, so the recycled row keeps its previous contents.
        if (item != null) {
            Picasso.get().load(item.getThumbnail()).placeholder(R.drawable.img_loading)
                    .into((ImageView) helper.getView(R.id.image_video));
            if (item.getView() == null) item.setView(0);
            // Counts of 1000 or more are shown in thousands with a comma. For example, 2560
            // becomes 256 by integer division, then 256 / 100.0 = 2.56, shown as "2,56K".
            String numSeen = item.getView() >= 1000 ? String.valueOf((double)(Math.round(item.getView() / 10)) / 100).replace(".", ",") + "K"
                    : String.valueOf(item.getView());
            String nameSong = "";
            boolean isLanguageVN = language_code.equals("vn");

            // Vietnamese uses nameVn only. Other languages prefer a non-blank English name and
            // fall back to nameRo, leaving empty text when the chosen name is null.
            if (isLanguageVN) {
                if (item.getNameVn() != null)
                    nameSong = item.getNameVn();
            } else {
                if (item.getNameEn() != null && item.getNameEn().trim().length() != 0)
                    nameSong = item.getNameEn();
                else {
                    if (item.getNameRo() != null)
                        nameSong = item.getNameRo();
                }
            }

            helper.setText(R.id.time_tv, item.getVideoLength())
                    .setText(R.id.num_seen_tv,numSeen)
                    .setText(R.id.tv_name_song, item.getName())
                    .setText(R.id.tv_name_song_vn, nameSong);

            // Levels 11, 12 and 13 map to the easy, medium and difficult labels and tints; any
            // other level is shown as easy.
            switch (item.getLevelId()) {
                case 11:
                    helper.setText(R.id.tag_tv, easy);
                    helper.getView(R.id.tag_tv).setBackground(bgTagEasy);
                    break;
                case 12:
                    helper.setText(R.id.tag_tv, medium);
                    helper.getView(R.id.tag_tv).setBackground(bgTagMedium);
                    break;
                case 13:
                    helper.setText(R.id.tag_tv, difficult);
                    helper.getView(R.id.tag_tv).setBackground(bgTagDifficult);
                    break;
                default:
                    helper.setText(R.id.tag_tv, easy);
                    helper.getView(R.id.tag_tv).setBackground(bgTagEasy);
                    break;
            }
        }
    }
}
