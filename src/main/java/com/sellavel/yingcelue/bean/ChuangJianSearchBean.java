/*
 * Gson model for stock search results. @SerializedName maps the snake_case reply keys onto the
 * fields, so Java names can change without breaking parsing as long as the annotation values stay.
 * Unlike the history and hot-stock models it has no change-amount field but adds a suspension
 * flag. Price and percentage have setters, so they can be overwritten after parsing.
 */
package com.sellavel.yingcelue.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 创建策略：股票搜索
 */
public class ChuangJianSearchBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        @SerializedName("good_id")
        private String goodId;
        @SerializedName("gid")
        private String gid;
        @SerializedName("goods_name")
        private String goodsName;
        @SerializedName("nowprice")
        private String nowprice;
        @SerializedName("profit_loss_bfb")
        private String profitLossBfb;
        /**
         * A string, so a suspension check compares it with "1" as text rather than as a number.
         */
        @SerializedName("is_suspension")
        private String is_suspension;//1停牌

        public String getGoodId() {
            return goodId;
        }

        public String getGid() {
            return gid;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getNowprice() {
            return nowprice;
        }

        public void setNowprice(String nowprice) {
            this.nowprice = nowprice;
        }

        public String getProfitLossBfb() {
            return profitLossBfb;
        }

        public void setProfitLossBfb(String profitLossBfb) {
            this.profitLossBfb = profitLossBfb;
        }

        public String getIs_suspension() {
            return is_suspension;
        }
    }
}
