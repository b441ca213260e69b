/*
 * Gson model of the notification list response: a top-level "data" array of Datum entries, each
 * mapped field by field through @SerializedName. Datum also carries two values that the app fills
 * after parsing, so one object holds both server data and loading state.
 */
package com.belmevex.pikasmart.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The notification list.
 */
public class NotificationJSONObject {

    /**
     * Stays null when the response has no "data" key, so callers must check before iterating; an
     * empty array gives an empty list.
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

    /**
     * One notification. Missing int and boolean keys leave 0 and false, and missing strings leave
     * null.
     */
    public static class Datum {

        /**
         * Holds the singer's id once NotificationAdapter has loaded the song detail; 0 means
         * not loaded yet.
         */
        @SerializedName("id")
        @Expose
        private int id;
        /**
         * "singer" or "system".
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("content")
        @Expose
        private String content;
        @SerializedName("thumbnail")
        @Expose
        private String thumbnail;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("singer")
        @Expose
        private String singer;
        /**
         * 0 when the key is missing, since Gson leaves the Java default.
         */
        @SerializedName("song_id")
        @Expose
        private int songId;
        /**
         * ISO time such as "2020-01-31T08:00:00.000Z".
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * Set by the app once the singer part has been loaded.
         */
        @SerializedName("load_success")
        @Expose
        private boolean loadSuccess;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public int getSongId() {
            return songId;
        }

        public void setSongId(int songId) {
            this.songId = songId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        /**
         * Named getLoadSuccess rather than isLoadSuccess; Gson reads the field directly, so the
         * getter's name does not affect parsing.
         */
        public boolean getLoadSuccess() {
            return loadSuccess;
        }

        public void setLoadSuccess(boolean loadSuccess) {
            this.loadSuccess = loadSuccess;
        }
    }
}
