/*
 * Carries a single StateChange, with RV_VIDEO as the only constant; the value is fixed by the
 * constructor and has no setter.
 */
package com.belmevex.pikasmart.utils.eventbus;

public class EventSingerHelper {
    public enum StateChange {
        RV_VIDEO
    }

    private StateChange state;

    public EventSingerHelper(StateChange state) {
        this.state = state;
    }

    public StateChange getStateChange() {
    return state;
}
}
