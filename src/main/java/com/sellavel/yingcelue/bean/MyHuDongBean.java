/*
 * Holds a post list: a top-level list of entries, each with an id, title, text, author avatar and
 * name, one image string and praise and discussion counts. Every value, counts included, is a
 * String, so callers parse numbers themselves; the class has getters only.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 帖子列表 Dynamic/dynamicList
 */
public class MyHuDongBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String did;
        private String title;
        private String content;
        private String person_img;
        private String person_name;
        private String img;
        /**
         * Counts arrive as text; a value never set stays null rather than zero.
         */
        private String praise_num;
        private String discuss_num;

        public String getDid() {
            return did;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPerson_img() {
            return person_img;
        }

        public String getperson_name() {
            return person_name;
        }

        public String getImg() {
            return img;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public String getDiscuss_num() {
            return discuss_num;
        }
    }
}
