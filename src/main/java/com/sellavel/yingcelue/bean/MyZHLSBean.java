/*
 * Holds history records for strategy orders: a top-level list of entries, each with order and
 * goods ids, the goods name, an order time and the money figures of that order. All amounts are
 * Strings, so formatting and arithmetic are left to callers.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 我的策略：历史记录
 */
public class MyZHLSBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One record; fields are private with getters only, so nothing in this class changes them once
     * they are set.
     */
    public static class InfoBean {
        private String order_id;
        private String goods_name;
        private String gid;
        private String pay_price;//信用金
        private String num;//股数
        private String order_time;
        private String profit_loss;//盈亏
        private String eduction_loss;//赔付/分配

        public String getOrder_id() {
            return order_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGid() {
            return gid;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getNum() {
            return num;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getProfit_loss() {
            return profit_loss;
        }

        public String getEduction_loss() {
            return eduction_loss;
        }
    }
}
