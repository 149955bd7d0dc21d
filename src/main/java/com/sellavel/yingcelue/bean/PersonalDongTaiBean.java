/*
 * Holds a personal page's activity feed, nested one level deeper than the list beans: info is an
 * object whose trends list holds the entries. Each trend records a time, a sell flag, a name, gid
 * and good_id, a buy price, a share count and a sell amount, all as Strings. The @SerializedName
 * keys map snake_case JSON to camelCase fields for Gson.
 */
package com.sellavel.yingcelue.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 个人主页 动态
 */
public class PersonalDongTaiBean {

    @SerializedName("info")
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Wrapper object; callers reach entries through getInfo().getTrends(), and either step may be
     * null if never set.
     */
    public static class InfoBean {
        @SerializedName("trends")
        private List<TrendsBean> trends;

        public List<TrendsBean> getTrends() {
            return trends;
        }

        public static class TrendsBean {
            @SerializedName("time")
            private String time;
            @SerializedName("is_sell")
            private String isSell;
            @SerializedName("name")
            private String name;
            @SerializedName("gid")
            private String gid;
            @SerializedName("buy_price")
            private String buyPrice;
            @SerializedName("num")
            private String num;
            @SerializedName("sell_money")
            private String sellMoney;
            @SerializedName("good_id")
            private String goodId;

            public String getTime() {
                return time;
            }

            public String getIsSell() {
                return isSell;
            }

            public String getName() {
                return name;
            }

            public String getGid() {
                return gid;
            }

            public String getBuyPrice() {
                return buyPrice;
            }

            public String getNum() {
                return num;
            }

            public String getSellMoney() {
                return sellMoney;
            }

            public String getGoodId() {
                return goodId;
            }
        }
    }
}
