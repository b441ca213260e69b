/*
 * Screen where a signed-in user changes their password. onCreate applies the stored theme, reads
 * the access token from the saved profile JSON and attaches one shared TextWatcher to the three
 * password fields. That watcher checks whichever field has focus, shows or hides its error label,
 * colors its underline, and sets the shared checkInfo flag. The click handler toggles masking for
 * each field, or on submit re-checks every field and, when a network is available, runs
 * UpdatePasswordHelper on the thread pool with the token, current password and new password. The
 * helper's first callback sets isLoading, which blocks every click; the second clears it and
 * branches on the result code.
 */
package com.belmevex.pikasmart.activity.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.BaseActivity;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.UpdatePasswordHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ChangePasswordActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate injects these views, so they are null before that call. Each of
     * the three password fields has an underline view that turns red on error, an error label
     * below it and a show/hide label.
     */
    @BindView(R.id.main_layout_id) CoordinatorLayout main_layout_id;
    @BindView(R.id.tool_bar) Toolbar toolbar;
    @BindView(R.id.et_current_password) EditText et_current_password;
    @BindView(R.id.tv_show_current) TextView tv_show_current;
    @BindView(R.id.tv_enter_current) TextView tv_enter_current;
    @BindView(R.id.view_1) View view_1;

    @BindView(R.id.et_new_password) EditText et_new_password;
    @BindView(R.id.view_2) View view_2;
    @BindView(R.id.tv_enter_new) TextView tv_enter_new;
    @BindView(R.id.tv_show_new) TextView tv_show_new;

    @BindView(R.id.et_new_password_submit) EditText et_new_password_submit;
    @BindView(R.id.view_3) View view_3;
    @BindView(R.id.tv_enter_submit) TextView tv_enter_submit;
    @BindView(R.id.tv_show_submit) TextView tv_show_submit;

    @BindView(R.id.progress_bar) ProgressBar progress_bar;

    /**
     * ButterKnife.bind injects these resource strings too; they supply the error texts, the
     * show/hide captions and the texts of the success dialog.
     */
    @BindString(R.string.can_not_null) String can_not_null;
    @BindString(R.string.match_submit_password) String match_submit_password;
    @BindString(R.string.show) String show;
    @BindString(R.string.hide) String hide;
    @BindString(R.string.invalid_password) String invalid_password;
    @BindString(R.string.no_internet) String no_internet;
    @BindString(R.string.something_wrong) String something_wrong;
    @BindString(R.string.password_wrong) String password_wrong;
    @BindString(R.string.success_2) String success;
    @BindString(R.string.change_password_success) String change_password_success;
    @BindString(R.string.cancel_3) String cancel;
    @BindString(R.string.go_homepage) String go_homepage;

    private PreferenceHelper preferenceHelper;
    /**
     * Stays null when the user is not signed in or the profile cannot be parsed, and is passed to
     * UpdatePasswordHelper unchanged either way.
     */
    private String accessToken;

    /**
     * A single flag shared by all three fields, so it holds only the result of the latest watcher
     * pass. Example: the new password is flagged too short (false), then the user edits the
     * current password to a non-empty value, which sets it to true again; the explicit length and
     * match checks on submit still catch the short new password.
     */
    private Boolean checkInfo = false;
    /**
     * Each toggle starts false, meaning the field is masked; action flips it and swaps the field's
     * transformation method.
     */
    Boolean checkShowCurrent = false;
    Boolean checkShowNew = false;
    Boolean checkShowNewSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preference helper must exist before the theme is read, and the theme is applied
        // before super.onCreate and setContentView so the inflated layout picks it up.
        preferenceHelper = new PreferenceHelper(getApplicationContext(),"eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must follow setContentView and come before initUI, which registers listeners on
        // the bound fields.
        ButterKnife.bind(this);

        checkSigInAndGetAcessToken();
        initUI();

        trackerScreen("Change password");
    }

    /**
     * Runs only when the stored sign-in value is nonzero. Malformed profile JSON is printed and
     * swallowed, and a missing profile, user or token leaves accessToken unchanged, so the screen
     * still opens.
     */
    private void checkSigInAndGetAcessToken(){
        if (preferenceHelper.getSignin() != 0) {
            Gson gson = new Gson();
            try {
                UserProfile userProfile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null){
                    if(userProfile.getUser().getAccessToken()!=null)
                        accessToken = userProfile.getUser().getAccessToken();
                }
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The same watcher instance is added to all three fields, which is why the watcher decides
     * which field changed by checking focus rather than by looking at its Editable argument.
     */
    private void initUI(){
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        et_current_password.addTextChangedListener(textWatcher);
        et_new_password.addTextChangedListener(textWatcher);
        et_new_password_submit.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Hides the soft keyboard before leaving. The call still falls through to super, which
        // receives the same item.
        if (id == android.R.id.home) {
            GlobalHelper.hideKeyboard(this);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set by the helper's first callback and cleared in its result callback; while true, action
     * ignores every click, including the show/hide toggles.
     */
    Boolean isLoading = false;

    @OnClick({R.id.tv_change_password, R.id.tv_show_current, R.id.tv_show_new, R.id.tv_show_submit})
    void action(View view){
        // Keeps a second tap on submit from starting a parallel request while one is in flight.
        if(isLoading) return;
        switch (view.getId()){
            case R.id.tv_change_password:
                GlobalHelper.hideKeyboard(this);
                // This blocks the request when a field is empty, the new password is too short or
                // does not match the confirmation, or the last watcher pass flagged an error. The
                // current password is trimmed before the empty check, but the other two fields are not.
                if(et_current_password.getText().toString().trim().length()==0||et_new_password.getText().length()==0||et_new_password_submit.getText().length()==0||!checkInfo
                        ||et_new_password.getText().toString().trim().length() < 6||!et_new_password_submit.getText().toString().equals(et_new_password.getText().toString())) {
                    // Only empty fields are re-marked here. A new password that is too short or
                    // does not match keeps whatever label the watcher last set for it.
                    if(et_current_password.getText().toString().trim().length()==0){
                        checkInfo = false;
                        tv_enter_current.setVisibility(View.VISIBLE);
                        tv_enter_current.setText(can_not_null);
                        view_1.setBackgroundColor(getResources().getColor(R.color.colorTextRed));
                    }
                    // Unlike the gate above, this check trims the new password, so a value made
                    // only of spaces is labeled empty; the gate already rejects it through the
                    // trimmed length below 6.
                    if(et_new_password.getText().toString().trim().length()==0){
                        checkInfo = false;
                        tv_enter_new.setVisibility(View.VISIBLE);
                        tv_enter_new.setText(can_not_null);
                        view_2.setBackgroundColor(getResources().getColor(R.color.colorTextRed));

                    }

                    if(et_new_password_submit.getText().toString().length()==0){
                        checkInfo = false;
                        tv_enter_submit.setVisibility(View.VISIBLE);
                        tv_enter_submit.setText(can_not_null);
                        view_3.setBackgroundColor(getResources().getColor(R.color.colorTextRed));
                    }
                    return;
                }
                else{
                    // With no network, nothing is sent, the fields are kept and only a snackbar is
                    // shown.
                    if(NetworkHelper.isNetWork(getApplicationContext())){
                        // The first callback turns on the loading state and progress bar. The
                        // second receives an int result code that is compared with the helper's
                        // RESULT_ constants.
                        new UpdatePasswordHelper(new VoidCallback() {
                            @Override
                            public void execute() {
                                isLoading = true;
                                progress_bar.setVisibility(View.VISIBLE);
                            }
                        }, new ItemClickListener() {
                            @Override
                            public void itemClicked(int value) {
                                isLoading = false;
                                progress_bar.setVisibility(View.INVISIBLE);
                                // On success, all three fields are emptied and their labels hidden
                                // before a confirmation dialog is built.
                                if(value == UpdatePasswordHelper.RESULT_SUCCESS){
                                    // update success
                                    et_current_password.setText("");
                                    tv_enter_current.setVisibility(View.GONE);
                                    et_new_password.setText("");
                                    tv_show_new.setVisibility(View.GONE);
                                    et_new_password_submit.setText("");
                                    tv_show_submit.setVisibility(View.GONE);
                                    // The dialog reuses the dialog_signout layout, replacing its
                                    // title, message and button texts with the password-change
                                    // strings and showing its tv_word title.
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
                                    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_signout, null);
                                    TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                                    final TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
                                    final TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
                                    TextView tv_word = (TextView) view.findViewById(R.id.tv_word);
                                    tv_word.setVisibility(View.VISIBLE);
                                    tv_word.setText(success);
                                    tvContent.setText(change_password_success);
                                    btn_ok.setText(go_homepage);
                                    btn_cancel.setText(cancel);
                                    // Both colors are read from theme attributes, so the dialog
                                    // follows the light or dark theme. The color resources are the
                                    // fallbacks when an attribute cannot be resolved.
                                    int color = GlobalHelper.resolveColorByStyle(ChangePasswordActivity.this,
                                            R.attr.clBlack4, getResources().getColor(R.color.colorBlack_4));
                                    int background = GlobalHelper.resolveColorByStyle(ChangePasswordActivity.this,
                                            R.attr.clWhite, getResources().getColor(R.color.colorWhite));
                                    view.setBackgroundColor(background);
                                    tv_word.setTextColor(color);
                                    tvContent.setTextColor(color);
                                    btn_cancel.setTextColor(color);

                                    builder.setView(view);
                                    final AlertDialog dialog = builder.create();
                                    // The scale animation to 0.96 runs first, and its callback
                                    // then returns RESULT_OK to the caller, dismisses the dialog
                                    // and leaves the screen.
                                    btn_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AnimationHelper.ScaleAnimation(btn_ok, new VoidCallback(){
                                                @Override
                                                public void execute() {
                                                    setResult(RESULT_OK);
                                                    dialog.dismiss();
                                                    onBackPressed();
                                                }
                                            }, 0.96f);
                                        }
                                    });
                                    // Cancel only dismisses the dialog after its animation,
                                    // leaving the user on this screen with the now empty fields.
                                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AnimationHelper.ScaleAnimation(btn_cancel, new VoidCallback(){
                                                @Override
                                                public void execute() {
                                                    dialog.dismiss();
                                                }
                                            }, 0.96f);
                                        }
                                    });
                                    dialog.show();
                                }
                                else if(value == UpdatePasswordHelper.RESULT_WRONG_PASSWORD){
                                    // password wrong
                                    tv_enter_current.setVisibility(View.VISIBLE);
                                    // The current password text is kept so the user can correct
                                    // it; the two new password fields are cleared and must be
                                    // typed again.
                                    tv_enter_current.setText(password_wrong);
                                    et_new_password.setText("");
                                    tv_show_new.setVisibility(View.GONE);
                                    et_new_password_submit.setText("");
                                    tv_show_submit.setVisibility(View.GONE);
                                }
                                else{
                                    // something went wrong
                                    Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,accessToken,et_current_password.getText().toString().trim(),et_new_password.getText().toString().trim());
                    }
                    else{
                        Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;
            // The three toggle cases work the same way: a null transformation method shows plain
            // text, while a new PasswordTransformationMethod masks it again.
            case R.id.tv_show_current:
                checkShowCurrent = !checkShowCurrent;
                tv_show_current.setText(checkShowCurrent ? hide : show);
                if(checkShowCurrent){
                    et_current_password.setTransformationMethod(null);
                }
                else{
                    et_current_password.setTransformationMethod(new PasswordTransformationMethod());
                }
                // Moves the cursor back to the end of the text after the transformation method is
                // swapped.
                et_current_password.setSelection(et_current_password.getText().length());
                break;

            case R.id.tv_show_new:
                checkShowNew = !checkShowNew;
                tv_show_new.setText(checkShowNew ? hide : show);
                if(checkShowNew){
                    et_new_password.setTransformationMethod(null);
                }
                else{
                    et_new_password.setTransformationMethod(new PasswordTransformationMethod());
                }
                et_new_password.setSelection(et_new_password.getText().length());
                break;

            case R.id.tv_show_submit:
                checkShowNewSubmit = !checkShowNewSubmit;
                tv_show_submit.setText(checkShowNewSubmit ? hide : show);
                if(checkShowNewSubmit){
                    et_new_password_submit.setTransformationMethod(null);
                }
                else{
                    et_new_password_submit.setTransformationMethod(new PasswordTransformationMethod());
                }
                et_new_password_submit.setSelection(et_new_password_submit.getText().length());
                break;
            default:
                break;
        }
    }

    /**
     * Only afterTextChanged does any work. Each branch hides or shows the field's error label,
     * colors its underline gray or red and sets checkInfo.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the focused field is judged. Text set from code on a field without focus, as in
            // the success and wrong-password branches, does not run any of these checks for that
            // field.
            if(et_current_password.isFocused()){
                if(et_current_password.getText().toString().trim().length()==0){
                    checkInfo = false;
                    tv_enter_current.setVisibility(View.VISIBLE);
                    tv_enter_current.setText(can_not_null);
                    view_1.setBackgroundColor(getResources().getColor(R.color.colorTextRed));
                    // The show/hide label is hidden while the field is empty and comes back as
                    // soon as it holds any non-space text.
                    tv_show_current.setVisibility(View.GONE);
                }
                else{
                    checkInfo = true;
                    tv_enter_current.setVisibility(View.INVISIBLE);
                    view_1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    tv_show_current.setVisibility(View.VISIBLE);
                }
            }
            else if(et_new_password.isFocused()){
                // Typing in the new password field can clear the confirmation's error once both
                // texts are equal, but it never raises that error; a mismatch is only flagged
                // while the confirmation field itself is edited.
                if(et_new_password_submit.getText().toString().equals(et_new_password.getText().toString())){
                    // check when renew password match
                    tv_enter_submit.setVisibility(View.INVISIBLE);
                    view_3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }

                if(et_new_password.getText().toString().trim().length()==0){
                    checkInfo = false;
                    tv_enter_new.setVisibility(View.VISIBLE);
                    tv_enter_new.setText(can_not_null);
                    view_2.setBackgroundColor(getResources().getColor(R.color.colorTextRed));
                    tv_show_new.setVisibility(View.GONE);
                }
                else{
                    // The minimum length is 6, counted on the trimmed text that is sent.
                    if(et_new_password.getText().toString().trim().length() < 6){
                        checkInfo = false;
                        tv_enter_new.setVisibility(View.VISIBLE);
                        tv_enter_new.setText(invalid_password);
                        view_2.setBackgroundColor(getResources().getColor(R.color.colorTextRed));
                        // Unlike the empty case, the show/hide label stays visible while the
                        // too-short error is displayed, so the user can check what they typed.
                        tv_show_new.setVisibility(View.VISIBLE);
                    }
                    else{
                        checkInfo = true;
                        tv_enter_new.setVisibility(View.INVISIBLE);
                        view_2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                        tv_show_new.setVisibility(View.VISIBLE);
                    }
                }
            }
            else if(et_new_password_submit.isFocused()){
                // An empty confirmation is treated as an error only when the new password field
                // has text; if both are empty, the confirmation is shown as neutral and checkInfo
                // is left unchanged.
                if(et_new_password_submit.getText().toString().length()==0){
                    if(et_new_password.getText().toString().length()==0){
                        tv_enter_submit.setVisibility(View.INVISIBLE);
                        view_3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    }
                    else{
                        checkInfo = false;
                        tv_enter_submit.setVisibility(View.VISIBLE);
                        tv_enter_submit.setText(can_not_null);
                        view_3.setBackgroundColor(getResources().getColor(R.color.colorTextRed));
                    }
                    tv_show_submit.setVisibility(View.GONE);
                }
                else{
                    // The comparison uses the raw text, untrimmed, so "abcdef " against "abcdef"
                    // counts as a mismatch here and in the submit gate, even though only the
                    // trimmed new password is sent.
                    if(!et_new_password_submit.getText().toString().equals(et_new_password.getText().toString())){
                        checkInfo = false;
                        tv_enter_submit.setVisibility(View.VISIBLE);
                        tv_enter_submit.setText(match_submit_password);
                        view_3.setBackgroundColor(getResources().getColor(R.color.colorTextRed));
                        tv_show_submit.setVisibility(View.VISIBLE);
                    }
                    else{
                        checkInfo = true;
                        tv_enter_submit.setVisibility(View.INVISIBLE);
                        view_3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                        tv_show_submit.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };
}
