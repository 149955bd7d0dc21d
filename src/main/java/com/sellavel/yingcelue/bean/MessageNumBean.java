/*
 * Gson model for unread counts. Unlike most models here the payload sits under data, not info,
 * with one count string each for system, question, answer, assist and comment.
 */
package com.sellavel.yingcelue.bean;

/**
 * 消息中心未读数 Member/messageCenter
 */
public class MessageNumBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counts are strings, so they are parsed before any comparison with zero.
         */
        private String system;
        private String question;
        private String answer;
        private String assist;
        private String comment;

        public String getSystem() {
            return system;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAssist() {
            return assist;
        }

        public String getComment() {
            return comment;
        }
    }
}
