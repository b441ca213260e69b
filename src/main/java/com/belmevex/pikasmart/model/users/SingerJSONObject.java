package com.belmevex.pikasmart.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A singer's profile from /api/Singers/infor, also passed to SingerActivity as the "profile_singer" extra.
 */
public class SingerJSONObject {

    @SerializedName("singer")
    @Expose
    private Singer singer;

    public Singer getSinger() {
        return singer;
    }

    public void setSinger(Singer singer) {
        this.singer = singer;
    }

    public static class Singer {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Text such as "dd/MM/yyyy"; callers split it on "/".
         */
        @SerializedName("birthday")
        @Expose
        private String birthday;
        /**
         * "singer" for a person; other values are shown as a group.
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * HTML text.
         */
        @SerializedName("other")
        @Expose
        private String other;
        /**
         * HTML text.
         */
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * The followers. Callers only count them, then empty the list before passing the
         * profile on, so the entries are kept as plain parsed JSON values.
         */
        @SerializedName("list_folow")
        @Expose
        private ArrayList<Object> listFolow;
        /**
         * Filled in by the app from the size of the follower list.
         */
        @SerializedName("number_follower")
        @Expose
        private int numberFollower;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ArrayList<Object> getListFolow() {
            return listFolow;
        }

        public void setListFolow(ArrayList<Object> listFolow) {
            this.listFolow = listFolow;
        }

        public int getNumberFollower() {
            return numberFollower;
        }

        public void setNumberFollower(int numberFollower) {
            this.numberFollower = numberFollower;
        }
    }
}
