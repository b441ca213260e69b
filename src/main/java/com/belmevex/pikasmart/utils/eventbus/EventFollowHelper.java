/*
 * Holds one of three StateChange values passed to the constructor, which, unlike the activity
 * event, can be replaced later through setStateChange.
 */
package com.belmevex.pikasmart.utils.eventbus;

public class EventFollowHelper {
    public enum StateChange {
        FOLLOW,
        FOLLOW_IN_ACTIVITY,
        FOLLOWER_IN_ACTIVITY
    }

    private StateChange state;

    public EventFollowHelper(StateChange state) {
        this.state = state;
    }

    public StateChange getStateChange() {
        return state;
    }

    /**
     * Overwrites the constructor's value without any null check, so null can be stored and later
     * returned.
     */
    public void setStateChange(StateChange state) {
        this.state = state;
    }
}
