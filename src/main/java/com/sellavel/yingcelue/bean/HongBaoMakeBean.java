/*
 * Gson model for usable red packets. Each info entry has bao_id, title, money, condition and
 * end_time, all as strings with the reply's key names.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 可使用的红包（Ucenter/redPackage）
 */
public class HongBaoMakeBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String bao_id;
        private String title;
        private String money;
        /**
         * condition is kept as the server's text; nothing here compares it with an amount.
         */
        private String condition;
        private String end_time;

        public String getBao_id() {
            return bao_id;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCondition() {
            return condition;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
