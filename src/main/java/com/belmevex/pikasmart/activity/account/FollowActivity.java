/*
 * Shows a list of follow entries fetched from a server. The list is either the accounts one id
 * follows or the followers of that id, with placeholder states for loading, empty, error and
 * offline. onCreate reads the mode, id and type from the intent, then a cached access token from
 * stored preferences, and then initUI configures the toolbar and starts the first load. Loads run
 * GetUserHelper on the thread pool: onPre shows the loading state, and onPostUser or
 * onPostFollower builds a FollowAdapter. A tap on an item runs GetInfoUserHelper, and its JSON
 * result is checked with Gson and forwarded to UserActivity or SingerActivity. Event-bus handlers
 * reload the list after follow or sign-in changes and collapse the banner when ads are removed.
 */
package com.belmevex.pikasmart.activity.account;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.BaseActivity;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.adapter.FollowAdapter;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.UserInfoCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.SingerJSONObject;
import com.belmevex.pikasmart.model.users.UserJSONObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.GetInfoUserHelper;
import com.belmevex.pikasmart.utils.account.GetUserHelper;
import com.belmevex.pikasmart.utils.eventbus.EventFollowHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements BannerEvent so the banner code can report its height and the list can be pushed above
 * the banner.
 */
public class FollowActivity extends BaseActivity implements BannerEvent {
  @BindView(R.id.main_layout_id) LinearLayout main_layout_id;
  @BindView(R.id.layout_follow) FrameLayout layout_follow;
  @BindView(R.id.adView) LinearLayout containerAdView;
  @BindView(R.id.tool_bar) Toolbar toolbar;
  @BindView(R.id.rv) RecyclerView recyclerView;
  @BindView(R.id.fresh) SwipeRefreshLayout refreshLayout;
  @BindView(R.id.place_holder) RelativeLayout placeHolder;
  @BindView(R.id.place_holder_img) ImageView placeHolderImg;
  @BindView(R.id.place_holder_tv) TextView placeHolderTextView;
  @BindView(R.id.progress_bar) ProgressBar progress_bar;

  @BindString(R.string.following) String following;
  @BindString(R.string.be_follow) String be_follow;
  @BindString(R.string.no_following) String no_following;
  @BindString(R.string.no_follower) String no_follower;
  @BindString(R.string.error) String error;
  @BindString(R.string.something_wrong) String something_wrong;
  @BindString(R.string.no_connection) String noConnection;
  @BindString(R.string.loading) String loading;

  @BindDrawable(R.drawable.hg_no_connection) Drawable drawableImgNoConnection;
  @BindDrawable(R.drawable.hg_error) Drawable drawableImgError;
  @BindDrawable(R.drawable.hg_loading) Drawable drawableImgLoading;
  @BindDrawable(R.drawable.ic_user) Drawable drawableImgNoResult;

  private PreferenceHelper preferenceHelper;
  private String accessToken;
  /**
   * follow selects the list: 1 means accounts followed, 2 means followers, and any other value
   * loads nothing. id is the account queried, and defaults to 0.
   */
  private int follow, id;
  private String type;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is applied before super.onCreate and setContentView, so the views inflated
    // afterwards use it.
    preferenceHelper = new PreferenceHelper(this, "eup.mobi.pikasmart");
    GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_follow);

    // Binding must come before initUI and the load callbacks, which all touch bound views.
    ButterKnife.bind(this);

    getDataFromIntent();
    // The token is read before initUI because each FollowAdapter is given accessToken when it is
    // created.
    checkSigInAndGetAcessToken();
    initUI();

    AdsmodBanner adsmodBanner = new AdsmodBanner(this);
    containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    adsmodBanner.createBanner(containerAdView, false);
  }

  private void getDataFromIntent() {
    Intent intent = getIntent();
    // With no "follow" extra the screen falls back to mode 1, the following list.
    follow = intent.getIntExtra("follow", 1);
    id = intent.getIntExtra("id", 0);
    type = intent.getStringExtra("type");
  }

  private void checkSigInAndGetAcessToken() {
    // A nonzero sign-in flag means a profile is stored. The token is copied only when profile,
    // user and token are all non-null, and a parse failure is logged while accessToken stays as it
    // was, which is null on first run.
    if (preferenceHelper.getSignin() != 0) {
      try {
        Gson gson = new Gson();
        UserProfile userProfile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
        if (userProfile != null) {
          if (userProfile.getUser() != null) {
          if (userProfile.getUser().getAccessToken() != null) {
          accessToken = userProfile.getUser().getAccessToken();
        }
        }
        }
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
    }
  }

  private void initUI() {
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // For example, follow 1 shows the "following" title and follow 2 shows the "be_follow" title.
    toolbar.setTitle(follow == 1 ? following : be_follow);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadListFollow();
      }
    });
    setupRecyclerView();
    // A pull-to-refresh and the first open go through the same loadListFollow path.
    loadListFollow();
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
  }

  private void loadListFollow() {
    // Offline, no request is sent. The spinner stops and the no-connection placeholder replaces
    // the list.
    if (!NetworkHelper.isNetWork(getApplicationContext())) {
      refreshLayout.setRefreshing(false);
      showNoConnectionPlaceholder();
      return;
    }
    // A follow value other than 1 or 2 sends no request and leaves the screen as it is.
    if (follow == 1) {
      getFollowUser();
    } else if (follow == 2) {
      getUserFollow();
    }
  }

  private void getFollowUser() {
    // The query embeds id with %d in the default locale, and the result goes to onPostUser.
    new GetUserHelper(onPre, onPostUser).executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR,
        String.format(Locale.getDefault(), "http://app.example/api/Users/listfolow?user_id=%d", id));
  }

  private void getUserFollow() {
    // The follower query sends both id and type, and the result goes to onPostFollower.
    new GetUserHelper(onPre, onPostFollower).executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(),
        "http://app.example/api/folows/listfolow?id=%d&type=%s", id, type));
  }

  /**
   * onPre is shared by both list loads: it starts the spinner and shows the loading placeholder
   * until a post callback replaces it.
   */
  private VoidCallback onPre = new VoidCallback() {
    @Override
    public void execute() {
      refreshLayout.setRefreshing(true);
      showLoadingPlaceholder();
    }
  };

  /**
   * A null response or a null list shows the error state, and an empty list shows the no-result
   * state. Otherwise a new adapter replaces the old one on each load.
   */
  private UserInfoCallback onPostUser = new UserInfoCallback() {
    @Override
    public void execute(final UserJSONObject data) {
      refreshLayout.setRefreshing(false);
      if (data != null) {
      if (data.getListFolow() != null) {
        final List<UserJSONObject.ListFolow> listFolows = data.getListFolow();
        if (listFolows != null && !listFolows.isEmpty()) {
          recyclerView.setAdapter(
              new FollowAdapter(id, main_layout_id, getApplicationContext(), listFolows, new ItemClickListener() {
                @Override
                public void itemClicked(int position) {
                  UserJSONObject.ListFolow listFolow = listFolows.get(position);
                  // This local id shadows the field. It takes getIdSinger when present and falls
                  // back to getSingerId. The entry type then picks the request and result handler,
                  // and any other type does nothing.
                  int id =
                      listFolow.getIdSinger() != null ? listFolow.getIdSinger() : listFolow.getSingerId();
                  if (listFolow.getType().equals("user_translate")) {
                    new GetInfoUserHelper(onPreInfoUser, onPostInfoUser).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        String.format(Locale.getDefault(), "http://app.example/api/Users/profile?user_id=%d",
                            id));
                  } else if (listFolow.getType().equals("user_singer")) {
                    new GetInfoUserHelper(onPreInfoUser, onPostInfoSinger).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        String.format(Locale.getDefault(), "http://app.example/api/Singers/infor?id_singer=%d",
                            id));
                  }
                }
              }, accessToken));
          showHidePlaceholder(false);
        } else {
          showNoResultPlaceholder();
        }
        } else {
        showErrorPlaceholder();
      }
      } else {
        showErrorPlaceholder();
        }
    }
  };

  /**
   * Both info handlers hide this progress bar first, whatever the outcome.
   */
  public VoidCallback onPreInfoUser = new VoidCallback() {
    @Override
    public void execute() {
      progress_bar.setVisibility(View.VISIBLE);
    }
  };

  public AccountCallBack onPostInfoUser = new AccountCallBack() {
    @Override
    public void execute(String result) {
      progress_bar.setVisibility(View.GONE);
      // An empty result, a Gson parse error and a profile with no user all end in the same error
      // snackbar. Only a parsed user opens UserActivity, which receives the raw response string
      // unchanged.
      if (result.length() > 0) {
        Gson gson = new Gson();
        UserProfile userProfile;
        try {
          userProfile = gson.fromJson(result, UserProfile.class);
        } catch (JsonSyntaxException e) {
          Snackbar.make(main_layout_id, error, Snackbar.LENGTH_SHORT).show();
          return;
        }
        if (userProfile.getUser() != null) {
          Intent i = new Intent(FollowActivity.this, UserActivity.class);
          i.putExtra("profile_user", result);
          startActivity(i);
        } else {
          Snackbar.make(main_layout_id, error, Snackbar.LENGTH_SHORT).show();
        }
      } else {
        Snackbar.make(main_layout_id, error, Snackbar.LENGTH_SHORT).show();
      }
    }
  };

  public AccountCallBack onPostInfoSinger = new AccountCallBack() {
    @Override
    public void execute(String result) {
      progress_bar.setVisibility(View.GONE);
      if (result.length() > 0) {
        Gson gson = new Gson();
        SingerJSONObject singerJSONObject;
        try {
          singerJSONObject = gson.fromJson(result, SingerJSONObject.class);
        } catch (JsonSyntaxException e) {
          Snackbar.make(main_layout_id, error, Snackbar.LENGTH_SHORT).show();
          return;
        }
        if (singerJSONObject.getSinger() != null) {
          // Only the follower count travels to SingerActivity. For example, a singer with 3 follow
          // entries gets numberFollower 3, and then its list is replaced by an empty one before
          // the object is serialised.
          singerJSONObject.getSinger()
                          .setNumberFollower(singerJSONObject.getSinger().getListFolow().size());
          singerJSONObject.getSinger().setListFolow(new ArrayList<>());
          Intent intentSinger = new Intent(FollowActivity.this, SingerActivity.class);
          intentSinger.putExtra("profile_singer", new Gson().toJson(singerJSONObject));
          startActivity(intentSinger);
        } else {
          Snackbar.make(main_layout_id, error, Snackbar.LENGTH_SHORT).show();
        }
      } else {
        Snackbar.make(main_layout_id, error, Snackbar.LENGTH_SHORT).show();
      }
    }
  };

  /**
   * Same placeholder rules as onPostUser, but every item opens a user profile, looked up by the
   * entry's getIdUser.
   */
  private UserInfoCallback onPostFollower = new UserInfoCallback() {
    @Override
    public void execute(final UserJSONObject data) {
      refreshLayout.setRefreshing(false);
      if (data != null) {
        if (data.getListFolow() != null) {
          final List<UserJSONObject.ListFolow> listFolows = data.getListFolow();
          if (listFolows != null && !listFolows.isEmpty()) {
            recyclerView.setAdapter(
                new FollowAdapter(id, main_layout_id, getApplicationContext(), listFolows, new ItemClickListener() {
                  @Override
                  public void itemClicked(int position) {
                    UserJSONObject.ListFolow listFolow = listFolows.get(position);
                    new GetInfoUserHelper(onPreInfoUser, onPostInfoUser).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        String.format(Locale.getDefault(), "http://app.example/api/Users/profile?user_id=%d",
                            listFolow.getIdUser()));
                  }
                }, accessToken));
            showHidePlaceholder(false);
          } else {
            showNoResultPlaceholder();
          }
        } else {
          showErrorPlaceholder();
        }
      } else {
        showErrorPlaceholder();
      }
    }
  };

  /**
   * true shows the placeholder and hides the list, and false does the reverse.
   */
  private void showHidePlaceholder(Boolean isShow) {
    recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    placeHolder.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  private void showNoResultPlaceholder() {
    placeHolderImg.setVisibility(View.VISIBLE);
    placeHolderImg.setImageDrawable(drawableImgNoResult);
    // The empty-state text follows the mode: no_following for mode 1, no_follower otherwise.
    placeHolderTextView.setText(follow == 1 ? no_following : no_follower);
    showHidePlaceholder(true);
  }

  private void showLoadingPlaceholder() {
    placeHolderImg.setVisibility(View.VISIBLE);
    placeHolderImg.setImageDrawable(drawableImgLoading);
    placeHolderTextView.setText(loading);
    showHidePlaceholder(true);
  }

  private void showErrorPlaceholder() {
    placeHolderImg.setVisibility(View.VISIBLE);
    placeHolderImg.setImageDrawable(drawableImgError);
    placeHolderTextView.setText(something_wrong);
    showHidePlaceholder(true);
  }

  private void showNoConnectionPlaceholder() {
    placeHolderImg.setVisibility(View.VISIBLE);
    placeHolderImg.setImageDrawable(drawableImgNoConnection);
    placeHolderTextView.setText(noConnection);
    showHidePlaceholder(true);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onFollowEvent(EventFollowHelper eventFollowHelper) {
    // FOLLOW always reloads. FOLLOW_IN_ACTIVITY reloads only when the first entry of
    // MainActivity.listFollow equals this screen's id.
    switch (eventFollowHelper.getStateChange()) {
      case FOLLOW:
        loadListFollow();
        break;
      case FOLLOW_IN_ACTIVITY:
        if (id == MainActivity.listFollow.get(0)) {
          loadListFollow();
        }
        break;
      default:
        break;
    }
    super.onFollowEvent(eventFollowHelper);
  }

  @Override
  public void updateContentViewWithBanner(int adHeight) {
    // The bottom margin is set to the banner height, and REMOVE_ADS passes 0 to give the space
    // back.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
    params.setMargins(0, 0, 0, adHeight);
  }

  @Override
  public void onAdsmobEvent(AdsmobHelper adsmobHelper) {
    super.onAdsmobEvent(adsmobHelper);
    switch (adsmobHelper.getState()) {
      case REMOVE_ADS:
        containerAdView.setVisibility(View.GONE);
        updateContentViewWithBanner(0);
        break;
      default:
        break;
    }
  }

  @Override
  public void onSigninEvent(EventSigninHelper signinHelper) {
    super.onSigninEvent(signinHelper);
    switch (signinHelper.getStateChange()) {
      // After sign-in the token is re-read and initUI runs again, which rebuilds the toolbar and
      // reloads the list, so new adapters get the fresh token.
      case SIGNIN:
        checkSigInAndGetAcessToken();
        initUI();
        break;
    }
  }
}
