/*
 * Gson model for the account summary. info holds person_name, person_img and four separate balance
 * strings, each under its JSON key name.
 */
package com.sellavel.yingcelue.bean;

/**
 * 我的账户（Member/assets）
 */
public class MyAsstsBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String person_name;
        private String person_img;
        /**
         * wallet, raiders_wallet, celue_wallet and dj_money are separate strings, and no total is
         * computed from them here.
         */
        private String wallet;
        private String raiders_wallet;
        private String celue_wallet;
        private String dj_money;

        public String getPerson_name() {
            return person_name;
        }

        public String getPerson_img() {
            return person_img;
        }

        public String getWallet() {
            return wallet;
        }

        public String getRaiders_wallet() {
            return raiders_wallet;
        }

        public String getCelue_wallet() {
            return celue_wallet;
        }

        public String getDj_money() {
            return dj_money;
        }
    }
}
