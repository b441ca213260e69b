/*
 * Carries a StateChange plus an optional song string; getStateChange and getSongJson read them
 * back, and neither value can be changed after construction.
 */
package com.belmevex.pikasmart.utils.eventbus;

public class EventPlayVideoHelper {
    public enum StateChange {
        PLAYPREVIOUS,
        PLAYNEXT,
        NEXTSONG,
        WATCHSONGWITHTICKET
    }

    private StateChange state;

    public String getSongJson() {
        return songJson;
    }

    /**
     * Assigned only by the two-argument constructor, so events built with the one-argument form
     * return null from getSongJson.
     */
    private String songJson;

    public EventPlayVideoHelper(StateChange state) {
        this.state = state;
    }

    public EventPlayVideoHelper(StateChange state, String songJson) {
        this.state = state;
        this.songJson = songJson;
    }

    public StateChange getStateChange() {
        return state;
    }
}
