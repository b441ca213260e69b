/*
 * Event posted on the EventBus; the ad classes post REMOVE_ADS when an ad click leaves the app.
 */
package com.belmevex.pikasmart.google.admod;

public class AdsmobHelper {

    private State state;

    public AdsmobHelper(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public enum State {
        REMOVE_ADS,
    }

}
