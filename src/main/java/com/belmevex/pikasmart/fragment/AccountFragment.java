/*
 * Hosts the account tab, swapping a child fragment between a sign-in layout and an account layout
 * according to the sign-in state stored in preferences. setupUi reads that state, caches it in
 * isSignin and replaces the child; onResume rebuilds only when the stored state has changed since
 * then. Sign-in events from the bus clear follow data on sign-out and turn a registration into a
 * sign-in event.
 */
package com.belmevex.pikasmart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.EventBus;

public class AccountFragment extends BaseFragment{
    private PreferenceHelper preferenceHelper;
    /**
     * Last sign-in value shown; 0 means the sign-in layout is displayed.
     */
    private int isSignin = 0;

    @BindString(R.string.register_success)
    String register_success;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }


    private void setupUi(){
        // Both a non-empty stored profile and a non-zero sign-in value are needed to show the
        // account layout.
        if (preferenceHelper.getProfile().length() != 0 && preferenceHelper.getSignin() != 0){
            changeLayout(1);
            isSignin = preferenceHelper.getSignin();
        }else{
            changeLayout(0);
            isSignin = 0;
        }
    }

    @Override
    public void onSigninEvent(EventSigninHelper e) {
        switch (e.getStateChange()){
            case SIGNOUT:
                if(getActivity() instanceof MainActivity){
                    // Topic unsubscription and clearing of both static follow lists happen only
                    // when listFollowSinger has entries; each singer id maps to the topic
                    // "singer-<id>".
                    if(MainActivity.listFollowSinger != null && !MainActivity.listFollowSinger.isEmpty()){
                        for(Integer id: MainActivity.listFollowSinger){
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("singer-"+id);
                        }
                        MainActivity.listFollow.clear();
                        MainActivity.listFollowSinger.clear();
                    }
                }
                setupUi();
                break;
            case REGISTER:
                // A registration is re-posted as a SIGNIN event, and the snackbar is skipped when
                // the fragment has no activity.
                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGNIN));
                if (getActivity() != null){
                    Snackbar.make(getActivity().findViewById(R.id.coordinator), register_success, Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
        super.onSigninEvent(e);
    }

    private void changeLayout(int isSignin){
        BaseFragment fragment;
        if(isSignin == 0)
            fragment = new SigninLayoutFragment();
        else
            fragment = new AccountLayoutFragment();

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whichever child layout is currently in the container, so calling this
        // again swaps the layout rather than stacking a second one.
        transaction.replace(R.id.fragment_account, fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, after signing in elsewhere the stored value is non-zero while isSignin is
        // still 0, so the layout is rebuilt.
        if (preferenceHelper.getSignin() != isSignin)
            setupUi();
    }

    public void setSelected(){
        setupUi();
    }
}
