/*
 * Gson model for a list of answer notifications. The reply's info array becomes InfoBean entries
 * whose field names match the JSON keys exactly, and the getters only read what Gson filled.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 回答通知 Message/hdNew
 */
public class AnswerBean {

    /**
     * Stays null if the reply has no info key, so callers must check it before iterating.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String qid;
        private String person_name;
        private String person_img;
        private String addtime;
        private String content;

        public String getQid() {
            return qid;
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
    }
}
