/*
 * Gson-mapped list, under "data", of the translators of a song, each with a user id, name and
 * avatar. Each entry also has one app-side field, loadedPercent, which has no JSON key and starts
 * at 0 on every parsed entry.
 */
package com.belmevex.pikasmart.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The users who translated a song into a language.
 */
public class UserTranslationJSONObject {

    /**
     * Null, not empty, when the response has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data;

    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    public static class Datum {

        /**
         * Primitive, so a missing user_id reads as 0.
         */
        @SerializedName("user_id")
        @Expose
        private int userId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        /**
         * Set by the app once the translator's lyrics are loaded: the share of lines
         * translated, 0 to 100. 0 means not computed yet.
         */
        private int loadedPercent;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLoadedPercent() {
            return loadedPercent;
        }

        /**
         * No range check here; callers must keep the value within 0 to 100.
         */
        public void setLoadedPercent(int loadedPercent) {
            this.loadedPercent = loadedPercent;
        }
    }
}
