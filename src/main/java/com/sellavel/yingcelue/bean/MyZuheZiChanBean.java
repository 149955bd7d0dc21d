/*
 * Holds one asset summary object, not a list: floating profit and loss, total, available and
 * frozen money, and two visibility flags for the strategy and simulated assets.
 */
package com.sellavel.yingcelue.bean;

/**
 * 我的策略：策略资产/模拟资产
 */
public class MyZuheZiChanBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String profit_loss;//浮动盈亏
        /**
         * Flag held as text, so test it with "1".equals(...), which also copes with a null value.
         */
        private String can_see;//策略资产是否可见 1可见
        private String mncan_see;//模拟资产是否可见 1可见
        private String z_money;//总资产
        private String ky_money;//可用
        private String dj_money;//冻结

        public String getProfit_loss() {
            return profit_loss;
        }

        public String getCan_see() {
            return can_see;
        }

        public String getMncan_see() {
            return mncan_see;
        }

        public String getZ_money() {
            return z_money;
        }

        public String getKy_money() {
            return ky_money;
        }

        public String getDj_money() {
            return dj_money;
        }
    }
}
