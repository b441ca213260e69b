package com.belmevex.pikasmart.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * Headless fragment kept across configuration changes (setRetainInstance), holding an activity's
 * saved state in memory instead of in the bundle the system keeps. The activities push a copy of
 * their state in onSaveInstanceState, clear the system bundle (so a large state can not overflow
 * the binder transaction), and pop it back in onCreate and onRestoreInstanceState.
 *
 * The state lives only in memory: after the process is killed there is nothing to pop.
 */
@SuppressWarnings("deprecation")
public class SavedInstanceFragment extends Fragment {

    private static final String TAG = "SavedInstanceFragment";

    /**
     * The state pushed last, or null when nothing is waiting.
     */
    private Bundle mInstanceBundle = null;

    public SavedInstanceFragment() {
        super();
        setRetainInstance(true);
    }

    /**
     * Finds the fragment in the activity's (framework) fragment manager, or adds a new one. The
     * adding transaction runs at once, so a second call in the same step finds it.
     */
    public static SavedInstanceFragment getInstance(FragmentManager fragmentManager) {
        SavedInstanceFragment fragment = (SavedInstanceFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new SavedInstanceFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            try {
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                // Already inside a transaction of this manager: the add runs with it.
                e.printStackTrace();
            }
        }
        return fragment;
    }

    /**
     * Keeps the state. A state that is still waiting gets the new values added over it.
     */
    public SavedInstanceFragment pushData(Bundle instanceState) {
        if (mInstanceBundle == null) {
            mInstanceBundle = instanceState;
        } else if (instanceState != null) {
            mInstanceBundle.putAll(instanceState);
        }
        return this;
    }

    /**
     * Hands back the kept state once and forgets it; null when nothing was pushed since the last
     * pop.
     */
    public Bundle popData() {
        Bundle out = mInstanceBundle;
        mInstanceBundle = null;
        return out;
    }
}
