/*
 * Holds a detail reply made of a status string and one InfoBean of string fields. No field carries
 * @SerializedName, so a reflective mapper such as Gson with default naming binds each JSON key to
 * the field with exactly the same name, underscores included. The class only stores values and
 * leaves all checking and parsing to callers.
 */
package com.sellavel.yingcelue.bean;

public class WenDaDetailBean {

    /**
     * The field name is the JSON key, so renaming any field here also changes the key it binds to.
     */
    private String status;
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * One record split into two parallel groups, one prefixed tw_ and one prefixed hd_. Each group
     * has a user id, a name, an image, a question text and an add-time, and did and type sit
     * beside both groups.
     */
    public static class InfoBean {

        private String did;
        private String tw_user_id;
        private String tw_person_name;
        private String tw_person_img;
        private String tw_question;
        private String tw_addtime;
        private String hd_user_id;
        /**
         * The hd_ group names its name and image fields differently from the tw_ group:
         * hd_username and hd_head_img against tw_person_name and tw_person_img. Code that treats
         * both groups alike must call the matching getter for each.
         */
        private String hd_username;
        private String hd_head_img;
        private String hd_question;
        private String hd_addtime;
        /**
         * type is kept as raw text; the values it takes are decided by the sender.
         */
        private String type;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getTw_user_id() {
            return tw_user_id;
        }

        public void setTw_user_id(String tw_user_id) {
            this.tw_user_id = tw_user_id;
        }

        public String getTw_person_name() {
            return tw_person_name;
        }

        public void setTw_person_name(String tw_person_name) {
            this.tw_person_name = tw_person_name;
        }

        public String getTw_person_img() {
            return tw_person_img;
        }

        public void setTw_person_img(String tw_person_img) {
            this.tw_person_img = tw_person_img;
        }

        public String getTw_question() {
            return tw_question;
        }

        public void setTw_question(String tw_question) {
            this.tw_question = tw_question;
        }

        public String getTw_addtime() {
            return tw_addtime;
        }

        public void setTw_addtime(String tw_addtime) {
            this.tw_addtime = tw_addtime;
        }

        public String getHd_user_id() {
            return hd_user_id;
        }

        public void setHd_user_id(String hd_user_id) {
            this.hd_user_id = hd_user_id;
        }

        public String getHd_username() {
            return hd_username;
        }

        public void setHd_username(String hd_username) {
            this.hd_username = hd_username;
        }

        public String getHd_head_img() {
            return hd_head_img;
        }

        public void setHd_head_img(String hd_head_img) {
            this.hd_head_img = hd_head_img;
        }

        public String getHd_question() {
            return hd_question;
        }

        public void setHd_question(String hd_question) {
            this.hd_question = hd_question;
        }

        public String getHd_addtime() {
            return hd_addtime;
        }

        public void setHd_addtime(String hd_addtime) {
            this.hd_addtime = hd_addtime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
