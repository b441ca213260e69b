/*
 * Shows a dialog where the user types a problem report for one song and sends it with an access
 * token. newInstance packs the song id, token and email into the arguments. onCreateView inflates
 * and binds the layout, applies theme colors and opens the keyboard on the text field, and
 * onViewCreated then reads the arguments into fields. Pressing OK runs a scale animation whose
 * callback starts a ReportHelper task. That task's result either closes the dialog and shows a
 * snackbar on the activity, or leaves the dialog open and shows a toast.
 */
package com.belmevex.pikasmart.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.listener.BooleanCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.video.ReportHelper;
import com.google.android.material.snackbar.Snackbar;

public class ReportDialogFragment extends AppCompatDialogFragment {

    /**
     * Defaults that stay when the dialog has no arguments; in that case songId goes out as the
     * string "-1" and the token as an empty string.
     */
    private int songId = -1;
    private String accessToken = "";
    private String email_user;

    @BindView(R.id.btn_cancel)
    AppCompatButton btnCancel;
    @BindView(R.id.btn_ok)
    AppCompatButton btnOK;
    @BindView(R.id.edt)
    AppCompatEditText editText;
    @BindView(R.id.text_report)
    TextView textView;
    @BindColor(R.color.colorBlack_4)
    int colorBlack4;
    @BindColor(R.color.colorBlack)
    int colorBlack;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindColor(R.color.toolbar_register)
    int colorToolbarRegister;
    @BindColor(R.color.colorTextHint)
    int colorTextHint;
    @BindDrawable(R.drawable.bg_edittext)
    Drawable editTextBackground;
    @BindString(R.string.no_internet)
    String no_internet;
    @BindString(R.string.something_wrong)
    String something_wrong;
    @BindString(R.string.text_enter_error)
    String text_enter_error;
    @BindString(R.string.text_report)
    String text_report;
    @BindString(R.string.success)
    String success;
    /**
     * Theme-resolved colors: each is computed in onCreateView from a theme attribute, with the
     * matching ButterKnife-bound color passed as its fallback, and these are the values the views
     * actually use.
     */
    private int clBlack4;
    private int clBlack;
    private int clWhite;
    private int clTextBlack;
    private int clToolbarRegister;
    private int clTextHint;

    /**
     * The values travel in the arguments Bundle, so they are available again when the system
     * recreates the fragment from saved state.
     */
    public static ReportDialogFragment newInstance (int songId, String token ,String email) {
        Bundle args = new Bundle();
        args.putInt("SONG_ID", songId);
        args.putString("ACCESS_TOKEN", token);
        args.putString("EMAIL_USER", email);

        ReportDialogFragment fragment = new ReportDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report, container, false);
        ButterKnife.bind(this, view);

        // ButterKnife.bind has to run first, since these calls read the bound color fields and the
        // lines below use the bound views and strings.
        clWhite = GlobalHelper.resolveColorByStyle(this.getContext(), R.attr.clWhite, colorWhite );
        clBlack = GlobalHelper.resolveColorByStyle(this.getContext(), R.attr.clBlack, colorBlack );
        clBlack4 = GlobalHelper.resolveColorByStyle(this.getContext(), R.attr.clBlack4, colorBlack4 );
        clTextBlack = GlobalHelper.resolveColorByStyle(this.getContext(), R.attr.clTextBlack, colorTextBlack );
        clToolbarRegister = GlobalHelper.resolveColorByStyle(this.getContext(), R.attr.clToolbarRegister, colorToolbarRegister );
        clTextHint = GlobalHelper.resolveColorByStyle(this.getContext(), R.attr.clTextHint, colorTextHint );

        textView.setText(text_report);
        editText.setHint(text_enter_error);
        // The edit-text background is tinted with the toolbar color, using SRC_ATOP so the color
        // covers only the drawable's own pixels, before it is set on the field.
        editTextBackground.setColorFilter(clToolbarRegister, PorterDuff.Mode.SRC_ATOP);
        editText.setBackground(editTextBackground);

        view.setBackgroundColor(clWhite);
        textView.setTextColor(clTextBlack);
        editText.setTextColor(clBlack4);
        editText.setHintTextColor(clTextHint);

        // Focusing the field and asking the window for SOFT_INPUT_STATE_VISIBLE brings the
        // keyboard up as the dialog opens, so the user can type at once.
        editText.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args!=null){
            songId = args.getInt("SONG_ID", -1);
            accessToken = args.getString("ACCESS_TOKEN", "");
            email_user =  args.getString("EMAIL_USER", "");
            // Keeps email_user non-null, so the report text never contains the word null.
            if (email_user == null)
                email_user = "";
        }
    }

    @OnClick({R.id.btn_cancel,R.id.btn_ok})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Both buttons hand their work to AnimationHelper as a callback with a scale of
                // 0.94f, rather than running it directly in onClick.
                AnimationHelper.ScaleAnimation(v, new VoidCallback() {
                    @Override
                    public void execute() {
                        dismiss();
                    }
                }, 0.94f);

                break;
            case R.id.btn_ok:
                AnimationHelper.ScaleAnimation(v, new VoidCallback() {
                    @Override
                    public void execute() {
                        doReport();
                    }
                }, 0.94f);

                break;
            default:
                break;
        }
    }

    /**
     * Sends three strings: the token, the song id, and a message built from the typed text, the
     * email and a platform tag. For example, the text "No sound" with an empty email gives "No
     * sound -  - Android". THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks
     * instead of waiting in the default serial queue.
     */
    private void doReport() {
        new ReportHelper(new BooleanCallback() {
            @Override
            public void execute(boolean success) {
                // On success the dialog closes and the notice is shown on the activity's
                // main_layout_id view, which the host activity must contain. On failure a missing
                // network gets its own message, and anything else shows the generic one. Nothing is
                // shown once the dialog has left its activity.
                if (getActivity() == null) return;
                if(success) {
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws once
                    // the activity has saved its state, which can happen while the report is still
                    // in flight.
                    dismissAllowingStateLoss();
                    // The outer class name is needed because the callback's boolean parameter
                    // success hides the string field of the same name.
                    Snackbar.make(getActivity().findViewById(R.id.main_layout_id), ReportDialogFragment.this.success, Snackbar.LENGTH_SHORT).show();
                } else {
                    if(!NetworkHelper.isNetWork(getContext())) {
                        Toast.makeText(getContext(), no_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), something_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken, String.valueOf(songId), editText.getText().toString() + " - " + email_user + " - Android");
    }
}
