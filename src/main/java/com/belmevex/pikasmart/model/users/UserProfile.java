/*
 * Holds the sign-in profile as Gson maps it from JSON: a wrapper with a User part and an Err part.
 * The User carries identity, token, birth date, level and a nested Premium record. Every numeric
 * and flag field in User and Premium is boxed, so any key missing from the JSON reads back as null
 * rather than 0 or false, and callers must null-check before unboxing. The nested classes are
 * static, so Gson can build them without an outer instance.
 */
package com.belmevex.pikasmart.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A signed-in user's profile as the server returns it (and as it is kept in the preferences).
 * On a failed request the user part is absent and the error part is set.
 */
public class UserProfile {

    /**
     * Top-level keys are capitalised, like "Err" in UserJSONObject and "User" in
     * MessageCountVideo; the lower-case spelling is accepted too.
     */
    @SerializedName(value = "User", alternate = {"user"})
    @Expose
    private User user;
    /**
     * Set only when the request failed; callers test it for null.
     */
    @SerializedName(value = "Err", alternate = {"err"})
    @Expose
    private Err err;

    /**
     * Null when the reply had no "User" or "user" key, or gave it as JSON null.
     */
    public User getUser() {
        return user;
    }

    /**
     * Replaces the whole User. Serialising this object writes it back under "User", never the
     * lower-case alternate.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Any JSON object under "Err" becomes an empty Err, whatever keys it holds. A string or number
     * there makes Gson fail the whole parse, because Err expects an object.
     */
    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }

    /**
     * Serialising a User writes exactly the snake-case keys named here, so a profile saved and
     * read back keeps the server's spelling.
     */
    public static class User {

        /**
         * Integer rather than int: an absent id reads as null, so a missing id can be told apart
         * from 0.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("access_token")
        @Expose
        private String accessToken;
        /**
         * Kept as one raw string; nothing here splits or parses it.
         */
        @SerializedName("badges")
        @Expose
        private String badges;
        /**
         * 1 and 2 are the two sexes the profile screens show; null or 0 means not set.
         */
        @SerializedName("sex")
        @Expose
        private Integer sex;
        /**
         * Day, month and year come as three separate integers, and each may be null on its own.
         * Nothing here checks that they form a real date, so day 31 with month 2 passes through
         * unchanged.
         */
        @SerializedName("day_of_birth")
        @Expose
        private Integer dayOfBirth;
        @SerializedName("month_of_birth")
        @Expose
        private Integer monthOfBirth;
        @SerializedName("year_of_birth")
        @Expose
        private Integer yearOfBirth;
        /**
         * The JLPT level 1 (N1) to 5 (N5); null or 0 means not set.
         */
        @SerializedName("level")
        @Expose
        private Integer level;
        @SerializedName("song_favorite")
        @Expose
        private String songFavorite;
        @SerializedName("singer_favorite")
        @Expose
        private String singerFavorite;
        @SerializedName("more_profile")
        @Expose
        private String moreProfile;
        /**
         * May be null, so using it directly in a boolean condition throws NullPointerException
         * when the key is absent. Nothing here keeps it in agreement with premium.
         */
        @SerializedName("is_premium")
        @Expose
        private Boolean isPremium;
        @SerializedName("premium")
        @Expose
        private Premium premium;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getBadges() {
            return badges;
        }

        public void setBadges(String badges) {
            this.badges = badges;
        }

        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public Integer getDayOfBirth() {
            return dayOfBirth;
        }

        public void setDayOfBirth(Integer dayOfBirth) {
            this.dayOfBirth = dayOfBirth;
        }

        public Integer getMonthOfBirth() {
            return monthOfBirth;
        }

        public void setMonthOfBirth(Integer monthOfBirth) {
            this.monthOfBirth = monthOfBirth;
        }

        public Integer getYearOfBirth() {
            return yearOfBirth;
        }

        public void setYearOfBirth(Integer yearOfBirth) {
            this.yearOfBirth = yearOfBirth;
        }

        public String getSongFavorite() {
            return songFavorite;
        }

        public void setSongFavorite(String songFavorite) {
            this.songFavorite = songFavorite;
        }

        public String getSingerFavorite() {
            return singerFavorite;
        }

        public void setSingerFavorite(String singerFavorite) {
            this.singerFavorite = singerFavorite;
        }

        /**
         * There is no setter for level, so only Gson fills it; code that edits the profile cannot
         * change it through this class.
         */
        public Integer getLevel() {
            return level;
        }

        public String getMoreProfile() {
            return moreProfile;
        }

        public void setMoreProfile(String moreProfile) {
            this.moreProfile = moreProfile;
        }

        public Boolean getIsPremium() {
            return isPremium;
        }

        public void setIsPremium(Boolean isPremium) {
            this.isPremium = isPremium;
        }

        public Premium getPremium() {
            return premium;
        }

        public void setPremium(Premium premium) {
            this.premium = premium;
        }
    }

    /**
     * A User without a "premium" object leaves getPremium() null, so reaching timeExpired takes
     * two null checks.
     */
    public static class Premium {

        /**
         * The store product bought: "pre3months" or "pipop_premiumforever".
         */
        @SerializedName("product_id")
        @Expose
        private String productId;
        /**
         * Epoch milliseconds, compared with System.currentTimeMillis().
         */
        @SerializedName("time_expired")
        @Expose
        private Long timeExpired;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        /**
         * Unboxing a missing value throws. A value sent in seconds, e.g. 1700000000, is only about
         * 20 days as milliseconds, so it would compare as long past.
         */
        public Long getTimeExpired() {
            return timeExpired;
        }

        public void setTimeExpired(Long timeExpired) {
            this.timeExpired = timeExpired;
        }
    }

    /**
     * The error part of a failed request. The app only checks whether it is present.
     */
    public static class Err {
    }
}
