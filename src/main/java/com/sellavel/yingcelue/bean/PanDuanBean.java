/*
 * Holds one bank card record as a single info object with a realname, a card_id and a bank_no
 * string, read through getters.
 */
package com.sellavel.yingcelue.bean;

/**
 * 我的银行卡（Member/myBankInfo）
 */
public class PanDuanBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String realname;
        private String card_id;
        private String bank_no;

        public String getRealname() {
            return realname;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getBank_no() {
            return bank_no;
        }
    }
}
