/*
 * Holds a strategy ranking list: a top-level list of entries, each giving a rank, a yield and the
 * person's name and avatar. Rank and yield are Strings, so sorting by them numerically needs
 * parsing first.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 我的策略排行榜
 */
public class MyZuHeShouYiBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String paiming;//排名
        private String shouyi;//收益率
        private String person_name;
        private String person_img;

        public String getPaiming() {
            return paiming;
        }

        public String getShouyi() {
            return shouyi;
        }

        public String getPerson_name() {
            return person_name;
        }

        public String getPerson_img() {
            return person_img;
        }
    }
}
