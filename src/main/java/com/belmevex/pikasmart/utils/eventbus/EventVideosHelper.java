/*
 * Pairs a StateChange with a SongsJSONObject.Song; both come from the single constructor, and each
 * can be replaced afterwards through its own setter.
 */
package com.belmevex.pikasmart.utils.eventbus;

import com.belmevex.pikasmart.model.video.SongsJSONObject;

public class EventVideosHelper {
    public enum StateChange {
        SAVE_VIDEO,
        REMOVE_VIDEO,
        ADD_TO_CONTINUE_MUSIC,
        ADD_TO_CONTINUE_ANIME
    }

    private StateChange state;

    public SongsJSONObject.Song getSong() {
        return song;
    }

    public void setSong(SongsJSONObject.Song song) {
        this.song = song;
    }

    private SongsJSONObject.Song song;

    /**
     * Requires a song argument but does not reject null, in which case getSong returns null.
     */
    public EventVideosHelper(StateChange state, SongsJSONObject.Song song) {
        this.state = state;
        this.song = song;
    }

    public StateChange getStateChange() {
        return state;
    }
    public void setStateChange(StateChange state) {
        this.state = state;
    }
}
