/*
 * Holds received comments: a top-level list of entries, each with a comment id, a person's name
 * and avatar, a time, the text and a title. It has the same fields as PingLunSendBean but is a
 * separate type.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 收到的评论 Message/plNew
 */
public class PingLunGetBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String pl_id;
        private String person_name;
        private String person_img;
        private String addtime;
        private String content;
        private String title;

        public String getPl_id() {
            return pl_id;
        }

        public String getPerson_name() {
            return person_name;
        }

        public String getPerson_img() {
            return person_img;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
