/*
 * Three sign-in routes lead to one request method. The email form is checked locally, a Facebook
 * login returns an access token through CallbackManager, and a Google sign-in returns an account
 * through onActivityResult. Each route builds an InfoSigninJSONObject and a form-encoded body,
 * then calls signin with a method number. The reply callback parses the profile and, on success,
 * passes it to storeSignin. RegisterActivity reuses the static parseProfile and both storeSignin
 * overloads. One isLoading flag covers all three routes, so a running request blocks the other
 * two.
 */
package com.belmevex.pikasmart.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.BaseActivity;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.InfoSigninJSONObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.SigninHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs in with email and password (or Facebook / Google), stores the profile and the credentials,
 * posts SIGNIN and closes.
 */
public class SigninActivity extends BaseActivity implements BannerEvent {

    /**
     * Package-visible endpoints; each route passes its own one to signin.
     */
    static final String URL_SIGNIN = "https://pikasmart.example/api/Users/signin";
    static final String URL_SIGNIN_FACEBOOK = "https://pikasmart.example/api/Users/signinWithFacebook";
    static final String URL_SIGNIN_GMAIL = "https://pikasmart.example/api/Users/signinWithGmail";
    /**
     * Request code that lets onActivityResult tell the Google result apart from the results it
     * forwards to the Facebook callback manager.
     */
    private static final int RC_SIGNIN_GOOGLE = 9001;

    @BindView(R.id.view_container) RelativeLayout view_container;
    @BindView(R.id.signin_facebook_layout) LinearLayout signin_facebook_layout;
    @BindView(R.id.app_bar) AppBarLayout app_bar;
    @BindView(R.id.content) LinearLayout content;
    @BindView(R.id.tool_bar) Toolbar tool_bar;
    @BindView(R.id.et_account_email) EditText et_account_email;
    @BindView(R.id.et_password_email) EditText et_password_email;
    @BindView(R.id.btn_signin) TextView btn_signin;
    @BindView(R.id.pb_sigin_email) ProgressBar pb_sigin_email;
    @BindView(R.id.btn_signin_facebook) LinearLayout btn_signin_facebook;
    @BindView(R.id.pb_sigin_fb) ProgressBar pb_sigin_fb;
    @BindView(R.id.btn_signin_google) LinearLayout btn_signin_google;
    @BindView(R.id.pb_sigin_gg) ProgressBar pb_sigin_gg;
    @BindView(R.id.tv_show_hide) TextView tv_show_hide;
    @BindView(R.id.tv_enter_email) TextView tv_enter_email;
    @BindView(R.id.tv_enter_password) TextView tv_enter_password;
    @BindView(R.id.view_1) View view_1;
    @BindView(R.id.view_2) View view_2;
    @BindView(R.id.adView) LinearLayout containerAdView;

    @BindString(R.string.signin_error) String signin_error;
    @BindString(R.string.account_not_correct) String account_not_correct;
    @BindString(R.string.sign_in_email_account) String sign_in_email_account;
    @BindString(R.string.invalid_email) String invalid_email;
    @BindString(R.string.can_not_null) String can_not_null;
    @BindString(R.string.invalid_password) String invalid_password;
    @BindString(R.string.show) String show;
    @BindString(R.string.hide) String hide;

    private PreferenceHelper preferenceHelper;
    private GoogleApiClient mGoogleApiClient;
    private CallbackManager callbackManager;
    /**
     * Toggled by tv_show_hide; false means the password field masks its text.
     */
    private boolean isShowPassword = false;
    /**
     * True while a sign-in request runs; further taps on the sign-in buttons are ignored.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferenceHelper = new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart");
        // Applied before super.onCreate and setContentView, so the layout inflates with the chosen
        // theme.
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(tool_bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Each watcher resets the error text and underline of its own field only.
        et_account_email.addTextChangedListener(new ClearErrorWatcher(tv_enter_email, view_1));
        et_password_email.addTextChangedListener(new ClearErrorWatcher(tv_enter_password, view_2));

        AdsmodBanner adsmodBanner = new AdsmodBanner(this);
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmodBanner.createBanner(containerAdView, false);

        // onActivityResult forwards every result that is not Google's to this manager, which is
        // how the callback below gets fired.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                InfoSigninJSONObject info = new InfoSigninJSONObject();
                // Only the token is sent; the same object is stored on success so that sign-in can
                // be repeated later.
                info.setFacebook_accessToken(loginResult.getAccessToken().getToken());
                // Method 2 marks a Facebook account; its progress bar shows beside the Facebook
                // button.
                signin(URL_SIGNIN_FACEBOOK, "fbAccessToken=" + info.getFacebook_accessToken(), pb_sigin_fb, 2, info);
            }

            @Override
            public void onCancel() {
                // The user stays signed out.
            }

            @Override
            public void onError(FacebookException error) {
                // Only a login error in the SDK shows a message; a server refusal is handled later
                // in signin's onPost.
                Snackbar.make(view_container, signin_error, Snackbar.LENGTH_SHORT).show();
            }
        });

        trackerScreen("Sign in");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requests the email scope, since signinWithGoogle sends account.getEmail().
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // Rebuilt on every onStart and disconnected in onStop, so the client is connected only
        // while the activity is started.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions).build();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back, with the keyboard hidden first.
        if (item.getItemId() == android.R.id.home) {
            GlobalHelper.hideKeyboard(this);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_signin, R.id.btn_signin_facebook, R.id.btn_signin_google, R.id.tv_show_hide})
    public void onSigin(View view) {
        switch (view.getId()) {
            case R.id.tv_show_hide:
                // The flag and the label flip together, so the label always names the next action.
                isShowPassword = !isShowPassword;
                tv_show_hide.setText(isShowPassword ? hide : show);
                // A null transformation shows plain text; a new PasswordTransformationMethod masks
                // it again.
                et_password_email.setTransformationMethod(isShowPassword ? null : new PasswordTransformationMethod());
                // Changing the transformation moves the cursor to the start.
                et_password_email.setSelection(et_password_email.getText().length());
                break;
            case R.id.btn_signin:
                // All three sign-in buttons share this guard, so any running request blocks every
                // route, while the show/hide toggle still works.
                if (isLoading) return;
                GlobalHelper.hideKeyboard(this);
                signinWithEmail();
                break;
            case R.id.btn_signin_facebook:
                if (isLoading) return;
                // The result comes back through onActivityResult to callbackManager, then to the
                // FacebookCallback registered in onCreate.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.btn_signin_google:
                if (isLoading) return;
                // Uses the client built in onStart; the result returns with RC_SIGNIN_GOOGLE.
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGNIN_GOOGLE);
                break;
            default:
                break;
        }
    }

    private void signinWithEmail() {
        final String email = et_account_email.getText().toString().trim();
        final String password = et_password_email.getText().toString().trim();
        // Both fields are checked before returning so both errors show together, in the text views
        // under each field.
        boolean valid = true;
        if (email.isEmpty()) {
            showError(tv_enter_email, view_1, can_not_null);
            valid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showError(tv_enter_email, view_1, invalid_email);
            valid = false;
        }
        if (password.isEmpty()) {
            showError(tv_enter_password, view_2, can_not_null);
            valid = false;
        } else if (password.length() < 6) {
            showError(tv_enter_password, view_2, invalid_password);
            valid = false;
        }
        if (!valid) return;

        // Stored on success with method 1, so the same credentials can sign in again later.
        InfoSigninJSONObject info = new InfoSigninJSONObject();
        info.setEmail_account(email);
        info.setEmail_password(password);
        signin(URL_SIGNIN, "email=" + Uri.encode(email) + "&password=" + Uri.encode(password), pb_sigin_email, 1, info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGNIN_GOOGLE) {
            // Runs before the result is checked so the intent's outcome can be read.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // Not a success when the user cancels: they stay signed out.
            if (result != null && result.isSuccess())
                signinWithGoogle(result.getSignInAccount());
        } else {
            // Any other request code, including the Facebook login's, goes to callbackManager.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void signinWithGoogle(GoogleSignInAccount account) {
        InfoSigninJSONObject info = new InfoSigninJSONObject();
        info.setGoogle_email(account.getEmail());
        info.setGoogle_name(account.getDisplayName());
        // An account with no photo sends an empty avatar instead of failing on a null Uri.
        info.setGoogle_imgUrl(account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
        // The account's id, which stays valid for the later sign-in again with the stored info.
        info.setGoogle_accessToken(account.getId());
        // Method 3 marks a Google account; every value is percent-escaped as in the email form.
        signin(URL_SIGNIN_GMAIL, "email=" + Uri.encode(info.getGoogle_email()) + "&displayName=" + Uri.encode(info.getGoogle_name())
                + "&avatar=" + Uri.encode(info.getGoogle_imgUrl()) + "&accessToken=" + Uri.encode(info.getGoogle_accessToken()), pb_sigin_gg, 3, info);
    }

    /**
     * Sends the body ItemSongsAdapter sends when it signs in again with the stored info; on
     * success stores the account with its sign-in method (1 email, 2 Facebook, 3 Google), posts
     * SIGNIN and closes.
     */
    private void signin(String url, String body, final ProgressBar progress, final int signin, final InfoSigninJSONObject info) {
        // Runs when the request starts; the progress bar passed in is the one beside the button
        // that was used.
        VoidCallback onPre = new VoidCallback() {
            @Override
            public void execute() {
                isLoading = true;
                progress.setVisibility(View.VISIBLE);
            }
        };
        // Gets the raw reply string. isLoading is cleared first so any outcome leaves the buttons
        // usable.
        AccountCallBack onPost = new AccountCallBack() {
            @Override
            public void execute(String jsonProfile) {
                isLoading = false;
                progress.setVisibility(View.GONE);
                UserProfile userProfile = parseProfile(jsonProfile);
                if (userProfile == null) {
                    Snackbar.make(view_container, signin_error, Snackbar.LENGTH_SHORT).show();
                } else if (userProfile.getErr() != null || userProfile.getUser() == null) {
                    // Only the email route shows the credentials error under the password field;
                    // Facebook and Google refusals get the general sign-in error.
                    if (signin == 1) showError(tv_enter_password, view_2, account_not_correct);
                    else Snackbar.make(view_container, signin_error, Snackbar.LENGTH_SHORT).show();
                } else {
                    // The same info object built by the route is stored, with the method number
                    // passed in.
                    storeSignin(preferenceHelper, jsonProfile, userProfile, signin, info);
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGNIN));
                    finish();
                }
            }
        };
        // SigninHelper performs the request to the given URL and calls onPre and onPost around it.
        new SigninHelper(url, onPre, onPost).signinAccount(body);
    }

    /**
     * Null when there is no reply or it is not a profile.
     */
    static UserProfile parseProfile(String json) {
        // A null reply returns null before Gson is called.
        if (json == null) return null;
        try {
            return new Gson().fromJson(json, UserProfile.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores a signed-in email account (sign-in method 1) with its credentials.
     */
    static void storeSignin(PreferenceHelper preferenceHelper, String jsonProfile, UserProfile userProfile,
                            String email, String password) {
        // Rebuilds the same info object signinWithEmail stores, so an account made by registration
        // signs in again the same way.
        InfoSigninJSONObject info = new InfoSigninJSONObject();
        info.setEmail_account(email);
        info.setEmail_password(password);
        storeSignin(preferenceHelper, jsonProfile, userProfile, 1, info);
    }

    /**
     * Stores a signed-in account the way the app reads it back: the profile JSON (getProfile),
     * the sign-in method (getSignin) and the credentials for a later silent sign-in
     * (getInfoSigninUser). A premium profile that has not expired turns on the premium flags, as
     * AccountLayoutFragment does, and removes the ads.
     */
    static void storeSignin(PreferenceHelper preferenceHelper, String jsonProfile, UserProfile userProfile,
                            int signin, InfoSigninJSONObject info) {
        // Written before the premium check, so the profile, method and credentials are stored for
        // premium and non-premium users alike.
        preferenceHelper.setProfile(jsonProfile);
        preferenceHelper.setSignin(signin);
        preferenceHelper.setInfoSigninUser(new Gson().toJson(info));

        // Both callers reach this only after checking that getUser is not null in their onPost.
        UserProfile.User user = userProfile.getUser();
        // Premium needs isPremium true, a premium record with a product id, and either no expiry
        // or an expiry in epoch milliseconds not yet passed. An expiry equal to the current time
        // still counts.
        if (user.getIsPremium() != null && user.getIsPremium() && user.getPremium() != null
                && user.getPremium().getProductId() != null
                && (user.getPremium().getTimeExpired() == null || System.currentTimeMillis() <= user.getPremium().getTimeExpired())) {
            String productId = user.getPremium().getProductId();
            // The list is one string with ids appended and no separator; contains skips an id
            // already present, so "p1" then "p2" gives "p1p2".
            if (!preferenceHelper.getListTypePremium().contains(productId))
                preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + productId);
            // Events are posted only on the change from non-premium to premium, so signing in
            // again as a premium user posts nothing.
            if (!preferenceHelper.isPremium()) {
                preferenceHelper.setPremium(true);
                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.PREMIUM));
                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
            }
        }
    }

    private void showError(TextView tvError, View line, String message) {
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(message);
        // The red underline marks the field; ClearErrorWatcher turns it back to gray on the next
        // edit.
        line.setBackgroundColor(getResources().getColor(R.color.colorTextRed));
    }

    /**
     * Hides a field's error line as soon as the field is edited.
     */
    private class ClearErrorWatcher implements TextWatcher {
        private final TextView tvError;
        private final View line;

        ClearErrorWatcher(TextView tvError, View line) {
            this.tvError = tvError;
            this.line = line;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // INVISIBLE instead of GONE keeps the error line's space, so the form does not shift
            // as the user types.
            tvError.setVisibility(View.INVISIBLE);
            line.setBackgroundColor(getResources().getColor(R.color.colorGray));
        }
    }

    @Override
    public void onAdsmobEvent(AdsmobHelper event) {
        // The base class handles the event first; this screen then hides the banner container and
        // drops the space it used.
        super.onAdsmobEvent(event);
        switch (event.getState()) {
            case REMOVE_ADS:
                containerAdView.setVisibility(View.GONE);
                // A height of zero removes the bottom margin that left room for the banner.
                updateContentViewWithBanner(0);
                break;
        }
    }

    @Override
    public void updateContentViewWithBanner(int height) {
        ((RelativeLayout.LayoutParams) content.getLayoutParams()).setMargins(0, 0, 0, height);
    }
}
