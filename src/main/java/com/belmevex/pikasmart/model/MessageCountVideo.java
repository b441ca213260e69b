/*
 * Holds a list of per-user entries, each with an id, a created_at_day integer and a count_videos
 * integer, exposed through plain getters and setters.
 */
package com.belmevex.pikasmart.model;

import java.util.List;

public class MessageCountVideo {
    /**
     * Starts null, so getUser returns null until setUser runs; the field shares its name with the
     * inner type User.
     */
    private List<User> User = null;

    public List<User> getUser() {
        return User;
    }

    public void setUser(List<User> user) {
        this.User = user;
    }

    public class User {
        private String id;
        private Integer created_at_day;
        private Integer count_videos;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getCreatedAtDay() {
            return created_at_day;
        }

        public void setCreatedAtDay(Integer createdAtDay) {
            this.created_at_day = createdAtDay;
        }

        public Integer getCountVideos() {
            return count_videos;
        }

        public void setCountVideos(Integer countVideos) {
            this.count_videos = countVideos;
        }

        @Override
        public String toString() {
            // For id a1, created_at_day 3 and count_videos 7 this returns User{id='a1',
            // created_at_day=3, count_videos=7}; null fields print as null.
            return "User{" +
                    "id='" + id + '\'' +
                    ", created_at_day=" + created_at_day +
                    ", count_videos=" + count_videos +
                    '}';
        }
    }
}
