/*
 * Gson model for the buy screen with three top-level keys. info holds a shares array and the
 * available balance, canshu holds limits and rates, and recommend is a plain array of strings.
 * SharesBean is declared at the outer level but is reached through InfoBean.getShares. All prices,
 * volumes and ratios arrive as strings, so callers parse them before doing arithmetic.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 买入详情：行情、余额、参数、推荐信用金
 */
public class MaiRuBean {
    private InfoBean info;
    private CanshuBean canshu;
    /**
     * Null when the key is absent, so callers check it before iterating.
     */
    private List<String> recommend;

    public InfoBean getInfo() {
        return info;
    }

    public CanshuBean getCanshu() {
        return canshu;
    }

    public List<String> getRecommend() {
        return recommend;
    }

    public static class InfoBean {
        /**
         * Declared as a List, so the reply must send a JSON array here; a single object fails to
         * parse.
         */
        private List<SharesBean> shares;
        private String mymoney;//可用余额

        public List<SharesBean> getShares() {
            return shares;
        }

        public String getMymoney() {
            return mymoney;
        }
    }

    public static class SharesBean {
        private String name;
        private String gid;
        private String nowprice;
        private String increase;//涨跌额
        private String increper;//涨跌幅
        /**
         * starproce is the key as the server spells it; correcting the field name would leave the
         * value null.
         */
        private String starproce;//今开
        private String endprice;//昨收
        private String stop;//跌停价
        private String todaymax;
        private String todaymin;
        private String tranumber;//成交量
        private String traamount;//成交额
        private String harden;//涨停价

        public String getName() {
            return name;
        }

        public String getGid() {
            return gid;
        }

        public String getNowprice() {
            return nowprice;
        }

        public String getIncrease() {
            return increase;
        }

        public String getIncreper() {
            return increper;
        }

        public String getStarproce() {
            return starproce;
        }

        public String getEndprice() {
            return endprice;
        }

        public String getStop() {
            return stop;
        }

        public String getTodaymax() {
            return todaymax;
        }

        public String getTodaymin() {
            return todaymin;
        }

        public String getTranumber() {
            return tranumber;
        }

        public String getTraamount() {
            return traamount;
        }

        public String getHarden() {
            return harden;
        }
    }

    public static class CanshuBean {
        private String lever;//最高杠杆
        private String target_profit;//止盈比例
        private String stop_loss;//止损比例
        /**
         * Held as a percentage in text form. For example, "0.5" on an amount of 10000 works out to
         * 10000 × 0.5 / 100 = 50 once parsed.
         */
        private String service_fee;//服务费 %

        public String getLever() {
            return lever;
        }

        public String getTarget_profit() {
            return target_profit;
        }

        public String getStop_loss() {
            return stop_loss;
        }

        public String getService_fee() {
            return service_fee;
        }
    }
}
