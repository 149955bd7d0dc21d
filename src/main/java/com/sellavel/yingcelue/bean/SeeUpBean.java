/*
 * Holds the original poster's entries: a top-level list, each with an id, avatar, username, text,
 * time, praise count and an is_zan flag, all Strings read through getters.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 只看楼主 Dynamic/lzShow
 */
public class SeeUpBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String did;
        private String person_img;
        private String username;
        private String content;
        private String addtime;
        private String praise_num;
        /**
         * is_zan is text; compare it as a string, and a null here means the value was never set.
         */
        private String is_zan;

        public String getDid() {
            return did;
        }

        public String getPerson_img() {
            return person_img;
        }

        public String getusername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public String getIs_zan() {
            return is_zan;
        }
    }
}
