/*
 * Carries one StateChange value, set once by the constructor and read back through getStateChange;
 * DESTROY is the only constant.
 */
package com.belmevex.pikasmart.utils.eventbus;

public class EventActivityHelper {
    public enum StateChange {
        DESTROY
    }

    private StateChange state;

    public EventActivityHelper(StateChange state) {
        this.state = state;
    }

    public StateChange getStateChange() {
        return state;
    }
}
