/*
 * Loads the stored profile JSON and fills the form from it. The chosen sex, level and birthday
 * live in int fields, which the check icons and birthday labels mirror. Level and sex taps set
 * those fields directly. The day, month and year labels open number lists; the choice is written
 * back through a lambda, then the day is clamped to fit the month. Save checks the form locally,
 * then sends the access token with alternating field-name and value pairs to UpdateProfileHelper,
 * and onPost stores the returned profile in place of the old one.
 */
package com.belmevex.pikasmart.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.UpdateProfileHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Edits the signed-in user's name, sex, birthday, Japanese level, favourites and about text. Save
 * sends them to the server, stores the updated profile and returns RESULT_OK to the caller
 * (UserActivity and AccountLayoutFragment, request 98). layout_change opens ChangePasswordActivity.
 */
public class UpdateProfileActivity extends BaseActivity implements BannerEvent {

    @BindView(R.id.tool_bar) Toolbar toolbar;
    @BindView(R.id.main_layout_id) CoordinatorLayout main_layout_id;
    @BindView(R.id.content) RelativeLayout content;
    @BindView(R.id.update_profile_layout) LinearLayout update_profile_layout;
    @BindView(R.id.layout_change) RelativeLayout layout_change;
    @BindView(R.id.tv_day) TextView tv_day;
    @BindView(R.id.tv_month) TextView tv_month;
    @BindView(R.id.tv_year) TextView tv_year;
    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.et_song_favorite) EditText et_song_favorite;
    @BindView(R.id.et_singer_favorite) EditText et_singer_favorite;
    @BindView(R.id.et_more_profile) EditText et_more_profile;
    @BindView(R.id.btn_save) TextView btn_save;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.layout_n1) RelativeLayout layout_n1;
    @BindView(R.id.layout_n2) RelativeLayout layout_n2;
    @BindView(R.id.layout_n3) RelativeLayout layout_n3;
    @BindView(R.id.layout_n4) RelativeLayout layout_n4;
    @BindView(R.id.layout_n5) RelativeLayout layout_n5;
    @BindView(R.id.iv_check_n1) ImageView iv_check_n1;
    @BindView(R.id.iv_check_n2) ImageView iv_check_n2;
    @BindView(R.id.iv_check_n3) ImageView iv_check_n3;
    @BindView(R.id.iv_check_n4) ImageView iv_check_n4;
    @BindView(R.id.iv_check_n5) ImageView iv_check_n5;
    @BindView(R.id.layout_male) RelativeLayout layout_male;
    @BindView(R.id.layout_female) RelativeLayout layout_female;
    @BindView(R.id.iv_check_male) ImageView iv_check_male;
    @BindView(R.id.iv_check_female) ImageView iv_check_female;
    @BindView(R.id.adView) LinearLayout containerAdView;

    @BindString(R.string.no_internet) String no_internet;
    @BindString(R.string.choose) String choose;
    @BindString(R.string.day) String tx_day;
    @BindString(R.string.month) String tx_month;
    @BindString(R.string.year) String tx_year;
    @BindString(R.string.sex) String tx_sex;
    @BindString(R.string.japanese_level) String tx_level;
    @BindString(R.string.n1) String N1;
    @BindString(R.string.n2) String N2;
    @BindString(R.string.n3) String N3;
    @BindString(R.string.n4) String N4;
    @BindString(R.string.n5) String N5;

    private PreferenceHelper preferenceHelper;
    /**
     * Parsed once in onCreate; onPost reads its email when the reply has none.
     */
    private UserProfile userProfile;
    /**
     * Taken from the stored profile and sent with every save.
     */
    private String accessToken;
    /**
     * 1 male, 2 female, 0 not set (as UserProfile.User.sex).
     */
    private int sex = 0;
    /**
     * The JLPT level 1 (N1) to 5 (N5), 0 when none is chosen.
     */
    private int level = 0;
    /**
     * 0 while not chosen.
     */
    private int day = 0, month = 0, year = 0;
    /**
     * Set in onPre and cleared in onPost; onClick returns early while it is true.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferenceHelper = new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart");
        // Applied before super.onCreate and setContentView, so the layout inflates with the chosen
        // theme.
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A stored profile that fails to parse leaves userProfile null, which the check below
        // turns into finish.
        try {
            userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // A stored sign-in method of 0 is treated the same as a missing profile.
        if (preferenceHelper.getSignin() == 0 || userProfile == null || userProfile.getUser() == null) {
            // Nothing to edit without a signed-in profile.
            finish();
            // Returns so nothing below touches a profile or views that were never filled.
            return;
        }
        accessToken = userProfile.getUser().getAccessToken();
        setInfo(userProfile.getUser());

        // Only email accounts have a password to change.
        layout_change.setVisibility(preferenceHelper.getSignin() == 1 ? View.VISIBLE : View.GONE);

        AdsmodBanner adsmodBanner = new AdsmodBanner(this);
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmodBanner.createBanner(containerAdView, false);

        trackerScreen("Update profile");
    }

    private void setInfo(UserProfile.User user) {
        // Missing text becomes an empty field; missing numbers become 0, which the setters and
        // showBirthday show as unset.
        et_name.setText(user.getName() != null ? user.getName() : "");
        et_song_favorite.setText(user.getSongFavorite() != null ? user.getSongFavorite() : "");
        et_singer_favorite.setText(user.getSingerFavorite() != null ? user.getSingerFavorite() : "");
        et_more_profile.setText(user.getMoreProfile() != null ? user.getMoreProfile() : "");
        setSex(user.getSex() != null ? user.getSex() : 0);
        day = user.getDayOfBirth() != null ? user.getDayOfBirth() : 0;
        month = user.getMonthOfBirth() != null ? user.getMonthOfBirth() : 0;
        year = user.getYearOfBirth() != null ? user.getYearOfBirth() : 0;
        showBirthday();
        setLevel(user.getLevel() != null ? user.getLevel() : 0);
    }

    private void setSex(int sex) {
        this.sex = sex;
        // Any value other than 1 or 2, including 0, leaves both checks hidden.
        iv_check_male.setVisibility(sex == 1 ? View.VISIBLE : View.INVISIBLE);
        iv_check_female.setVisibility(sex == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    private void setLevel(int level) {
        this.level = level;
        // Only the current level's check is visible; 0 or any value outside 1..5 hides all five.
        iv_check_n1.setVisibility(level == 1 ? View.VISIBLE : View.INVISIBLE);
        iv_check_n2.setVisibility(level == 2 ? View.VISIBLE : View.INVISIBLE);
        iv_check_n3.setVisibility(level == 3 ? View.VISIBLE : View.INVISIBLE);
        iv_check_n4.setVisibility(level == 4 ? View.VISIBLE : View.INVISIBLE);
        iv_check_n5.setVisibility(level == 5 ? View.VISIBLE : View.INVISIBLE);
    }

    private void showBirthday() {
        // Unset parts show their label text instead of a number.
        tv_day.setText(day > 0 ? String.valueOf(day) : tx_day);
        tv_month.setText(month > 0 ? String.valueOf(month) : tx_month);
        tv_year.setText(year > 0 ? String.valueOf(year) : tx_year);
    }

    /**
     * The days of the chosen month (31 while the month is not chosen; February has 29 while the
     * year is not chosen).
     */
    private int daysInMonth() {
        // Lets a day be chosen before the month; a later month choice clamps it.
        if (month == 0) return 31;
        // The month is 1-based here and 0-based in Calendar. Month 2 with no year uses the leap
        // year 2000 and gives 29; month 2 with a non-leap year gives 28; month 4 gives 30.
        Calendar calendar = new GregorianCalendar(year > 0 ? year : 2000, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * A list dialog of the numbers from..to (counting down when from > to). The chosen number goes
     * to onChosen.
     */
    private void showNumberDialog(String label, final int from, final int to, final NumberChosen onChosen) {
        // Example: 1 to 31 builds 31 items counting up. The year list from thisYear down to
        // thisYear - 100 builds 101 items, and tapping the fourth (which 3) yields thisYear - 3.
        int count = Math.abs(to - from) + 1;
        final int step = to >= from ? 1 : -1;
        String[] items = new String[count];
        for (int i = 0; i < count; i++) items[i] = String.valueOf(from + i * step);
        new AlertDialog.Builder(this)
                .setTitle(choose + " " + label.toLowerCase(Locale.getDefault()))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns the tapped position back into its number with the same step used
                        // to build the list.
                        onChosen.chosen(from + which * step);
                        // A shorter month or a non-leap year can leave the day out of range.
                        if (day > daysInMonth()) day = daysInMonth();
                        // Refreshes all three labels, since the clamp may have changed the day as
                        // well.
                        showBirthday();
                    }
                })
                .show();
    }

    private interface NumberChosen {
        void chosen(int value);
    }

    /**
     * Every case, including cancel, is ignored while a save is running.
     */
    @OnClick({R.id.layout_change, R.id.btn_save, R.id.layout_n1, R.id.layout_n2, R.id.layout_n3, R.id.layout_n4, R.id.layout_n5,
            R.id.layout_male, R.id.layout_female, R.id.sp_day, R.id.sp_month, R.id.sp_year, R.id.btn_cancel})
    public void onClick(View view) {
        if (isLoading) return;
        switch (view.getId()) {
            case R.id.layout_change:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.btn_save:
                GlobalHelper.hideKeyboard(this);
                save();
                break;
            case R.id.btn_cancel:
                GlobalHelper.hideKeyboard(this);
                finish();
                break;
            case R.id.layout_n1:
                setLevel(1);
                break;
            case R.id.layout_n2:
                setLevel(2);
                break;
            case R.id.layout_n3:
                setLevel(3);
                break;
            case R.id.layout_n4:
                setLevel(4);
                break;
            case R.id.layout_n5:
                setLevel(5);
                break;
            case R.id.layout_male:
                setSex(1);
                break;
            case R.id.layout_female:
                setSex(2);
                break;
            case R.id.sp_day:
                // The length of the day list follows the month and year chosen so far.
                showNumberDialog(tx_day, 1, daysInMonth(), value -> day = value);
                break;
            case R.id.sp_month:
                showNumberDialog(tx_month, 1, 12, value -> month = value);
                break;
            case R.id.sp_year: {
                int thisYear = Calendar.getInstance().get(Calendar.YEAR);
                // Newest year first, reaching back 100 years.
                showNumberDialog(tx_year, thisYear, thisYear - 100, value -> year = value);
                break;
            }
            default:
                break;
        }
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        // The name is the only required field.
        if (name.isEmpty()) {
            et_name.setError(getString(R.string.can_not_null));
            return;
        }
        // The birthday is sent only when all three parts are chosen.
        if ((day > 0 || month > 0 || year > 0) && (day == 0 || month == 0 || year == 0)) {
            // Names the first missing part, checked in day, month, year order.
            String missing = day == 0 ? tx_day : month == 0 ? tx_month : tx_year;
            Snackbar.make(main_layout_id, choose + " " + missing.toLowerCase(Locale.getDefault()), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Checked before sending, so an offline tap gets a message and isLoading is never set.
        if (!NetworkHelper.isNetWork(getApplicationContext())) {
            Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (accessToken == null) {
            Snackbar.make(main_layout_id, R.string.something_wrong, Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Checking day alone is enough, because the check above leaves all three parts set or all
        // zero.
        boolean hasBirthday = day > 0;
        // After the token, the arguments alternate field name and value; a null value marks an
        // unset field.
        new UpdateProfileHelper(onPre, onPost).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken,
                "name", name,
                "song_favorite", et_song_favorite.getText().toString().trim(),
                "singer_favorite", et_singer_favorite.getText().toString().trim(),
                "more_profile", et_more_profile.getText().toString().trim(),
                "sex", sex > 0 ? String.valueOf(sex) : null,
                "day_of_birth", hasBirthday ? String.valueOf(day) : null,
                "month_of_birth", hasBirthday ? String.valueOf(month) : null,
                "year_of_birth", hasBirthday ? String.valueOf(year) : null,
                "level", level > 0 ? String.valueOf(level) : null);
    }

    /**
     * Fields rather than locals, so every save reuses the same pair of callbacks.
     */
    private final VoidCallback onPre = new VoidCallback() {
        @Override
        public void execute() {
            isLoading = true;
            progress_bar.setVisibility(View.VISIBLE);
        }
    };

    private final AccountCallBack onPost = new AccountCallBack() {
        @Override
        public void execute(String jsonProfile) {
            isLoading = false;
            progress_bar.setVisibility(View.GONE);
            UserProfile updated = SigninActivity.parseProfile(jsonProfile);
            // Any failure keeps the stored profile untouched and the screen open for another try.
            if (updated == null || updated.getErr() != null || updated.getUser() == null) {
                Snackbar.make(main_layout_id, R.string.something_wrong, Snackbar.LENGTH_SHORT).show();
                return;
            }
            // The stored profile keeps the token (and email) if the reply leaves them out.
            if (updated.getUser().getAccessToken() == null)
                updated.getUser().setAccessToken(accessToken);
            if (updated.getUser().getEmail() == null)
                updated.getUser().setEmail(userProfile.getUser().getEmail());
            // The whole stored profile is replaced by the reply, so later reads through getProfile
            // see the new values.
            preferenceHelper.setProfile(new Gson().toJson(updated));
            // RESULT_OK is set only after a successful save; cancel and back leave the default
            // result.
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            GlobalHelper.hideKeyboard(this);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAdsmobEvent(AdsmobHelper event) {
        // The base class handles the event first; this screen then hides the banner and removes
        // its margin.
        super.onAdsmobEvent(event);
        switch (event.getState()) {
            case REMOVE_ADS:
                containerAdView.setVisibility(View.GONE);
                updateContentViewWithBanner(0);
                break;
        }
    }

    @Override
    public void updateContentViewWithBanner(int height) {
        ((FrameLayout.LayoutParams) content.getLayoutParams()).setMargins(0, 0, 0, height);
    }
}
