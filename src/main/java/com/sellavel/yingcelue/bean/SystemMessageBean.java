/*
 * Holds system messages: a top-level list of entries, each with a message id, title, creation
 * time, message text and an islooked flag. The flag is a String, so a read check compares text
 * rather than a boolean.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 系统消息 Member/Systemmessage
 */
public class SystemMessageBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String message_id;
        private String title;
        private String create_at;
        private String msg;
        private String islooked;

        public String getMessage_id() {
            return message_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getMsg() {
            return msg;
        }

        public String getIslooked() {
            return islooked;
        }
    }
}
