/*
 * Gson model for the hot-stock list on the strategy-creation screen. It has the same fields and
 * key names as ChuangJianLSBean, and every value is kept as a string that callers parse.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 创建策略：热门股票
 */
public class ChuangJianRMBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String good_id;
        private String gid;//股票代码
        private String goods_name;
        private String nowprice;//现价
        private String profit_loss;//涨跌额
        private String profit_loss_bfb;//涨跌幅

        public String getGood_id() {
            return good_id;
        }

        public String getGid() {
            return gid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getNowprice() {
            return nowprice;
        }

        public String getProfit_loss() {
            return profit_loss;
        }

        public String getProfit_loss_bfb() {
            return profit_loss_bfb;
        }
    }
}
