/*
 * Plain holder for an untyped Err value and a list of ListFolow entries, with one getter and
 * setter per field and no checks or defaults, so an unset list stays null.
 */
package com.belmevex.pikasmart.model.users;

import java.util.ArrayList;

public class UserJSONObject {

    /**
     * Typed as Object, so a reader must test its runtime type before using it.
     */
    private Object Err;
    private ArrayList<ListFolow> ListFolow;

    public Object getErr() {
        return Err;
    }

    public void setErr(Object err) {
        Err = err;
    }

    public ArrayList<ListFolow> getListFolow() {
        return ListFolow;
    }

    public void setListFolow(ArrayList<ListFolow> listFolow) {
        this.ListFolow = listFolow;
    }

    /**
     * Non-static inner class: each instance is bound to an enclosing UserJSONObject and has to be
     * created through one, as outer.new ListFolow().
     */
    public class ListFolow {

        /**
         * Field names keep their underscores while accessors use camelCase, so anything that reads
         * fields by name sees id_user, not idUser.
         */
        private Integer id_user;
        private Integer id_singer;
        /**
         * Separate from id_singer with its own accessors; setting one leaves the other untouched.
         */
        private Integer singer_id;
        private String type;
        private String name;
        private String avatar;

        public Integer getIdUser() {
            return id_user;
        }

        public void setIdUser(Integer idUser) {
            this.id_user = idUser;
        }

        public Integer getIdSinger() {
            return id_singer;
        }

        public void setIdSinger(Integer idSinger) {
            this.id_singer = idSinger;
        }

        public Integer getSingerId() {
            return singer_id;
        }

        public void setSingerId(Integer singerId) {
            this.singer_id = singerId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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
