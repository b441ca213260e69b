/*
 * Shows a bottom sheet with one sentence and its vocabulary list, which arrives as a JSON string.
 * A caller builds the sheet through newInstance, which stores the sentence and JSON as arguments
 * and passes a sign-in callback. onViewCreated binds the views, reads the arguments and then fills
 * the list. Tapping a word opens its detail screen for a signed-in user; otherwise it shows a
 * sign-in Snackbar on the host activity and closes the sheet.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailWordActivity;
import com.belmevex.pikasmart.adapter.VocabAdapter;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BsVocabFragment extends BottomSheetDialogFragment {

    @BindString(R.string.seen_more_detail_word)
    String seen_more_detail_word;
    @BindString(R.string.sign_in)
    String sign_in;
    @BindView(R.id.tv_sentence)
    TextView tv_sentence;
    @BindView(R.id.rv_vocab)
    RecyclerView rv_vocab;
    private PreferenceHelper preferenceHelper;
    public BsVocabFragment() {
        // Required empty public constructor
    }
    private String sentence = "";
    private String list_vocab_json = "";

    /**
     * Held only in this field and not in the arguments Bundle, so a sheet made through the empty
     * constructor has no listener until setListener is called.
     */
    private VoidCallback listenerSignin;

    /**
     * The text values go into the arguments Bundle under "SENTENCE" and "LIST_VOCAB", the keys
     * that onViewCreated reads back.
     */
    public static BsVocabFragment newInstance(String sentence, String list_vocab_json, VoidCallback listenerSignin) {
        Bundle bundle = new Bundle();
        bundle.putString("SENTENCE", sentence);
        bundle.putString("LIST_VOCAB", list_vocab_json);
        BsVocabFragment fragment = new BsVocabFragment();
        fragment.setArguments(bundle);
        fragment.setListener(listenerSignin);
        return fragment;
    }

    public void setListener(VoidCallback listener) {
        listenerSignin = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vocab, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // The helper is created here, so stringCallback can only read the sign-in state once the
        // view exists.
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");
        Bundle arg = getArguments();
        if (arg != null) {
            // A missing key gives "" and leaves the field at its empty default.
            sentence = arg.getString("SENTENCE","");
            list_vocab_json = arg.getString("LIST_VOCAB", "");
        }

        // Runs after ButterKnife.bind, because initUI uses tv_sentence and rv_vocab, which are
        // null before binding.
        initUI();
    }

    private void initUI(){
        setupRecyclerView();
        tv_sentence.setText(sentence.trim());
        // The TypeToken keeps the generic element type so that Gson builds Listword objects rather
        // than untyped maps.
        Type type = new TypeToken<ArrayList<LyricJSONObject.Listword>>(){}.getType();
        ArrayList<LyricJSONObject.Listword> list_vocab = new Gson().fromJson(list_vocab_json, type);
        VocabAdapter adapter = new VocabAdapter(getContext(), list_vocab, stringCallback);
        rv_vocab.setAdapter(adapter);
    }

    private void setupRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_vocab.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that item changes do not resize the list itself, so it can skip
        // some layout passes.
        rv_vocab.setHasFixedSize(true);
    }

    /**
     * Handed to VocabAdapter, which calls it with the value of the tapped word.
     */
    private StringCallback stringCallback = new StringCallback() {
        @Override
        public void execute(String value) {
            // A sign-in value other than 0 counts as signed in, and the word goes to
            // DetailWordActivity as the "word" extra.
            if (preferenceHelper.getSignin() != 0 ){
                Intent intent = new Intent(getContext(), DetailWordActivity.class);
                intent.putExtra("word", value);
                startActivity(intent);
            }else {
                // The Snackbar is anchored to the activity's main_layout_id view rather than to
                // this sheet, so it stays visible after dismiss() below. It is skipped if the
                // fragment is detached or that view is absent.
                if (getActivity()!=null && getActivity().findViewById(R.id.main_layout_id) != null){
                    Snackbar.make(getActivity().findViewById(R.id.main_layout_id),
                            seen_more_detail_word, Snackbar.LENGTH_SHORT)
                            .setAction(sign_in, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The null check covers a sheet that was never given a
                                    // listener.
                                    if (listenerSignin != null) {
                                        listenerSignin.execute();
                                    }
                                }
                            }).show();
                }
                // The sheet closes in the signed-out branch even when no Snackbar could be shown.
                dismiss();
            }
        }
    };
}
