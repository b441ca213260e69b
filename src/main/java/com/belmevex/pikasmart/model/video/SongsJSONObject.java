/*
 * Gson-mapped list of songs under "song", each Song holding the same keys as
 * RelateSongJSONObject.Song plus created_at and updated_at as Dates, singer_name and image. Unlike
 * that class, Song here also has an all-fields constructor, so app code can build a song directly
 * as well as parse one. Boxed fields and object fields stay null when their key is missing; the
 * primitive id reads 0.
 */
package com.belmevex.pikasmart.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * A list of songs, as the song list endpoints return it.
 */
public class SongsJSONObject {

    /**
     * Null, not empty, when the response has no "song" key.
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
     * Static nested so it can be created on its own, both by Gson and by the all-fields
     * constructor.
     */
    public static class Song {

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
         * Gson converts this value with its configured date format; a text it cannot read as a
         * date fails the whole parse, not only this field.
         */
        @SerializedName("created_at")
        @Expose
        private Date createdAt;
        /**
         * Read the same way as created_at, with the same failure on an unreadable date.
         */
        @SerializedName("updated_at")
        @Expose
        private Date updatedAt;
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
        /**
         * Null when the server sends no singer name.
         */
        @SerializedName("singer_name")
        @Expose
        private String singerName;
        /**
         * The singer's image.
         */
        @SerializedName("image")
        @Expose
        private String image;

        /**
         * Needed because declaring the all-fields constructor removes Java's implicit no-arg one;
         * Gson uses a no-arg constructor when it finds one, so field defaults are set before the
         * JSON is read.
         */
        public Song() {
        }

        /**
         * Parameters follow the field order. levelId and view may be null for unknown values,
         * while id is a primitive and needs a real number.
         */
        public Song(int id, String name, String slug, String url, String thumbnail, Date createdAt,
                    Date updatedAt, String videoType, String videoLength, Integer levelId, String nameVn,
                    String nameRo, String nameEn, Integer view, String singerName, String image) {
            this.id = id;
            this.name = name;
            this.slug = slug;
            this.url = url;
            this.thumbnail = thumbnail;
            // Stores the given Date objects themselves, so the caller and this song share them;
            // changing one changes the other.
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
            this.videoType = videoType;
            this.videoLength = videoLength;
            this.levelId = levelId;
            this.nameVn = nameVn;
            this.nameRo = nameRo;
            this.nameEn = nameEn;
            this.view = view;
            this.singerName = singerName;
            this.image = image;
        }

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

        /**
         * Returns the stored Date itself, so changing it changes this song's value too.
         */
        public Date getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Date createdAt) {
            this.createdAt = createdAt;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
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
         * Boxed; assigning the result to an int throws when no view count was sent.
         */
        public Integer getView() {
            return view;
        }

        public void setView(Integer view) {
            this.view = view;
        }

        public String getSingerName() {
            return singerName;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
