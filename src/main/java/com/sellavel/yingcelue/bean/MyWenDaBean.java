/*
 * Holds a Q&A list: a top-level list of entries, each with an id, author avatar and name, a time,
 * text and a type string, all read through getters.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 我的问答 dynamic/wdShow
 */
public class MyWenDaBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String did;
        private String person_img;
        private String person_name;
        private String addtime;
        private String content;
        /**
         * Kept as a raw string, and no values for it are defined in this class, so callers compare
         * it as text.
         */
        private String type;

        public String getDid() {
            return did;
        }

        public String getPerson_img() {
            return person_img;
        }

        public String getPerson_name() {
            return person_name;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
