/*
 * Maps a JSON reply whose "data" key holds an array of album objects into an ArrayList of Datum,
 * one per album. Each Datum carries an id, titles, a cover image and a video count. The list is
 * null when the key is missing and empty when the array is empty.
 */
package com.belmevex.pikasmart.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A list of albums.
 */
public class AlbumJSONObject {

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
         * A primitive int: an absent or JSON-null id stays 0, so 0 cannot be told apart from a
         * missing value.
         */
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Kept apart from title. Either may be null, and nothing here falls back from one to the
         * other.
         */
        @SerializedName("name_en")
        @Expose
        private String nameEn;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Also primitive, so a missing count reads as 0 videos.
         */
        @SerializedName("count_video")
        @Expose
        private int countVideo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getCountVideo() {
            return countVideo;
        }

        public void setCountVideo(int countVideo) {
            this.countVideo = countVideo;
        }
    }
}
