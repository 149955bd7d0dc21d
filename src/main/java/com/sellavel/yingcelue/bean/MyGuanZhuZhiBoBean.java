/*
 * Holds a parsed followed-activity feed: a top-level list of entries, each carrying an avatar, a
 * person's name, a time and text, all as strings. The @SerializedName keys tie each field to a
 * JSON key for Gson, and the class exposes getters only.
 */
package com.sellavel.yingcelue.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的关注 动态直播
 */
public class MyGuanZhuZhiBoBean {

    @SerializedName("info")
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        @SerializedName("headimg")
        private String headimg;
        /**
         * Key person_name is renamed to camelCase here; the other keys keep their JSON spelling.
         */
        @SerializedName("person_name")
        private String personName;
        @SerializedName("addtime")
        private String addtime;
        @SerializedName("content")
        private String content;

        public String getHeadimg() {
            return headimg;
        }

        public String getPersonName() {
            return personName;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }
    }
}
