/*
 * Gson model for the watchlist. info is an object wrapping a shares array, with the same nesting
 * and keys as FTouZiBean, but here @SerializedName maps good_id onto goodId so the field can be
 * renamed freely. Every value is a string.
 */
package com.sellavel.yingcelue.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的关注 自选股票
 */
public class MyGuanZhuBean {

    @SerializedName("info")
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Requires a JSON array. A missing key leaves the list null, and an object in its place
         * makes Gson throw while parsing.
         */
        @SerializedName("shares")
        private List<SharesBean> shares;

        public List<SharesBean> getShares() {
            return shares;
        }

        public static class SharesBean {
            @SerializedName("good_id")
            private String goodId;
            @SerializedName("gid")
            private String gid;
            @SerializedName("name")
            private String name;
            @SerializedName("increase")
            private String increase;//涨幅
            /**
             * Kept exactly as sent; nothing here loads or checks it.
             */
            @SerializedName("img")
            private String img;

            public String getGoodId() {
                return goodId;
            }

            public String getGid() {
                return gid;
            }

            public String getName() {
                return name;
            }

            public String getIncrease() {
                return increase;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
