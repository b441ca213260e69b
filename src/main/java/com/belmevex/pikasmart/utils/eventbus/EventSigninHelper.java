package com.belmevex.pikasmart.utils.eventbus;

/**
 * Posted on the EventBus when the account or premium state changes, so open screens can refresh
 * the profile, ticket and premium views. Holds only the state, fixed at construction.
 */
public class EventSigninHelper {
    public enum StateChange {
        SIGNIN,
        SIGNOUT,
        REGISTER,
        PREMIUM,
        LIKE
    }

    private StateChange state;

    public EventSigninHelper(StateChange state) {
        this.state = state;
    }

    public StateChange getStateChange() {
        return state;
    }
}
