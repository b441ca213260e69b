/*
 * Bottom sheet that lets the user change the text of an existing comment and saves it to Firebase
 * Realtime Database. newInstance packs the avatar URL, current text, video id and comment id into
 * arguments. onViewCreated binds the views, opens the keyboard, reads those arguments back and
 * calls initUI. initUI shows the avatar, fills the field with the old text, and reveals the send
 * button only while the field is non-empty and its trimmed text differs from the original. Tapping
 * send writes the trimmed text under comment/<video_id>/<comment_id>/content and closes the sheet
 * on success.
 */
package com.belmevex.pikasmart.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class BsEditFragment extends BottomSheetDialogFragment {
    @BindView(R.id.iv_account) CircleImageView iv_account;
    @BindView(R.id.et_comment) EditText et_comment;
    @BindView(R.id.iv_send) ImageView iv_send;

    @BindDrawable(R.drawable.ic_account_2) Drawable ic_account_2;

    /**
     * Defaults kept when no arguments exist; an empty avatar skips image loading, and a video_id
     * of -1 would be written into the path as "-1".
     */
    private String avatar = "", content = "", id_comment = "";
    private int video_id = -1;

    /**
     * The public no-argument constructor lets the framework recreate the fragment; creating it
     * through newInstance keeps the values in arguments, which survive that recreation.
     */
    public BsEditFragment(){}
    /**
     * The four keys written here must match the ones read back in onViewCreated.
     */
    public static BsEditFragment newInstance(String avatar, String content, int video_id, String id_comment) {
        Bundle args = new Bundle();
        args.putString("AVATAR" , avatar);
        args.putString("CONTENT" , content);
        args.putString("COMMENT_ID" , id_comment);
        args.putInt("VIDEO_ID" , video_id);
        BsEditFragment fragment = new BsEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_enter_text, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because et_comment, iv_send and ic_account_2 are used right
        // after and in initUI.
        ButterKnife.bind(this, view);
        et_comment.requestFocus();
        // SOFT_INPUT_STATE_VISIBLE asks the dialog's window to show the keyboard as the sheet
        // opens, with focus already on et_comment.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Arguments are read before initUI because it relies on avatar and content being set.
        Bundle args = getArguments();
        if(args != null){
            avatar = args.getString("AVATAR", "");
            content = args.getString("CONTENT", "");
            id_comment = args.getString("COMMENT_ID", "");
            video_id = args.getInt("VIDEO_ID", -1);
        }

        initUI();
    }

    private void initUI(){
        if(avatar.length() > 0)
            Picasso.get().load(avatar).placeholder(ic_account_2).into(iv_account);

        et_comment.setText(content);
        // Puts the caret after the existing text so typing continues from the end.
        et_comment.setSelection(et_comment.getText().length());
        // Hidden at start because the field still holds the original content.
        iv_send.setVisibility(View.INVISIBLE);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: with content "hi", typing "hi " trims back to "hi" and keeps the button
                // hidden, while "hi!" differs and shows it; an empty field hides it too.
                if(et_comment.getText().toString().length() == 0 || et_comment.getText().toString().trim().equals(content)){
                    iv_send.setVisibility(View.INVISIBLE);
                }else {
                    iv_send.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the content child of this comment is overwritten; other children under
                // comment/<video_id>/<comment_id> stay as they are.
                FirebaseDatabase.getInstance().getReference()
                        .child("comment")
                        .child(String.valueOf(video_id))
                        .child(id_comment)
                        .child("content")
                        .setValue(et_comment.getText().toString().trim())
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // Keyboard is hidden before dismiss so it does not stay open after
                                // the sheet closes.
                                GlobalHelper.hideKeyboard(getActivity());
                                dismiss();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    // On failure the sheet stays open with the edited text so it can be sent again.
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // getContext() can be null if the sheet was detached before the write
                        // failed, so the toast is skipped in that case.
                        if(getContext() != null)
                            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
