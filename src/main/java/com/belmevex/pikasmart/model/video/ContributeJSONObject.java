package com.belmevex.pikasmart.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Videos contributed by users (also the list of the user's votes).
 * One Datum is passed to WatchVideoActivity as the "VIDEO" extra.
 */
public class ContributeJSONObject {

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

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("user_id")
        @Expose
        private Integer userId;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("singer")
        @Expose
        private String singer;
        /**
         * The video link as the user gave it.
         */
        @SerializedName("link")
        @Expose
        private String link;
        /**
         * YouTube id; "undefined" when the server could not find it in the link.
         */
        @SerializedName("id_video")
        @Expose
        private String idVideo;
        /**
         * 99 marks the app's own videos.
         */
        @SerializedName("status")
        @Expose
        private int status;
        @SerializedName("votes")
        @Expose
        private int votes;
        /**
         * 1 when the signed-in user has liked the video, 0 when not; null when unknown.
         */
        @SerializedName("action")
        @Expose
        private Integer action;
        /**
         * ISO time text.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * Set by the app on the first item once the ad row has been hidden.
         */
        private boolean showAdmod;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getIdVideo() {
            return idVideo;
        }

        public void setIdVideo(String idVideo) {
            this.idVideo = idVideo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public Integer getAction() {
            return action;
        }

        public void setAction(Integer action) {
            this.action = action;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public boolean getShowAdmod() {
            return showAdmod;
        }

        public void setShowAdmod(boolean showAdmod) {
            this.showAdmod = showAdmod;
        }
    }
}
