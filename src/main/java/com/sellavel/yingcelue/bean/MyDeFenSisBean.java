/*
 * Gson model for the fan list. Each info entry holds user_id, person_img, person_name, shouyi and
 * is_gz as strings, with field names equal to the JSON keys.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 我的粉丝
 */
public class MyDeFenSisBean {

    /**
     * Null if the reply has no info key; an empty array gives an empty list.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String user_id;
        private String person_img;
        private String person_name;
        private String shouyi;
        private String is_gz;

        public String getUser_id() {
            return user_id;
        }

        public String getPerson_img() {
            return person_img;
        }

        public String getPerson_name() {
            return person_name;
        }

        public String getShouyi() {
            return shouyi;
        }

        public String getIs_gz() {
            return is_gz;
        }
    }
}
