/*
 * Gson model for shareable red packets: only bao_id, money and end_time per entry, all strings.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 可分享的红包（Ucenter/redSharePackage）
 */
public class HongBaoShareBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String bao_id;
        private String money;
        private String end_time;

        public String getBao_id() {
            return bao_id;
        }

        public String getMoney() {
            return money;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
