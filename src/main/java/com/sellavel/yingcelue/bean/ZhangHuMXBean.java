/*
 * Holds account detail entries: a top-level list, each with a title, a money string and an
 * add_time. One shape is shared by both logs, so callers cannot tell them apart from the data
 * alone.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 账户明细（Member/AccountDetails 钱包日志，Member/Strategictrading 策略资金日志）
 */
public class ZhangHuMXBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String title;
        private String money;
        private String add_time;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
