/*
 * Plain holder that Gson turns to and from JSON through the @SerializedName keys; it has no logic,
 * and every field that is not set stays null.
 */
package com.belmevex.pikasmart.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The credentials of the last sign-in, kept in the preferences so the app can sign in again.
 * Only the fields of the method used (email, Facebook or Google) are set.
 */
public class InfoSigninJSONObject {

    @SerializedName("email_account")
    @Expose
    private String email_account;
    /**
     * Used together with email_account for email sign-in; null for the other methods.
     */
    @SerializedName("email_password")
    @Expose
    private String email_password;
    /**
     * Set only for Facebook sign-in.
     */
    @SerializedName("facebook_accessToken")
    @Expose
    private String facebook_accessToken;
    /**
     * The four google_ fields are set together for Google sign-in and stay null otherwise.
     */
    @SerializedName("google_email")
    @Expose
    private String google_email;
    @SerializedName("google_name")
    @Expose
    private String google_name;
    @SerializedName("google_imgUrl")
    @Expose
    private String google_imgUrl;
    @SerializedName("google_accessToken")
    @Expose
    private String google_accessToken;

    public String getEmail_account() {
        return email_account;
    }

    public void setEmail_account(String email_account) {
        this.email_account = email_account;
    }

    public String getEmail_password() {
        return email_password;
    }

    public void setEmail_password(String email_password) {
        this.email_password = email_password;
    }

    public String getFacebook_accessToken() {
        return facebook_accessToken;
    }

    public void setFacebook_accessToken(String facebook_accessToken) {
        this.facebook_accessToken = facebook_accessToken;
    }

    public String getGoogle_email() {
        return google_email;
    }

    public void setGoogle_email(String google_email) {
        this.google_email = google_email;
    }

    public String getGoogle_name() {
        return google_name;
    }

    public void setGoogle_name(String google_name) {
        this.google_name = google_name;
    }

    public String getGoogle_imgUrl() {
        return google_imgUrl;
    }

    public void setGoogle_imgUrl(String google_imgUrl) {
        this.google_imgUrl = google_imgUrl;
    }

    public String getGoogle_accessToken() {
        return google_accessToken;
    }

    public void setGoogle_accessToken(String google_accessToken) {
        this.google_accessToken = google_accessToken;
    }
}
