/*
 * Shows one suggested-video card (thumbnail, name and a localized subtitle) and handles taps on
 * it. Song data comes as a JSON string under SONG and is parsed with Gson; JSON_INFOR is kept as a
 * raw string and parsed only when the video is opened. The two callbacks are plain fields set by
 * newInstance and are not saved in the arguments, so they are null after the system recreates the
 * fragment; every use checks for null. A tap opens the video directly for premium users or songs
 * already in today's list; otherwise it offers a ticket, or a dialog when no tickets are left.
 */
package com.belmevex.pikasmart.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailVideoActivity;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.fragment.premium.UseTicketFragment;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

@SuppressWarnings("WeakerAccess")
public class IndicatorFragment extends BaseFragment {

    public static final String SONG = "SONG";
    public static final String JSON_INFOR = "jSonInfor";
    public static final String IS_PREMIUM = "IS_PREMIUM";

    @BindView(R.id.image_video)
    ImageView imageVideo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name_sub)
    TextView tv_name_sub;

    @BindString(R.string.language_code)
    String language_code;

    private SongsJSONObject.Song song;
    private PreferenceHelper preferenceHelper;
    /**
     * Starts as "" and is replaced by whatever JSON_INFOR holds, which is null if that key was
     * never put.
     */
    private String jSon = "";

    private VoidCallback voidCallback;
    private VoidCallback voidCancel;

    /**
     * The song and info strings survive recreation through the Bundle; the callbacks do not, since
     * they are only assigned to fields.
     */
    public static IndicatorFragment newInstance(String json, String song, VoidCallback voidCallback, VoidCallback voidCancel) {
        Bundle args = new Bundle();
        args.putString(IndicatorFragment.SONG, song);
        args.putString(IndicatorFragment.JSON_INFOR, json);
        IndicatorFragment fragment = new IndicatorFragment();
        fragment.setVoidCallback(voidCallback);
        fragment.setVoidCancel(voidCancel);
        fragment.setArguments(args);
        return fragment;
    }

    public void setVoidCallback(VoidCallback voidCallback) {
        this.voidCallback = voidCallback;
    }

    public void setVoidCancel(VoidCallback voidCancel) {
        this.voidCancel = voidCancel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_indicator, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // PreferenceHelper is opened under a fixed preferences name, so premium status, today's
        // videos and ticket count are read from that store.
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");

        Bundle args = getArguments();
        if (args != null) {
            try {
                // Malformed JSON is only logged and leaves song null, which skips initUi, so the
                // views keep their inflated content.
                song = new Gson().fromJson(args.getString(SONG), SongsJSONObject.Song.class);
            } catch (JsonSyntaxException e) {
                Log.e("error", "JsonSyntaxException");
            }
            jSon = args.getString(JSON_INFOR);
        }
        if (song != null) {
            initUi();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initUi() {
        try {
            Picasso.get().load(song.getThumbnail())
                    .placeholder(R.drawable.img_loading)
                    .into(imageVideo);
        } catch (OutOfMemoryError ignored) {
            Log.e("error", "OutOfMemoryError");
        }

        String name_sub = "";
        // language_code comes from a string resource, so it follows the device locale. Only "vn"
        // selects getNameVn. Any other code prefers getNameEn if it has non-blank text and
        // otherwise falls back to getNameRo.
        if (language_code.equals("vn")) {
            if (song.getNameVn() != null) {
                name_sub = song.getNameVn();
            }
        } else {
            // Example: getNameEn returning "  " trims to length 0, so getNameRo is used instead.
            if (song.getNameEn() != null && song.getNameEn().trim().length() != 0) {
                name_sub = song.getNameEn();
            } else {
                if (song.getNameRo() != null) {
                    name_sub = song.getNameRo();
                }
            }
        }

        tv_name.setText(song.getName() != null ? song.getName() : "");
        // A subtitle made only of spaces is shown as an empty string rather than as blanks.
        if (name_sub == null || name_sub.trim().isEmpty()) {
            tv_name_sub.setText("");
        } else {
            tv_name_sub.setText(name_sub);
        }
    }

    @OnClick(R.id.indicator_fragment)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.indicator_fragment:
                // Today's videos are stored as one string and ids are matched with their brackets,
                // so id 1 looks for "(1)" and does not match an entry "(12)".
                if (!preferenceHelper.isPremium() && !preferenceHelper.getVideoToday().contains("(" + song.getId() + ")")) {
                    if (preferenceHelper.getCountTicket() > 0) {

                        // Opens the ticket dialog with the raw info JSON and the song
                        // re-serialized to JSON; the callback given here forwards to voidCancel.
                        UseTicketFragment fra = UseTicketFragment.Instance(0, jSon, new Gson().toJson(song), () -> {
                            if (voidCancel != null) {
                                voidCancel.execute();
                            }
                        });
                        fra.show(getChildFragmentManager(), fra.getTag());
                        // voidCallback fires right after the dialog is shown, not after a ticket
                        // is actually used.
                        if (voidCallback != null) {
                            voidCallback.execute();
                        }

                    } else if (getActivity() != null) {
                        // With no tickets left, the dialog's action switches the hosting
                        // MainActivity to its feed tab, rechecking that the fragment is still
                        // attached when the action runs.
                        GlobalHelper.showDialogUnlimited(getActivity(), 0, () -> {
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).selectTabFeed();
                            }
                        }, null);
                    }
                } else {
                    startWatchVideo();
                }
                break;
        }

    }

    /**
     * The song is passed on as JSON under the same SONG key, with the video type ("music" or
     * "anime") that the home gave in JSON_INFOR.
     */
    private void startWatchVideo() {
        Intent intent = new Intent(getContext(), DetailVideoActivity.class);
        intent.putExtra(SONG, new Gson().toJson(song));
        // The info JSON is parsed here only to pass its video type on to DetailVideoActivity as
        // the VIDEO_TYPE extra.
        intent.putExtra("VIDEO_TYPE", new Gson().fromJson(jSon, DataToSendVideo.class).getVideo_type());
        startActivity(intent);
        // Records the open as an analytics event through trackerEvent, which IndicatorFragment
        // inherits from BaseFragment.
        trackerEvent("Clicked", "Video suggest");
    }

}
