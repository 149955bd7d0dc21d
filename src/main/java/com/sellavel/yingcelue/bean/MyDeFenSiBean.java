/*
 * Gson model for the subscription list. @SerializedName binds each reply key to a camelCase field,
 * so fields may be renamed while the annotation values stay. Entries carry uid, person_img,
 * person_name, shouyi and is_gz, all as strings.
 */
package com.sellavel.yingcelue.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的订阅
 */
public class MyDeFenSiBean {

    @SerializedName("info")
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * This reply uses uid where MyDeFenSisBean and GaoShouBangBean read user_id, so the models
         * are not interchangeable.
         */
        @SerializedName("uid")
        private String uid;
        @SerializedName("person_img")
        private String personImg;
        @SerializedName("person_name")
        private String personName;
        @SerializedName("shouyi")
        private String shouyi;
        @SerializedName("is_gz")
        private String isGz;

        public String getUid() {
            return uid;
        }

        public String getPersonImg() {
            return personImg;
        }

        public String getPersonName() {
            return personName;
        }

        public String getShouyi() {
            return shouyi;
        }

        public String getIsGz() {
            return isGz;
        }
    }
}
