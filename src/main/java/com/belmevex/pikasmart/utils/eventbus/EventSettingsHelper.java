/*
 * Carries a settings StateChange and, optionally, a user id and a language string; the state is
 * fixed at construction, while the id and language can be read and replaced later.
 */
package com.belmevex.pikasmart.utils.eventbus;

public class EventSettingsHelper {
    public enum StateChange {
        FURIGANA,
        LYRIC_JA,
        LYRIC_SUB,
        ROMAJI,
        CHANGE_LANGUAGE,
        CHANGE_TRANSLATION,
        LOAD_CONTENT
    }

    private StateChange state;
    private int idUser;
    private String language;

    /**
     * Leaves idUser at 0 and language null, so those getters return these defaults unless the
     * setters are called.
     */
    public EventSettingsHelper(StateChange state) {
        this.state = state;
    }

    public EventSettingsHelper(StateChange state, int idUser, String language) {
        this.state = state;
        this.idUser = idUser;
        this.language = language;
    }

    public StateChange getStateChange() {
        return state;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
