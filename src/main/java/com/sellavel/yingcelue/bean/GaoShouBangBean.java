/*
 * Gson model for the ranking list. Each info entry carries user_id, person_img, person_name,
 * addtime and the is_gz, shouyi, shenglv and gz_count values, all as strings stored under their
 * JSON key names.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 高手榜
 */
public class GaoShouBangBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String user_id;
        private String person_img;
        private String person_name;
        private String addtime;//发布距今天数
        private String is_gz;
        private String shouyi;
        private String shenglv;
        private String gz_count;

        public String getUser_id() {
            return user_id;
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

        /**
         * A string flag, so callers compare its text rather than read a boolean.
         */
        public String getIs_gz() {
            return is_gz;
        }

        public String getShouyi() {
            return shouyi;
        }

        public String getShenglv() {
            return shenglv;
        }

        public String getGz_count() {
            return gz_count;
        }
    }
}
