/*
 * Shows a dialog where the user writes a report and sends it with a report id, a type and the
 * caller's access token. newInstance stores the three values in the arguments, onCreateView
 * inflates and binds the layout and applies theme colors, and onViewCreated copies the arguments
 * into fields. Cancel dismisses the dialog after a short press animation. OK sends the report on a
 * background task, and the result either closes the dialog and shows a snackbar or leaves it open
 * with a toast.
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
import com.belmevex.pikasmart.utils.follow.ReportUserHelper;
import com.google.android.material.snackbar.Snackbar;

public class ReportUserDialogFragment extends AppCompatDialogFragment {

    @BindString(R.string.report_user)
    String report_user;
    @BindString(R.string.report_content)
    String report_content;
    @BindString(R.string.something_wrong)
    String something_wrong;
    @BindString(R.string.success)
    String success;
    @BindString(R.string.no_internet)
    String no_internet;

    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindColor(R.color.colorBlack_4)
    int colorBlack4;
    @BindColor(R.color.toolbar_register)
    int colorToolbarRegister;
    @BindColor(R.color.colorTextHint)
    int colorTextHint;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorBlack)
    int colorBlack;


    /**
     * Theme colors filled in onCreateView, each resolved from a theme attribute, with the matching
     * bound resource color passed in alongside it.
     */
    private int clWhite;
    private int clBlack;
    private int clToolbarRegister;
    private int clTextHint;
    private int clTextBlack;
    private int clBlack4;

    @BindDrawable(R.drawable.bg_edittext)
    Drawable editTextBackground;

    @BindView(R.id.edt) AppCompatEditText editText;
    @BindView(R.id.text_report)
    TextView textView;

    /**
     * These defaults stay in place when the fragment has no arguments, and a report sent that way
     * carries id -1 and an empty type and token.
     */
    private int id_report = -1;
    private String type = "";
    private String accessToken = "";

    public ReportUserDialogFragment(){

    }

    public static ReportUserDialogFragment newInstance(int id_report, String type, String accessToken){

        // The values go into the arguments Bundle rather than constructor parameters, so a
        // fragment the framework recreates through the empty constructor still has them.
        Bundle args = new Bundle();
        args.putInt("ID_REPORT",id_report);
        args.putString("TYPE",type);
        args.putString("ACCESS_TOKEN",accessToken);
        ReportUserDialogFragment fragment = new ReportUserDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report,container ,false);
        // Binding must come before the lines below, which read the bound views, colors, strings
        // and drawable.
        ButterKnife.bind(this,view);

        clWhite = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clWhite, colorWhite);
        clBlack = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack, colorBlack);
        clBlack4 = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack4, colorBlack4);
        clTextBlack = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clTextBlack, colorTextBlack);
        clToolbarRegister = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clToolbarRegister, colorToolbarRegister);
        clTextHint = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clTextHint, colorTextHint);

        textView.setText(report_user);
        editText.setHint(report_content);
        // SRC_ATOP tints only the drawable's own pixels with the theme color and leaves its
        // transparent areas clear.
        editTextBackground.setColorFilter(clToolbarRegister, PorterDuff.Mode.SRC_ATOP);
        editText.setBackground(editTextBackground);

        view.setBackgroundColor(clWhite);
        textView.setTextColor(clTextBlack);
        editText.setTextColor(clBlack4);
        editText.setHintTextColor(clTextHint);
        // Focus plus SOFT_INPUT_STATE_VISIBLE asks the dialog's window to open the keyboard on the
        // edit text when it shows.
        editText.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // Missing keys fall back to the same values as the field initializers.
            id_report = bundle.getInt("ID_REPORT",-1);
            type = bundle.getString("TYPE","");
            accessToken = bundle.getString("ACCESS_TOKEN","");
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    void onClick(View view){
        // Both buttons first run a scale animation with factor 0.94, and the real action sits in
        // the VoidCallback passed to it, not in the click itself.
        switch (view.getId()){
            case R.id.btn_cancel:
                AnimationHelper.ScaleAnimation(view, new VoidCallback() {
                    @Override
                    public void execute() {
                        dismiss();
                    }
                }, 0.94f);
                break;
            case R.id.btn_ok:
                AnimationHelper.ScaleAnimation(view, new VoidCallback() {
                    @Override
                    public void execute() {
                        doReport();
                    }
                }, 0.94f);
                break;
        }
    }

    private void doReport(){
        // The helper receives, in order, the access token, the id as a decimal string, the typed
        // text with " - Android" appended, and the type; for example, text "spam" and id 42 are
        // sent as "spam - Android" and "42". Its BooleanCallback reports whether the send
        // succeeded.
        new ReportUserHelper(new BooleanCallback() {
            @Override
            public void execute(boolean value) {
                // On success the dialog closes and a short snackbar appears on the activity's
                // main_layout_id, which that activity must contain. -1 is Snackbar.LENGTH_SHORT.
                // Nothing is shown once the dialog has left its activity.
                if(getActivity() == null) return;
                if(value){
                    dismissAllowingStateLoss();
                    Snackbar.make(getActivity().findViewById(R.id.main_layout_id),success,-1).show();
                }else{
                    // On failure the network check picks the toast, no_internet when there is no
                    // connection and the generic error otherwise, and the dialog stays open so the
                    // text can be sent again.
                    if(!NetworkHelper.isNetWork(getContext())){
                        Toast.makeText(getContext(),no_internet,Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getContext(),something_wrong,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,accessToken,String.valueOf(id_report),editText.getText().toString()+" - "+"Android",type);
    }

}
