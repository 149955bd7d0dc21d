/*
 * Holds the decoded form of a JSON reply that has a status string and an info object, whose trends
 * array becomes a list of TrendsBean records. Gson fills the fields by reflection using the
 * @SerializedName keys, so callers read getInfo().getTrends() and then each record's getters. No
 * method here computes anything. Every value, including prices, rates, counts and times, is kept
 * as a String, so callers must parse values themselves and allow for null where a key is missing.
 */
package com.sellavel.yingcelue.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level reply. info is left null when the reply has no info key, so check it before calling
 * getTrends().
 */
public class PersonalZuHeBean {

    /**
     * Gson's String handling stores a JSON number or boolean under status as its text, so 1
     * becomes "1" and must be compared as a string.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("info")
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Wrapper around the trends array; it adds no logic of its own.
     */
    public static class InfoBean {
        @SerializedName("trends")
        private List<TrendsBean> trends;

        /**
         * Returns the list Gson built, not a copy, so adding to or removing from it changes this
         * bean. It is null when trends is absent and empty for an empty array.
         */
        public List<TrendsBean> getTrends() {
            return trends;
        }

        public void setTrends(List<TrendsBean> trends) {
            this.trends = trends;
        }

        /**
         * One record from trends. The annotation, not the Java name, fixes each JSON key. Some
         * fields keep the key's underscores (order_time, profit_rate), while others are camel case
         * (holdingTime for holding_time). A Java field can be renamed without breaking decoding as
         * long as its annotation stays.
         */
        public static class TrendsBean {

            @SerializedName("name")
            private String name;
            @SerializedName("order_time")
            private String order_time;
            @SerializedName("money")
            private String money;
            @SerializedName("nowprice")
            private String nowprice;
            @SerializedName("holding_time")
            private String holdingTime;
            @SerializedName("pay_price")
            private String payPrice;
            /**
             * profit_rate is raw text with no numeric check here, so a caller computing with it
             * must parse it and handle null or non-numeric text.
             */
            @SerializedName("profit_rate")
            private String profit_rate;
            @SerializedName("buy_price")
            private String buyPrice;
            @SerializedName("num")
            private String num;
            @SerializedName("time")
            private String time;
            /**
             * is_sell arrives as text as well; the values it takes are set by the sender, not by
             * this class.
             */
            @SerializedName("is_sell")
            private String isSell;
            /**
             * gid and good_id are bound to two separate fields, so a reply may fill one, both or
             * neither.
             */
            @SerializedName("gid")
            private String gid;
            @SerializedName("good_id")
            private String goodId;
            @SerializedName("target_profit")
            private String targetProfit;
            @SerializedName("target_loss")
            private String targetLoss;
            @SerializedName("sell_money")
            private String sellMoney;
            @SerializedName("sell_time")
            private String sellTime;

            /**
             * Accessors for the underscore fields keep the underscore in their names, unlike the
             * camel-case accessors around them.
             */
            public String getProfit_rate() {
                return profit_rate;
            }

            public void setProfit_rate(String profit_rate) {
                this.profit_rate = profit_rate;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGoodId() {
                return goodId;
            }

            public void setGoodId(String goodId) {
                this.goodId = goodId;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getIsSell() {
                return isSell;
            }

            public void setIsSell(String isSell) {
                this.isSell = isSell;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getBuyPrice() {
                return buyPrice;
            }

            public void setBuyPrice(String buyPrice) {
                this.buyPrice = buyPrice;
            }

            public String getTargetProfit() {
                return targetProfit;
            }

            public void setTargetProfit(String targetProfit) {
                this.targetProfit = targetProfit;
            }

            public String getTargetLoss() {
                return targetLoss;
            }

            public void setTargetLoss(String targetLoss) {
                this.targetLoss = targetLoss;
            }

            public String getSellMoney() {
                return sellMoney;
            }

            public void setSellMoney(String sellMoney) {
                this.sellMoney = sellMoney;
            }

            public String getSellTime() {
                return sellTime;
            }

            public void setSellTime(String sellTime) {
                this.sellTime = sellTime;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getNowprice() {
                return nowprice;
            }

            public void setNowprice(String nowprice) {
                this.nowprice = nowprice;
            }

            public String getHoldingTime() {
                return holdingTime;
            }

            public void setHoldingTime(String holdingTime) {
                this.holdingTime = holdingTime;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public void setPayPrice(String payPrice) {
                this.payPrice = payPrice;
            }
        }
    }
}
