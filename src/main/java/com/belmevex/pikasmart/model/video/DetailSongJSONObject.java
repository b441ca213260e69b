/*
 * Maps the one-song reply into a wrapper whose "song" key holds a Song. The Song carries names in
 * several languages, the video link and type, level, view count, lyric languages, save and follow
 * flags, and the singer's id, name and image. getSong() is null when the reply has no "song"
 * object, so callers need that check before reading any field. Boxed fields such as levelId and
 * view come back null when absent. The primitive singerId, repository and folowSinger fall back to
 * 0 or false, so a missing flag looks the same as a false one.
 */
package com.belmevex.pikasmart.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The detail of one song, from /api/Songs/song.
 */
public class DetailSongJSONObject {

    @SerializedName("song")
    @Expose
    private Song song;

    public Song getSong() {
        return song;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    /**
     * No field here is computed; each getter returns exactly what Gson stored.
     */
    public static class Song {

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Kept as given; nothing here builds it from name.
         */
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
         * name_vn, name_ro and name_en are separate optional titles. Any of them may be null, and
         * nothing here falls back from one to another.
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
        /**
         * Language of the original lyrics; null means Japanese.
         */
        @SerializedName("language_code")
        @Expose
        private String languageCode;
        /**
         * Languages the lyrics have been translated into.
         */
        @SerializedName("list_language_code")
        @Expose
        private ArrayList<String> listLanguageCode;
        /**
         * Whether the signed-in user has saved the song.
         */
        @SerializedName("repository")
        @Expose
        private boolean repository;
        /**
         * Primitive int, so a reply without a singer reads as singer id 0.
         */
        @SerializedName("singer_id")
        @Expose
        private int singerId;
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
         * Whether the signed-in user follows the singer.
         */
        @SerializedName("folow_singer")
        @Expose
        private boolean folowSinger;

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
         * May be null when the key is absent. "anime".equals(getVideoType()) then returns false,
         * whereas getVideoType().equals("anime") would throw NullPointerException.
         */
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
         * Unboxing a null view into a plain int throws NullPointerException.
         */
        public Integer getView() {
            return view;
        }

        public void setView(Integer view) {
            this.view = view;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public ArrayList<String> getListLanguageCode() {
            return listLanguageCode;
        }

        public void setListLanguageCode(ArrayList<String> listLanguageCode) {
            this.listLanguageCode = listLanguageCode;
        }

        /**
         * A reply without "repository" reads as not saved.
         */
        public boolean getRepository() {
            return repository;
        }

        public void setRepository(boolean repository) {
            this.repository = repository;
        }

        public int getSingerId() {
            return singerId;
        }

        public void setSingerId(int singerId) {
            this.singerId = singerId;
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

        /**
         * The JSON key is spelled "folow_singer" and must match the server exactly. There is no
         * alternate spelling, so a key "follow_singer" would leave this false.
         */
        public boolean getFolowSinger() {
            return folowSinger;
        }

        public void setFolowSinger(boolean folowSinger) {
            this.folowSinger = folowSinger;
        }
    }

    /**
     * One translator of the song, as handed to FollowTranslatorCallback.
     */
    public static class ListUserTran {
    }
}
