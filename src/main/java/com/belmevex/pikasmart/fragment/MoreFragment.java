/*
 * Builds the settings screen: sign-in status, language and theme pickers, links out to the store,
 * blog, fan page, terms and feedback email, and sign-out. State is kept in a PreferenceHelper,
 * created in onCreate and read by nearly every handler, so it must exist before the view is bound.
 * Sign-in state is an int where 0 means signed out; setupProfile reads it and toggles between the
 * profile rows and the sign-in button. Sign-out logs out of the Facebook or Google SDK, runs
 * SignoutHelper, and in its onPostExecute callback recomputes the stored premium flags, clears
 * sign-in and posts a SIGNOUT event. Language or theme changes are saved to preferences and then
 * take effect by restarting MainActivity.
 */
package com.belmevex.pikasmart.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.activity.NotificationActivity;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.SignoutHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.rela_notification)
    RelativeLayout rela_notification;

    @BindView(R.id.rela_select_language)
    RelativeLayout rela_select_language;

    @BindView(R.id.btn_signin)
    AppCompatButton signinBtn;

    @BindView(R.id.tv_current_language)
    TextView tvCurrentLanguage;

    @BindView(R.id.tv_current_theme)
    TextView tvCurrentTheme;

    @BindView(R.id.rela_select_theme)
    RelativeLayout rela_select_theme;

    @BindView(R.id.user_name_tv)
    TextView userNameTV;

    @BindView(R.id.profile_image)
    CircleImageView profileCIV;

    @BindView(R.id.version_tv)
    TextView version_tv;

    /**
     * Shown whenever the stored profile has no avatar URL, and as the placeholder while Picasso
     * loads one.
     */
    @BindDrawable(R.drawable.avatar_default) Drawable avatar_default;
    /**
     * Rebuilt and connected in each onStart and disconnected in onStop; sign_out passes it to the
     * Google sign-out call, so that path needs the fragment to be started.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created in onCreate, which runs before onViewCreated, so initItemSelectLanguage and
     * initItemSelectTheme can read from it.
     */
    private PreferenceHelper preferenceHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @BindView(R.id.rela_profile)
    RelativeLayout relativeProfile;

    @BindView(R.id.rela_update_premium)
    RelativeLayout rela_update_premium;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: the init methods below read the bound strings and write to the
        // bound TextViews.
        ButterKnife.bind(this, view);
        // Profile rows are not refreshed here; setupProfile runs only through setSelected, a
        // SIGNIN event or the sign-out callback.
        initItemSelectLanguage();
        initItemSelectTheme();
        version_tv.setText("3.02");
    }

    /**
     * Reads the sign-in flag and the stored profile JSON and shows either the profile block or the
     * sign-in button.
     */
    private void setupProfile(){
        // Any non-zero sign-in value counts as signed in; only 0 hides the profile.
        if(preferenceHelper.getSignin() != 0){
            Log.d("get_profile_out", "1");
            //visible
            showProfile(true);
            // The profile is stored as a JSON string and parsed with Gson on each call; if it
            // parses to null or has no user, the rows are shown but the name and avatar keep their
            // old contents.
            UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
            if(userProfile != null && userProfile.getUser() != null){
                // An empty or null avatar URL uses the default drawable directly; otherwise
                // Picasso shows that drawable as a placeholder until the image loads.
                if(userProfile.getUser().getAvatar() != null && userProfile.getUser().getAvatar().length() > 0) {
                    Picasso.get().load(userProfile.getUser().getAvatar()).placeholder(avatar_default).into(profileCIV);
                }
                else profileCIV.setImageDrawable(avatar_default);

                userNameTV.setText(userProfile.getUser().getName());
            }
        } else {
            Log.d("get_profile_out", "2");
            //hide
            showProfile(false);
        }
    }

    /**
     * Premium, notification and profile rows share one visibility; the sign-in button always takes
     * the opposite one.
     */
    private void showProfile(boolean isShow){
        rela_update_premium.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rela_notification.setVisibility(isShow ? View.VISIBLE : View.GONE);
        relativeProfile.setVisibility(isShow ? View.VISIBLE : View.GONE);
        signinBtn.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * One handler serves eleven views; the tap first plays a scale animation, and the action runs
     * in its callback, chosen by the tapped view's id.
     */
    @OnClick({R.id.rela_select_language, R.id.rela_rate, R.id.rela_feedback, R.id.rela_blog, R.id.rela_fanpage, R.id.rela_terms, R.id.btn_signout, R.id.btn_signin, R.id.rela_notification, R.id.rela_select_theme, R.id.rela_update_premium})
    public void onClick(final View view) {
        AnimationHelper.ScaleAnimation(view, new VoidCallback() {
            @Override
            public void execute() {
                switch (view.getId()) {
                    case R.id.rela_update_premium:
                        if(getActivity() != null) ((MainActivity) getActivity()).selectTabFeed();
                        break;
                    case R.id.rela_select_language:
                        Log.d("DebugLog", "relaSelectLanguage clicked");
                        showDialogSelectLanguage();
                        break;
                    case R.id.rela_select_theme:
                        showDialogSelectTheme();
                        break;
                    case R.id.rela_rate:
                        // Setting -1 is done before opening the store, so it is stored even when
                        // both store links fail.
                        preferenceHelper.setShowRate(-1);
                        String appPackageName = "";
                        // The break inside the try skips the web fallback when the store intent
                        // starts; a missing store app or a null activity falls through to the
                        // browser link built from the same package name.
                        try {
                            appPackageName = getActivity().getPackageName();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            break;
                        } catch (android.content.ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Fall back to the web store page
                        visit("https://play.google.com/store/apps/details?id=" + appPackageName);
                        break;
                    case R.id.rela_notification:
                        startActivity(new Intent(getContext(), NotificationActivity.class));
                        break;
                    case R.id.rela_feedback:
                        sendEmail();
                        break;
                    case R.id.rela_blog:
                        visit("http://blog.example/");
                        break;
                    case R.id.rela_fanpage: {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        // The URL comes from getFacebookPageURL, so this opens the Facebook app
                        // when it is installed and the web page otherwise.
                        browserIntent.setData(Uri.parse(getFacebookPageURL(getContext())));

                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            Log.e("error", "ActivityNotFoundException");
                        }
                        break;
                    }
                    case R.id.rela_terms:
                        visit("http://app.example/terms.html");
                        break;
                    case R.id.btn_signout: {
                        // The dialog needs a context for its builder and for resolving theme
                        // colors, so with no context the tap is dropped.
                        if(getContext() == null) return;
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        View dialogSignoutView = getLayoutInflater().inflate(R.layout.dialog_signout, null);
                        TextView tvContent = dialogSignoutView.findViewById(R.id.tv_content);
                        TextView btn_ok = dialogSignoutView.findViewById(R.id.btn_ok);
                        TextView btn_cancel = dialogSignoutView.findViewById(R.id.btn_cancel);
                        // Colors are read from the current theme attributes, falling back to fixed
                        // color resources, so the dialog follows the light or dark theme.
                        int clBlack4 = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack4, getContext().getResources().getColor(R.color.colorBlack_4));
                        dialogSignoutView.setBackgroundColor(GlobalHelper.resolveColorByStyle(getContext(), R.attr.clWhite, getContext().getResources().getColor(R.color.colorWhite)));
                        tvContent.setTextColor(clBlack4);
                        btn_cancel.setTextColor(clBlack4);
                        builder.setView(dialogSignoutView);
                        // Created before the button listeners so both can dismiss this same
                        // dialog.
                        final AlertDialog dialog = builder.create();

                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnimationHelper.ScaleAnimation(btn_ok, new VoidCallback() {
                                    @Override
                                    public void execute() {
                                        // Sign-out starts before the dialog closes; its result
                                        // arrives later through onPostExecute.
                                        sign_out();
                                        dialog.dismiss();
                                    }
                                }, 0.96f);
                            }
                        });
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnimationHelper.ScaleAnimation(btn_cancel, new VoidCallback() {
                                    @Override
                                    public void execute() {
                                        dialog.dismiss();
                                    }
                                }, 0.96f);
                            }
                        });

                        dialog.show();
                        break;
                    }
                    case R.id.btn_signin:
                        sign_in();
                        break;
                }
            }
        }, 0.96f);
    }

    /**
     * Picks a link for the fan page based on the installed Facebook app: at or above the version
     * threshold it returns a facewebmodal link wrapping the web URL, below it a page-id link.
     */
    public String getFacebookPageURL(Context context) {
        String FACEBOOK_URL = "https://www.facebook.com/sample.page/";
        String FACEBOOK_PAGE_ID = "sample.page";
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed, which
            // routes to the plain web URL.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    /**
     * Opens any URL with ACTION_VIEW; unlike the fan-page and store cases, no
     * ActivityNotFoundException is caught here.
     */
    private void visit(String str){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(str));
        startActivity(browserIntent);
    }

    /**
     * Builds a mailto intent with a fixed subject and body and shows a chooser; a missing mail app
     * is only logged.
     */
    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
        String subject = "Feedback PiPop";

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "App version: " + "45" + " ");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send email using:"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign-in is not done here: it switches MainActivity to its account tab, passing 3, and does
     * nothing in other activities.
     */
    private void sign_in() {
        if(getActivity() != null && getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).selectTabAccount(3);
    }

    /**
     * Sign-in value 2 ends the Facebook SDK session and 3 the Google one; other non-zero values go
     * straight to SignoutHelper.
     */
    private void sign_out(){
        if(preferenceHelper.getSignin() == 2)
            LoginManager.getInstance().logOut();
        else if(preferenceHelper.getSignin() == 3)
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        // SignoutHelper gets onPostExecute as its callback, so the stored premium state, sign-in
        // flag and views are updated only after it finishes.
        SignoutHelper signoutHelper = new SignoutHelper(getContext(), onPostExecute);
        signoutHelper.signoutAccount();
    }

    @Override
    public void onSigninEvent(EventSigninHelper eventSigninHelper) {
        // SIGNIN refreshes the profile rows; SIGNOUT leaves the views as they are; the base class
        // handling runs after either case.
        switch (eventSigninHelper.getStateChange()){
            case SIGNOUT:

                break;
            case SIGNIN:
                setupProfile();
                break;
        }
        super.onSigninEvent(eventSigninHelper);
    }

    /**
     * Runs once sign-out has finished: recalculates the premium flag and its product list from
     * preferences, resets sign-in to 0, hides the profile and tells other listeners via EventBus.
     */
    public VoidCallback onPostExecute = new VoidCallback() {
        @Override
        public void execute() {
            // The profile is parsed again from preferences and logged, so this branch sees
            // whatever SignoutHelper left stored.
            UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
            Log.d("get_premium", new Gson().toJson(userProfile));
            // When the stored user is premium, the product id on the profile is compared with the
            // stored product list.
            if(userProfile != null && userProfile.getUser() != null && userProfile.getUser().getIsPremium()){
                if(userProfile.getUser().getPremium().getProductId().equals("pre3months") && userProfile.getUser().getPremium().getProductId().equals("pipop_premiumforever")){
                    preferenceHelper.setPremium(false);
                    preferenceHelper.setListTypePremium("");
                } else if(userProfile.getUser().getPremium().getProductId().equals("pre3months")){
                    if(preferenceHelper.getListTypePremium().contains("pipop_premiumforever")){
                        preferenceHelper.setPremium(true);
                        preferenceHelper.setListTypePremium("(pipop_premiumforever)");
                    } else {
                        preferenceHelper.setPremium(false);
                        preferenceHelper.setListTypePremium("");
                    }
                } else if(preferenceHelper.getListTypePremium().contains("pre3months")){
                        preferenceHelper.setPremium(true);
                        preferenceHelper.setListTypePremium("(pre3months)");
                        preferenceHelper.setProfile("");
                } else {
                    preferenceHelper.setPremium(false);
                    preferenceHelper.setListTypePremium("");
                }
            } else {
                // For a non-premium or missing profile, premium is decided by the second product
                // list read with getListTypePremiumCH.
                Log.d("get_here", "1");
                // Both product names present keep premium true and store both names together as
                // the list.
                if(preferenceHelper.getListTypePremiumCH().contains("pre3months") && preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")){
                    preferenceHelper.setPremium(true);
                    preferenceHelper.setListTypePremium("");
                    preferenceHelper.setListTypePremium("pre3monthspipop_premiumforever");
                } else if(preferenceHelper.getListTypePremiumCH().contains("pre3months")){
                    preferenceHelper.setPremium(true);
                    if(!preferenceHelper.getListTypePremium().contains("pre3months"))
                        preferenceHelper.setListTypePremium("pre3months");
                } else if(preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")){
                    // Only the forever product present: premium stays on and the list gains that
                    // single name if missing.
                    Log.d("get_here", "2");
                    preferenceHelper.setPremium(true);
                    if(!preferenceHelper.getListTypePremium().contains("pipop_premiumforever"))
                        preferenceHelper.setListTypePremium("pipop_premiumforever");
                } else {
                    // Neither product present, so premium is cleared along with the list.
                    Log.d("get_here", "3");
                    preferenceHelper.setPremium(false);
                    preferenceHelper.setListTypePremium("");
                }
            }

            // The flag is reset before setupProfile so the profile block hides and the sign-in
            // button shows.
            preferenceHelper.setSignin(0);
            setupProfile();
            // Posted last, after preferences and views are updated, so subscribers see the
            // signed-out state.
            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGNOUT));
        }
    };

    @Override
    public void onStart() {
        // Requests the email scope with the default sign-in options; the client built here is what
        // sign_out uses for Google sign-out.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

        if(getContext() != null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions).build();
            // Connect is skipped with the client when there is no context, leaving
            // mGoogleApiClient as it was.
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // The client built in onStart is disconnected here; onStart builds and connects a new one.
        if(mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Public entry point to refresh the profile rows, for example when this tab becomes selected.
     */
    public void setSelected(){
        setupProfile();
    }



    /**
     * languageCodeList and languageList are index-aligned: position i in one names the language
     * whose code is at i in the other, and index 0 means the device language.
     */
    private ArrayList<String> languageCodeList = new ArrayList<>();
    private ArrayList<String> languageList = new ArrayList<>();
    private ArrayList<String> themeList = new ArrayList<>();
    /**
     * Stored code, or language_code_2 when none is stored; compared against new choices to decide
     * whether a restart is needed.
     */
    private String currentLanguageCode;
    /**
     * Index into both language lists of the current choice; 0 when no code is stored, otherwise
     * the result of indexOf.
     */
    private int currentLangPosition;
    /**
     * Theme index read from preferences each time the theme dialog opens; 0 is light and 1 is
     * dark, matching themeList order.
     */
    private int currentTheme;

    @BindColor(R.color.colorBlack_4) int colorBlack4;

    @BindString(R.string.device_language) String deviceLanguage;
    @BindString(R.string.select_language) String selectLanguage;
    @BindString(R.string.theme_light) String themeLight;
    @BindString(R.string.theme_dark) String themeDark;
    @BindString(R.string.selecet_theme) String selectTheme;
    @BindString(R.string.language_code_2) String language_code_2;

    /**
     * Fills both language lists in matching order, then works out the current choice;
     * getCurrentLanguage must run after the codes are added because it searches them.
     */
    private void initItemSelectLanguage(){
        languageCodeList.add("");
        languageCodeList.add("vi");
        languageCodeList.add("en");
        languageCodeList.add("id");
        languageCodeList.add("ja");
        languageCodeList.add("ko");
        languageCodeList.add("pt");

        languageList.add(deviceLanguage);
        languageList.add("Việt Nam (Tiếng Việt)");
        languageList.add("United States (English)");
        languageList.add("Indonesia (Bahasa Indonesia)");
        languageList.add("日本 (日本語)");
        languageList.add("한국어 (Korean)");
        languageList.add("Portuguesa (Portuguese)");

        getCurrentLanguage();

        // Example: a stored code of "ja" gives position 4, so the label shows the Japanese entry.
        tvCurrentLanguage.setText(languageList.get(currentLangPosition));
    }

    /**
     * Shows a single-choice list of languages, saves the choice and restarts the activity when the
     * effective language code changes.
     */
    private void showDialogSelectLanguage(){
        if(getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        builder.setTitle(selectLanguage);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, languageList){
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView)view).setTextColor(GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack4, colorBlack4));
                return view;
            }
        };

        // System locale language, used when the device-language row is picked, to decide whether a
        // restart is needed.
        String firstLanguageCode = getContext().getResources().getSystem().getConfiguration().locale.getLanguage();
        builder.setSingleChoiceItems(arrayAdapter, currentLangPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                dialogInterface.dismiss();
                // The dialog closes on any tap; picking the row already selected, or any row while
                // the position is -1, changes nothing.
                if(position == currentLangPosition || currentLangPosition == -1) return;

                // The device-language row stores a null code, so on the next read
                // getCurrentLanguage falls back to language_code_2.
                if(position == 0){
                    preferenceHelper.setapplicationLanguageCode(null);
                    currentLangPosition = 0;

                    if(!currentLanguageCode.equals(firstLanguageCode))
                        setLocale(firstLanguageCode);
                } else {
                    // Example: switching from "ja" to position 2 stores "en", which differs from
                    // the current code, so setLocale restarts the activity.
                    preferenceHelper.setapplicationLanguageCode(languageCodeList.get(position));
                    currentLangPosition = position;

                    if(!languageCodeList.get(position).equals(currentLanguageCode))
                        setLocale(languageCodeList.get(position));
                }

                tvCurrentLanguage.setText(languageList.get(currentLangPosition));
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    private void getCurrentLanguage(){
        currentLanguageCode = preferenceHelper.getApplicationLanguageCode();
        // Starts at 0 so that a null stored code selects the device-language row.
        currentLangPosition = 0;
        if(currentLanguageCode != null)
            currentLangPosition = languageCodeList.indexOf(currentLanguageCode);
        else currentLanguageCode = language_code_2;
    }

    /**
     * The stored theme index selects the label directly, so it must be 0 or 1 to match the two
     * entries added here.
     */
    private void initItemSelectTheme(){
        themeList.add(themeLight);
        themeList.add(themeDark);

        tvCurrentTheme.setText(themeList.get(preferenceHelper.getTheme()));
    }

    /**
     * Shows the theme choice, saves the picked index and restarts MainActivity so the new theme
     * applies.
     */
    private void showDialogSelectTheme(){
        if(getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        builder.setTitle(selectTheme);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, themeList){
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView)view).setTextColor(GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack4, colorBlack4));
                return view;
            }
        };

        // Read again on every open so the checked row matches the saved theme even after an
        // earlier change.
        currentTheme = preferenceHelper.getTheme();

        builder.setSingleChoiceItems(arrayAdapter, currentTheme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                dialogInterface.dismiss();
                // Same theme means no save and no restart.
                if(position == currentTheme) return;
                tvCurrentTheme.setText(themeList.get(position));
                preferenceHelper.setTheme(position);
                // The label and preference are updated first; the relaunch with the same intent
                // applies the theme only when hosted by MainActivity.
                if(getActivity() != null && getActivity() instanceof MainActivity) {
                    startActivity(getActivity().getIntent());
                    getActivity().finish();
                }
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    // Restarts the activity so the stored language takes effect
    public void setLocale(String languageCode) {
        if(getActivity() != null && getActivity() instanceof MainActivity) {
            startActivity(getActivity().getIntent());
            getActivity().finish();
        }
    }

}
