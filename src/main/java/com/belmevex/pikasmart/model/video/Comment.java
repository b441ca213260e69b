package com.belmevex.pikasmart.model.video;

/**
 * A comment on a contributed video, stored in the Firebase Realtime Database under
 * comment/<video id>/<key>. The database maps it through the no-argument constructor and the
 * getters and setters.
 */
public class Comment {

    private String content;
    private Integer idUser;
    /**
     * Seconds since the epoch.
     */
    private Double date;
    /**
     * Filled in by the app from user/<idUser>.
     */
    private String name;
    /**
     * Filled in by the app from user/<idUser>.
     */
    private String avatar;
    /**
     * Filled in by the app: the comment's database key.
     */
    private String idComment;

    public Comment() {
    }

    public Comment(String content, Integer idUser, Double date) {
        this.content = content;
        this.idUser = idUser;
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public Double getDate() {
        return date;
    }

    public void setDate(Double date) {
        this.date = date;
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

    public String getIdComment() {
        return idComment;
    }

    public void setIdComment(String idComment) {
        this.idComment = idComment;
    }

    /**
     * The name and avatar of a commenter, stored under user/<id>.
     */
    public static class User {

        private String name;
        private String avatar;

        public User() {
        }

        public User(String name, String avatar) {
            this.name = name;
            this.avatar = avatar;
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
    }
}
