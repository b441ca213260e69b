/*
 * On each new view, the fragment binds its fields, reads the song id and calls getListWord.
 * getListWord cancels any load in flight and, when a network is available, runs GetListWordHelper
 * in the background with onPre and onPost as its callbacks. onPre switches to the loading
 * placeholder; onPost chooses the error, no-result or list state, and for a list builds a
 * VocabularyAdapter wired to onWordClick. onPost, onViewCreated and onSettingsEvent share
 * isLoaded, so a general reload request skips a list already shown. onDestroyView cancels the load
 * and unbinds; after that recyclerView is null, and onPre, onPost and getListWord do nothing.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailWordActivity;
import com.belmevex.pikasmart.activity.account.SigninV2Activity;
import com.belmevex.pikasmart.adapter.VocabularyAdapter;
import com.belmevex.pikasmart.listener.ListWordCallback;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSettingsHelper;
import com.belmevex.pikasmart.utils.video.GetListWordHelper;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Locale;

/**
 * Vocabulary tab for the song whose id arrives under "ID": the song's words grouped under one
 * expandable header per JLPT level. Tapping a word opens DetailWordActivity for signed-in users;
 * otherwise a snackbar offers sign-in. The placeholder shows loading, error, no-connection and
 * no-result states, and tapping it retries.
 */
public class VocabularyDVFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.place_holder_img)
    ImageView placeHolderImg;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;
    @BindDrawable(R.drawable.hg_no_connection)
    Drawable drawableImgNoConnection;
    @BindDrawable(R.drawable.hg_loading)
    Drawable drawableImgLoading;
    @BindDrawable(R.drawable.hg_error)
    Drawable drawableImgError;
    @BindDrawable(R.drawable.hg_no_result)
    Drawable drawableImgNoResult;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.loading_vocabulary_error)
    String loadingError;
    @BindString(R.string.no_vocabulary)
    String noVocabulary;
    @BindString(R.string.no_connect)
    String noConnection;
    @BindString(R.string.seen_more_detail_word)
    String seen_more_detail_word;
    @BindString(R.string.sign_in)
    String sign_in;
    @BindString(R.string.text_grammar)
    String text_grammar;

    /**
     * Stays -1 when there are no arguments or they carry no "ID"; that value then goes into the
     * request as is.
     */
    private int id = -1;
    /**
     * True only after a non-empty list has been put on screen; reset for each new view.
     */
    private boolean isLoaded = false;
    private PreferenceHelper preferenceHelper;
    /**
     * The load in flight for this view, or null after onDestroyView; kept so that a new load or
     * the end of the view can cancel it.
     */
    private GetListWordHelper getListWordHelper;
    private Unbinder unbinder;

    /**
     * The id goes in the arguments bundle, which the system restores when it recreates the
     * fragment, so the id survives where a constructor parameter would not.
     */
    public static VocabularyDVFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("ID", id);
        VocabularyDVFragment fragment = new VocabularyDVFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_vocabulary_detail_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the view fields below; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("ID", -1);
        }
        // The view may be recreated when the pager brings the page back, so the list is loaded
        // again for each new view.
        isLoaded = false;
        getListWord();
    }

    private void getListWord() {
        // recyclerView is null before binding and after unbind, so a settings event or retry that
        // arrives with no view does nothing.
        if (recyclerView == null) return;
        if (getListWordHelper != null) {
            // cancel(true) also interrupts the worker thread, so a retry or language change does
            // not leave the older load running beside the new one.
            getListWordHelper.cancel(true);
        }
        if (NetworkHelper.isNetWork(getContext())) {
            getListWordHelper = new GetListWordHelper(getContext(), onPre, onPost);
            // THREAD_POOL_EXECUTOR lets this load run in parallel with other AsyncTasks instead of
            // queuing behind them on the default serial executor. The query is formatted with
            // Locale.US so the song id is written in ASCII digits whatever the device locale.
            getListWordHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    String.format(Locale.US, "http://api.example/api/Songs/listWord?song_id=%d&language_code=%s",
                            id, preferenceHelper.getLanguageCode()));
        } else {
            // Without a network, the earlier task is already cancelled and no new one starts, so
            // the screen stays on this placeholder until a retry.
            showNoConnectionPlaceholder();
        }
    }

    /**
     * The placeholder is GONE while a list is shown, so this fires only from the loading, error,
     * no-result or no-connection state. Tapping during loading cancels that load and starts
     * another.
     */
    @OnClick(R.id.place_holder)
    public void action(View view) {
        // Tapping the placeholder retries the load.
        if (view.getId() == R.id.place_holder) {
            getListWord();
        }
    }

    /**
     * true shows the placeholder and hides the list; false does the reverse.
     */
    private void showHidePlaceholder(boolean flag) {
        recyclerView.setVisibility(flag ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void showPlaceholder(Drawable drawable, String text) {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawable);
        placeHolderTextView.setText(text);
        showHidePlaceholder(true);
    }

    private void showLoadingPlaceholder() {
        showPlaceholder(drawableImgLoading, loading);
    }

    private void showErrorPlaceholder() {
        showPlaceholder(drawableImgError, loadingError);
    }

    private void showNoResultPlaceholder() {
        showPlaceholder(drawableImgNoResult, noVocabulary);
    }

    private void showNoConnectionPlaceholder() {
        showPlaceholder(drawableImgNoConnection, noConnection);
    }

    private final VoidCallback onPre = new VoidCallback() {
        @Override
        public void execute() {
            // onPre can run after the view is gone, hence the null check.
            if (recyclerView != null) showLoadingPlaceholder();
        }
    };

    /**
     * null means the load or parse failed; an empty list means the song has no words.
     */
    private final ListWordCallback onPost = new ListWordCallback() {
        @Override
        public void execute(List<MultiItemEntity> list) {
            // The task may finish after the screen has closed or the view has been unbound; then
            // nothing is touched.
            if (getActivity() == null || getActivity().isFinishing() || recyclerView == null) return;
            if (list == null) {
                showErrorPlaceholder();
            } else if (list.isEmpty()) {
                showNoResultPlaceholder();
            } else {
                // Set only here, so LOAD_CONTENT events reload after an error, an empty result or
                // a cancelled load, but not after a success.
                isLoaded = true;
                showHidePlaceholder(false);
                // A new adapter replaces the old one on each successful load, for example after a
                // language change.
                recyclerView.setAdapter(new VocabularyAdapter(list, onWordClick));
            }
        }
    };

    /**
     * Signed-in users get the word's details; others get a snackbar with a sign-in action.
     */
    private final StringCallback onWordClick = new StringCallback() {
        @Override
        public void execute(String value) {
            if (getActivity() == null) return;
            // Any non-zero sign-in value counts as signed in; the clicked word's text is passed as
            // the "word" extra.
            if (preferenceHelper.getSignin() != 0) {
                Intent intent = new Intent(getContext(), DetailWordActivity.class);
                intent.putExtra("word", value);
                startActivity(intent);
            } else {
                // The snackbar anchors on the activity's main layout when it has one, or else on
                // this fragment's view; with neither, the click does nothing.
                View anchor = getActivity().findViewById(R.id.main_layout_id);
                if (anchor == null) anchor = getView();
                if (anchor == null) return;
                Snackbar.make(anchor, seen_more_detail_word, Snackbar.LENGTH_SHORT)
                        .setAction(sign_in, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The action can be tapped after the fragment has been detached,
                                // when getContext returns null.
                                if (getContext() != null) {
                                    startActivity(new Intent(getContext(), SigninV2Activity.class));
                                }
                            }
                        }).show();
            }
        }
    };

    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        // Meanings come in the chosen language, so a language change reloads the list.
        // LOAD_CONTENT (a retry elsewhere on the screen) loads only if nothing is shown yet.
        switch (event.getStateChange()) {
            case CHANGE_LANGUAGE:
                getListWord();
                break;
            case LOAD_CONTENT:
                if (!isLoaded) getListWord();
                break;
            default:
                break;
        }
        super.onSettingsEvent(event);
    }

    @Override
    public void onDestroyView() {
        // The load is cancelled before unbinding; if it still reports, onPost finds recyclerView
        // null and returns.
        if (getListWordHelper != null) {
            getListWordHelper.cancel(true);
            getListWordHelper = null;
        }
        // unbind throws if called twice, so the field is nulled after use.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
