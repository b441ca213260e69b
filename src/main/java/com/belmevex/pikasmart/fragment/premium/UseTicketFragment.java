/*
 * Shows a dialog that offers to spend one ticket on a song. Its arguments hold the song JSON, the
 * launch JSON and a play type. From these it fills a header with the thumbnail, name, length and
 * difficulty tag, and it themes the views by the saved night setting. The watch button either
 * opens DetailVideoActivity, lowers the stored ticket count and posts an event bus notice, or, for
 * a nonzero type, only runs the callback; both paths then dismiss. The preview link toggles a
 * bottom panel, and while no rows are held it fetches lyric rows off the main thread, cleans them
 * and hands them to PreViewAdapter together with a furigana worker thread that is started in setUI
 * and quit in onDestroyView.
 */
package com.belmevex.pikasmart.fragment.premium;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailVideoActivity;
import com.belmevex.pikasmart.adapter.PreViewAdapter;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.GetDataHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventPlayVideoHelper;
import com.belmevex.pikasmart.utils.video.HandlerThreadFurigana;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UseTicketFragment extends DialogFragment {
    @BindView(R.id.imv_back_tick)
    ImageView imv_back_tick;
    @BindView(R.id.imv_error)
    ImageView imv_error;
    @BindView(R.id.imv_time_tick)
    ImageView imv_time_tick;
    @BindView(R.id.layout_time) LinearLayout layout_time;
    @BindView(R.id.layout_error) LinearLayout layout_error;
    @BindView(R.id.tv_name_song_tick) TextView tv_name_song_tick;
    @BindView(R.id.tv_time_tick) TextView tv_time_tick;
    @BindView(R.id.tv_diffi_tick) TextView tv_diffi_tick;
    @BindView(R.id.tv_watch_tick) TextView tv_watch_tick;
    @BindView(R.id.tv_watch) TextView tv_watch;
    @BindView(R.id.tv_skip) TextView tv_skip;
    @BindView(R.id.tv_error) TextView tv_error;
    @BindView(R.id.layout_watch_ticket) RelativeLayout relativeLayout;
    @BindView(R.id.progress_bar_tick) ProgressBar progress_bar_tick;
    @BindView(R.id.rv_watch_tick) RecyclerView rv_watch_tick;
    @BindView(R.id.layout_bottom) FrameLayout layout_bottom;

    @BindString(R.string.easy) String easy;
    @BindString(R.string.medium) String medium;
    @BindString(R.string.difficult) String difficult;
    @BindString(R.string.text_watch_with_ticket) String watch_with_ticket;
    @BindString(R.string.text_skip) String skip;
    @BindString(R.string.text_collapse) String collapse;
    @BindString(R.string.text_preview) String preview;
    @BindString(R.string.text_no_ticket) String no_ticket;
    @BindString(R.string.error) String text_error;

    @BindDrawable(R.drawable.img_loading) Drawable img_loading;
    @BindDrawable(R.drawable.hg_error) Drawable hg_error;
    @BindDrawable(R.drawable.background_tag_tv) Drawable bgTagEasy;
    @BindDrawable(R.drawable.background_tag_tv) Drawable bgTagMedium;
    @BindDrawable(R.drawable.background_tag_tv) Drawable bgTagDifficult;
    @BindDrawable(R.drawable.ic_clock_night) Drawable ic_clock_night;
    @BindDrawable(R.drawable.ic_clock_2) Drawable ic_clock;

    @BindColor(R.color.colorEasy) int colorEasy;
    @BindColor(R.color.colorMedium) int colorMedium;
    @BindColor(R.color.colorDifficult) int colorDifficult;
    @BindColor(R.color.colorWhite) int colorWhite;
    @BindColor(R.color.colorBlack) int colorBlack;
    @BindColor(R.color.colorBlue) int colorBlue;
    @BindColor(R.color.colorBackground_Yami) int colorBackNight;

    /**
     * Parsed from the arguments in getData; startWatchVideo reads its id and serializes it back
     * into the launch intent.
     */
    private SongsJSONObject.Song song;
    private int id = 0;
    private String name = "";
    private String time = "";
    /**
     * Starts at 11, which setUI turns into the easy tag; only 11, 12 and 13 pick a tag, and any
     * other level leaves the tag view as the layout defines it.
     */
    private int diff = 11;
    private String thumbail = "";

    /**
     * Read from preferences in onCreateView and written back after each decrement in the type 0
     * watch path.
     */
    private int countTicket = 0;

    /**
     * Kept as raw text and parsed into DataToSendVideo only when a video is launched.
     */
    private String jSon = "";
    private int type = 0; // 0: watch the video here; otherwise only run the callback
    /**
     * Set only through Instance, not stored in the arguments. With type 0 it runs from onDismiss;
     * with any other type it runs from the watch button.
     */
    private VoidCallback voidCallback;
    private boolean isNight;

    private TextPaint textPaint;
    /**
     * Created and started in setupHandlerFurigana, passed to every adapter built in onPost, and
     * quit in onDestroyView.
     */
    private HandlerThreadFurigana<PreViewAdapter.ViewHolder> threadFurigana;
    /**
     * Holds the kept lyric rows across panel toggles; while it is empty, opening the panel starts
     * a fetch.
     */
    private ArrayList<LyricJSONObject.Datum> data;
    private PreferenceHelper preferenceHelper;
    private SpannableString spannablePreview;
    private SpannableString spannableCollapse;
    /**
     * False while the panel is hidden; showPreView opens the panel when this is false and flips
     * the flag after either branch.
     */
    private boolean isCollapse;
    /**
     * Raised just before a fetch starts and cleared in onPost, so reopening the panel during a
     * fetch does not start a second one.
     */
    private boolean isLoading;

    private void setVoidCallback(VoidCallback voidCallback) {
        this.voidCallback = voidCallback;
    }

    /**
     * Puts the type, the song JSON and the launch JSON into the arguments under the keys that
     * getData reads back. The callback goes into a field, not the Bundle.
     */
    public static UseTicketFragment Instance(int ktype, String jSon, String songJSon, VoidCallback callback) {
        Bundle intent = new Bundle();
        UseTicketFragment useTicketFragment = new UseTicketFragment();
        intent.putInt("TYPE_PLAY", ktype);
        intent.putString("SONG", songJSon);
        intent.putString("jSonInfor", jSon);

        useTicketFragment.setArguments(intent);
        useTicketFragment.setVoidCallback(callback);

        return useTicketFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root =  inflater.inflate(R.layout.fragment_use_ticket, container, false);
        ButterKnife.bind(this, root);

        // Opens the named preference store; the ticket count and the theme are read once per
        // created view.
        preferenceHelper = new PreferenceHelper(getContext(),"eup.mobi.pikasmart");
        countTicket = preferenceHelper.getCountTicket();
        // Any theme value other than 0 counts as night.
        isNight = !(preferenceHelper.getTheme() == 0);

        // A fresh list on each view creation, so rows fetched for an earlier view are not reused.
        data = new ArrayList<>();

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before setUI, which reads the name, time, level and thumbnail that getData
        // fills. setupTheme only needs the bound views and isNight from onCreateView.
        getData();
        setupTheme();

        // setup UI
        setUI();

    }

    private void setUI() {
        // A nonempty thumbnail loads through Picasso with the loading drawable as placeholder; an
        // empty one shows the error image.
        if(thumbail.length() > 0) Picasso.get().load(thumbail).placeholder(img_loading).into(imv_back_tick);
        else imv_back_tick.setImageDrawable(hg_error);

        tv_name_song_tick.setText(name.trim());
        // A null length hides the whole time row instead of showing empty text.
        if(time == null) layout_time.setVisibility(View.GONE);
        else {
            layout_time.setVisibility(View.VISIBLE);
            tv_time_tick.setText(time.trim());
        }

        ((GradientDrawable)bgTagEasy.mutate()).setColor(colorEasy);
        ((GradientDrawable)bgTagMedium.mutate()).setColor(colorMedium);
        ((GradientDrawable)bgTagDifficult.mutate()).setColor(colorDifficult);

        // Picks background and label by level id, for example 12 gives the medium color and text.
        switch (diff) {
            case 11:
                tv_diffi_tick.setBackground(bgTagEasy);
                tv_diffi_tick.setText(easy);
                break;
            case 12:
                tv_diffi_tick.setBackground(bgTagMedium);
                tv_diffi_tick.setText(medium);
                break;
            case 13:
                tv_diffi_tick.setBackground(bgTagDifficult);
                tv_diffi_tick.setText(difficult);
                break;
        }

        tv_watch_tick.setText(watch_with_ticket);
        imv_time_tick.setImageDrawable(isNight ? ic_clock_night : ic_clock);

        // The preview and collapse texts are kept in fields because showPreView swaps them on each
        // toggle; the skip text is set once.
        spannablePreview = new SpannableString(preview);
        spannablePreview.setSpan(new UnderlineSpan(), 0, spannablePreview.length(), 0);
        tv_watch.setText(spannablePreview);

        spannableCollapse = new SpannableString(collapse);
        spannableCollapse.setSpan(new UnderlineSpan(), 0, spannableCollapse.length(), 0);

        SpannableString spannableSkip = new SpannableString(skip);
        spannableSkip.setSpan(new UnderlineSpan(), 0, spannableSkip.length(), 0);
        tv_skip.setText(spannableSkip);

        rv_watch_tick.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_watch_tick.setHasFixedSize(true);

        // Started here so the worker exists before onPost builds any adapter that needs it.
        setupHandlerFurigana();
    }

    private void startWatchVideo() {
        // Parsed on every launch. A null or missing argument gives a null object, and then only
        // the SONG extra is sent.
        DataToSendVideo dataToSendVideo = new Gson().fromJson(jSon, DataToSendVideo.class);
        Intent intent = new Intent(getContext(), DetailVideoActivity.class);
        intent.putExtra("SONG", new Gson().toJson(song));
        if(dataToSendVideo != null) {
            intent.putExtra("VIDEO_TYPE", dataToSendVideo.getVideo_type());
            intent.putExtra("SONG_ID", song.getId());
            intent.putExtra("TYPE", dataToSendVideo.getType());
            // URL, PARAM and POSITION are added only when the launch type is 1.
            if(dataToSendVideo.getType() == 1) {
                intent.putExtra("URL", dataToSendVideo.getUrl());
                intent.putExtra("PARAM", dataToSendVideo.getParam());
                intent.putExtra("POSITION", dataToSendVideo.getPosition());
            }

        }
        startActivity(intent);
    }

    @OnClick({R.id.tv_watch_tick, R.id.tv_watch, R.id.tv_skip})
    void onClick(View v) {
        // The id switch runs inside the animation callback, after the view has scaled to 0.96.
        AnimationHelper.ScaleAnimation(v, () -> {

            switch (v.getId()) {
                case R.id.tv_watch_tick:
                    if(type == 0) {
                        startWatchVideo();
                        // Pre-decrement stores the new value in both the field and preferences,
                        // for example 3 becomes 2.
                        preferenceHelper.setCountTicket(--countTicket);
                        EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.WATCHSONGWITHTICKET));
                    } else {
                        if(voidCallback != null) {
                            voidCallback.execute();
                        }
                    }
                    // Dismissing triggers onDismiss; for type 0 the callback runs there, and for
                    // other types it already ran here and onDismiss skips it.
                    dismiss();
                    break;
                case R.id.tv_watch:
                    showPreView();
                    break;
                case R.id.tv_skip:
                    dismiss();
                    break;
            }
        }, 0.96f);
    }

    private void showPreView() {
        if(!isCollapse) {
            layout_bottom.setVisibility(View.VISIBLE);
            tv_watch.setText(spannableCollapse);

            Log.d("getJson", "here");
            // Lyrics are fetched only while data is empty and no fetch is running. A fetch that
            // yields no kept rows leaves it empty, so the next opening fetches again.
            if (data.size() == 0 && !isLoading) {
                Log.d("getJson", "data");
                String languageCode = preferenceHelper.getLanguageCode();
                // The app code vi is sent as vn; every other language code is sent unchanged.
                languageCode = languageCode.equals("vi") ? "vn" : languageCode;
                // The song id and the language code are formatted into the request query.
                String url = String.format("http://lyrics.example/api/SongSentences/getListLyricsBylanguageCode?song_id=%d&language_code=%s", id, languageCode);


                isLoading = true;
                GetDataHelper getDataHelper = new GetDataHelper(onPre, onPost);
                // Runs on the shared thread pool so several tasks can run in parallel; onPre and
                // onPost are handed to GetDataHelper.
                getDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});

                Log.d("getJson", url);
            }

        } else {
            tv_watch.setText(spannablePreview);
            layout_bottom.setVisibility(View.GONE);
        }

        isCollapse = !isCollapse;
    }

    /**
     * Shows an indeterminate spinner and hides both the error row and the list while a fetch runs.
     */
    private VoidCallback onPre = () -> {
        progress_bar_tick.setVisibility(View.VISIBLE);
        progress_bar_tick.setIndeterminate(true);
        layout_error.setVisibility(View.GONE);
        rv_watch_tick.setVisibility(View.GONE);
    };

    /**
     * An empty body goes straight to the error row. A nonempty body is rewritten, parsed, cleaned
     * and turned into rows.
     */
    private StringCallback onPost = json -> {
        Log.d("getJson", json);
        isLoading = false;
        progress_bar_tick.setVisibility(View.GONE);
        progress_bar_tick.setIndeterminate(false);

        if(json.length() > 0) {
            layout_error.setVisibility(View.GONE);
            rv_watch_tick.setVisibility(View.VISIBLE);
            // A fixed chain of literal substitutions on the raw body before parsing, so every
            // parsed field already carries the replaced text.
            String sJson = json.replace("そ-", "そう").replace("ど-", "どう").replace("と-", "とう").replace("ょ-", "ょう")
                    .replace("よ-", "よう").replace("こ-", "こう").replace("ゅ-", "ゅう").replace("お-き", "おおき")
                    .replace("ゅー", "ゅう").replace("じー", "じい").replace("ャー", "ゃあ").replace("じ-", "じい")
                    .replace("ば-", "ばあ");

            // A body Gson can't parse leaves lyrics null. The spinner is gone and the error text
            // is shown.
            LyricJSONObject lyrics = null;
            try {
                lyrics = new Gson().fromJson(sJson, LyricJSONObject.class);
            } catch (JsonSyntaxException ignored) {}

            if(lyrics == null) showLoadError();

            if(lyrics != null) {
                List<LyricJSONObject.Datum> listResponse = lyrics.getData();
                // A null or empty list builds no adapter. The list stays visible with nothing new
                // and no error is shown.
                if(listResponse != null && !listResponse.isEmpty()) {
                    int sizeResp = listResponse.size();
                    for(int i = 0; i < sizeResp; i++) {
                        // Null fields become empty strings so the trim and replace calls below
                        // cannot fail.
                        if(listResponse.get(i).getSentenceValue() == null) listResponse.get(i).setSentenceValue("");
                        if(listResponse.get(i).getSentenceRo() == null) listResponse.get(i).setSentenceRo("");
                        if(listResponse.get(i).getSentenceHira() == null) listResponse.get(i).setSentenceHira("");

                        // Trims the text, drops CR, LF and ideographic spaces, turns ASCII commas
                        // into 、, and puts a space before each ・; for example "a,b\n" becomes
                        // "a、b". The romaji field is only null-guarded, not cleaned.
                        listResponse.get(i).setSentenceValue(
                                listResponse.get(i).getSentenceValue().trim()
                                        .replaceAll("\\r", "")
                                        .replaceAll("\\n", "")
                                        .replaceAll("\u3000", "")
                                        .replaceAll(",", "、")
                                        .replaceAll("・", " ・")
                        );

                        listResponse.get(i).setSentenceHira(
                                listResponse.get(i).getSentenceHira().trim()
                                        .replaceAll("\\r", "")
                                        .replaceAll("\\n", "")
                                        .replaceAll("\u3000", "")
                                        .replaceAll(",", "、")
                                        .replaceAll("・", " ・")
                        );

                        // A row is dropped when both the sentence and the romaji are blank, even
                        // if hiragana is present.
                        if(listResponse.get(i).getSentenceValue().trim().length() == 0 && listResponse.get(i).getSentenceRo().trim().length() == 0)
                            continue;

                        // Rows are appended to data, which a later open only refills when it is
                        // still empty, so rows are not duplicated.
                        data.add(listResponse.get(i));
                    }

                    // Romaji is shown when the preference object is absent or its setting is on.
                    PreViewAdapter preViewAdapter = new PreViewAdapter(isNight, data, threadFurigana,
                            preferenceHelper == null || preferenceHelper.isShowRomaji());

                    rv_watch_tick.setAdapter(preViewAdapter);


                }
            }

        } else {
            showLoadError();
        }


    };

    /**
     * Shows the error row with the error text in place of the list.
     */
    private void showLoadError() {
        layout_error.setVisibility(View.VISIBLE);
        rv_watch_tick.setVisibility(View.GONE);
        tv_error.setText(text_error);
    }

    private void setupHandlerFurigana() {
        textPaint = createTextPaint();
        // new Handler() binds to the looper of the calling thread, which here is the view-creation
        // thread, so the listener below runs there.
        threadFurigana = new HandlerThreadFurigana<>(new Handler(), getContext());

        // Results whose view holder or furigana is null are ignored.
        threadFurigana.setHandlerFuriganaListener((viewHolder, furigana) -> {
            if (viewHolder == null) return;
            if(furigana  == null) return;

            // Draws the furigana with the shared text paint into the title view of the holder.
            viewHolder.getTitleFuriganaView().text_set(textPaint, furigana, -1, -1);
        });

        threadFurigana.start();
        threadFurigana.getLooper();
    }

    /**
     * Builds the paint for furigana text: size from a dimension resource, white on night theme and
     * black otherwise, anti-aliased and filled.
     */
    private TextPaint createTextPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.textSize16));
        textPaint.setAntiAlias(true);
        textPaint.setColor(isNight ? colorWhite : colorBlack);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeJoin(Paint.Join.ROUND);

        return textPaint;
    }

    /**
     * Without arguments every field keeps its default. A song that fails to parse keeps the
     * default header values, but the launch JSON and the type are still read.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            song = new Gson().fromJson(bundle.getString("SONG"), SongsJSONObject.Song.class);
            if(song != null) {
                id = song.getId();
                name = song.getName();
                time  =  song.getVideoLength();
                diff   = song.getLevelId();
                thumbail   =  song.getThumbnail();
            }

            jSon  = bundle.getString("jSonInfor");
            type  = bundle.getInt("TYPE_PLAY");
        }
    }

    /**
     * Colors the bound views for the night or day theme; the difficulty and watch labels are white
     * in both themes, and the preview link is blue.
     */
    private void setupTheme() {
        relativeLayout.setBackgroundColor(isNight ? colorBackNight : colorWhite);
        tv_name_song_tick.setTextColor(isNight ? colorWhite : colorBlack);
        tv_time_tick.setTextColor(isNight ? colorWhite : colorBackNight);
        tv_diffi_tick.setTextColor(colorWhite);
        tv_watch_tick.setTextColor(colorWhite);
        tv_watch.setTextColor(colorBlue);
        tv_skip.setTextColor(isNight ? colorWhite : colorBlack);
        tv_error.setTextColor(isNight ? colorWhite : colorBlack);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the worker so it does not outlive the view whose holders it draws into.
        if (threadFurigana != null) threadFurigana.quit();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs the callback on every dismissal when type is 0, whether from watch, skip or a touch
        // outside.
        if(voidCallback != null && type == 0) voidCallback.execute();
    }
}
