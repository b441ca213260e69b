/*
 * Gson-mapped holder for a list of songs under the JSON key "song". Each Song carries an id, link,
 * thumbnail, titles in several languages, a video type, a length, a level and a view count. Its
 * keys are those of SongsJSONObject.Song without the creation and update dates, singer name and
 * image, so a payload parsed as this type drops those values. The boxed fields levelId and view
 * stay null when their key is absent, while the primitive id falls back to 0.
 */
package com.belmevex.pikasmart.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Songs related to the one playing (and the watch-later queue).
 */
public class RelateSongJSONObject {

    /**
     * Null, not empty, when the JSON has no "song" key or it is null, so callers must check before
     * iterating.
     */
    @SerializedName("song")
    @Expose
    private ArrayList<Song> song;

    public ArrayList<Song> getSong() {
        return song;
    }

    public void setSong(ArrayList<Song> song) {
        this.song = song;
    }

    /**
     * Static nested, so Gson can build it without an outer instance; it has only the implicit
     * no-arg constructor.
     */
    public static class Song {

        /**
         * Primitive int, so a missing or null "id" reads as 0 rather than failing the parse.
         */
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("slug")
        @Expose
        private String slug;
        /**
         * YouTube link.
         */
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("thumbnail")
        @Expose
        private String thumbnail;
        /**
         * "anime" for anime videos; anything else is music.
         */
        @SerializedName("video_type")
        @Expose
        private String videoType;
        /**
         * Shown as it is, e.g. "04:12".
         */
        @SerializedName("video_length")
        @Expose
        private String videoLength;
        /**
         * JLPT level of the song; may be null.
         */
        @SerializedName("level_id")
        @Expose
        private Integer levelId;
        /**
         * The three localized titles are each null when the server omits them, so a caller
         * choosing a title by language needs a fallback such as name.
         */
        @SerializedName("name_vn")
        @Expose
        private String nameVn;
        @SerializedName("name_ro")
        @Expose
        private String nameRo;
        @SerializedName("name_en")
        @Expose
        private String nameEn;
        /**
         * View count; null when the server sent none.
         */
        @SerializedName("view")
        @Expose
        private Integer view;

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

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public void setVideoLength(String videoLength) {
            this.videoLength = videoLength;
        }

        /**
         * Returns the boxed value; unboxing it into an int throws when no level was sent.
         */
        public Integer getLevelId() {
            return levelId;
        }

        public void setLevelId(Integer levelId) {
            this.levelId = levelId;
        }

        public String getNameVn() {
            return nameVn;
        }

        public void setNameVn(String nameVn) {
            this.nameVn = nameVn;
        }

        public String getNameRo() {
            return nameRo;
        }

        public void setNameRo(String nameRo) {
            this.nameRo = nameRo;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        /**
         * Boxed like levelId, so assigning it to an int throws when the server sent no view.
         */
        public Integer getView() {
            return view;
        }

        public void setView(Integer view) {
            this.view = view;
        }
    }
}
