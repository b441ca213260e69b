/*
 * Base fragment that ties each subclass to the default EventBus and to Firebase Analytics.
 * onCreate registers the fragment on the bus and gets the analytics instance when a context
 * exists; onDestroy unregisters it, so events arrive from creation until destruction. The six
 * empty @Subscribe handlers run on the main thread and are meant to be overridden to react to
 * sign-in, settings, videos, follow, play and ads events.
 */
package com.belmevex.pikasmart.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.utils.eventbus.EventFollowHelper;
import com.belmevex.pikasmart.utils.eventbus.EventPlayVideoHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSettingsHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.eventbus.EventVideosHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

  private FirebaseAnalytics mFirebaseAnalytics;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // EventBus refuses to register a class with no @Subscribe methods; the empty handlers below
    // guarantee every subclass has some.
    EventBus.getDefault().register(this);

    if(getContext() != null){
      mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);

    super.onDestroy();
  }

  /**
   * Does nothing if onCreate found no context or if the fragment is not attached to an activity at
   * the time of the call.
   */
  public void trackerScreen(String screen){
    if(mFirebaseAnalytics != null && getActivity() != null){
      mFirebaseAnalytics.setCurrentScreen(getActivity(), screen, null);
    }
  }

  /**
   * The event name is also the only bundle key; for example trackerEvent("play", "ep1") logs event
   * play carrying play=ep1.
   */
  public void trackerEvent(String id_event, String value){
    if(mFirebaseAnalytics != null){
      Bundle bundle = new Bundle();
      bundle.putString(id_event, value);
      mFirebaseAnalytics.logEvent(id_event, bundle);
    }
  }

  //region Event here
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSigninEvent(EventSigninHelper e) {}

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSettingsEvent(EventSettingsHelper e) {}

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVideosEvent(EventVideosHelper e) {}

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFollowEvent(EventFollowHelper e) {}

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPlayEvent(EventPlayVideoHelper e) {}

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAdsmobEvent(AdsmobHelper e) {}
  //endregion
}
