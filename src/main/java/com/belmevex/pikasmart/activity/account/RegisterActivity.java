/*
 * Collects a name, an email and a password typed twice, and checks them locally. If all pass, it
 * sends them through SignupHelper on the shared thread pool. The reply arrives as a profile JSON
 * string in a callback that hides the progress bar. That callback then either shows the server's
 * error or stores the account through SigninActivity.storeSignin. isLoading ties the two callbacks
 * to the button: onPre sets it, onPost clears it, and every tap checks it.
 */
package com.belmevex.pikasmart.activity.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.BaseActivity;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.SignupHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates an email account (name, email, password twice). The new account is signed in and stored
 * as SigninActivity stores one; REGISTER is posted (AccountFragment turns it into SIGNIN) and the
 * screen closes.
 */
public class RegisterActivity extends BaseActivity {

    private View view_container;
    private EditText et_name;
    private EditText et_account_email;
    private EditText et_password_email;
    private EditText et_password_email_submit;
    private ProgressBar progress_bar;

    private PreferenceHelper preferenceHelper;
    /**
     * True while the request runs; further taps on the register button are ignored.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferenceHelper = new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart");
        // Set before super.onCreate and setContentView, so the layout is inflated with the chosen
        // light or dark theme.
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        view_container = findViewById(R.id.view_container);
        et_name = findViewById(R.id.et_name);
        et_account_email = findViewById(R.id.et_account_email);
        et_password_email = findViewById(R.id.et_password_email);
        et_password_email_submit = findViewById(R.id.et_password_email_submit);
        progress_bar = findViewById(R.id.progress_bar);
        TextView btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        Toolbar tool_bar = findViewById(R.id.tool_bar);
        setSupportActionBar(tool_bar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Reports the screen name through the base activity's tracker.
        trackerScreen("Register");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            GlobalHelper.hideKeyboard(this);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void register() {
        // Ignores taps while an earlier request is still waiting for its reply.
        if (isLoading) return;
        // Hides the keyboard first so the error markers and the snackbar are not covered.
        GlobalHelper.hideKeyboard(this);
        final String name = et_name.getText().toString().trim();
        final String email = et_account_email.getText().toString().trim();
        final String password = et_password_email.getText().toString().trim();
        String passwordAgain = et_password_email_submit.getText().toString().trim();

        // Every field is checked before returning, so all errors appear on one tap rather than one
        // per tap.
        boolean valid = true;
        if (name.isEmpty()) {
            et_name.setError(getString(R.string.can_not_null));
            valid = false;
        }
        if (email.isEmpty()) {
            et_account_email.setError(getString(R.string.can_not_null));
            valid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            et_account_email.setError(getString(R.string.invalid_email));
            valid = false;
        }
        if (password.isEmpty()) {
            et_password_email.setError(getString(R.string.can_not_null));
            valid = false;
        } else if (password.length() < 6) {
            et_password_email.setError(getString(R.string.invalid_password));
            valid = false;
        }
        if (passwordAgain.isEmpty()) {
            et_password_email_submit.setError(getString(R.string.can_not_null));
            valid = false;
        } else if (!passwordAgain.equals(password)) {
            et_password_email_submit.setError(getString(R.string.match_submit_password));
            valid = false;
        }
        if (!valid) return;

        VoidCallback onPre = new VoidCallback() {
            @Override
            public void execute() {
                isLoading = true;
                progress_bar.setVisibility(View.VISIBLE);
            }
        };
        AccountCallBack onPost = new AccountCallBack() {
            @Override
            public void execute(String jsonProfile) {
                isLoading = false;
                progress_bar.setVisibility(View.GONE);
                // Null means no reply or JSON that is not a profile; a parsed profile with Err
                // set, or with no User, is a refusal from the server.
                UserProfile userProfile = SigninActivity.parseProfile(jsonProfile);
                if (userProfile == null) {
                    Snackbar.make(view_container, R.string.something_wrong, Snackbar.LENGTH_SHORT).show();
                } else if (userProfile.getErr() != null || userProfile.getUser() == null) {
                    // The server's own reason, e.g. that the email is already registered.
                    String message = errorMessage(jsonProfile);
                    Snackbar.make(view_container, message != null ? message : getString(R.string.something_wrong), Snackbar.LENGTH_LONG).show();
                } else {
                    // Stored as sign-in method 1 with the trimmed email and password, the same as
                    // an email sign-in.
                    SigninActivity.storeSignin(preferenceHelper, jsonProfile, userProfile, email, password);
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.REGISTER));
                    finish();
                }
            }
        };
        // The varargs order is name, email, password.
        new SignupHelper(onPre, onPost).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, name, email, password);
    }

    /**
     * The "message" of the reply's "Err", or null when there is none.
     */
    private static String errorMessage(String json) {
        // Malformed JSON or any unexpected shape yields null, and the caller then falls back to
        // the generic message.
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) return null;
            JsonObject obj = element.getAsJsonObject();
            // Accepts either "Err" or "err"; "Err" wins when both are present.
            JsonElement err = obj.has("Err") ? obj.get("Err") : obj.get("err");
            if (err == null || !err.isJsonObject()) return null;
            JsonElement message = err.getAsJsonObject().get("message");
            // A primitive message is returned as text: {"Err":{"message":"taken"}} gives "taken",
            // while an object or array message gives null.
            return message != null && message.isJsonPrimitive() ? message.getAsString() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
