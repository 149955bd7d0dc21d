/*
 * Data model for a share-detail response: a status string and an info object whose shares list
 * holds one SharesBean per share. @SerializedName ties each field to its JSON key. good_id is the
 * only key stored under a different field name, goodId. Every value, prices and counts included,
 * is kept as a String. Callers must parse numbers themselves and allow for non-numeric entries
 * such as the "-" in the sample.
 */
package com.sellavel.yingcelue.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuPiaoDEtailBean {

    /**
     * status : 1
     * info : {"shares":[{"gid":"600459","nowprice":"8.09","increase":"-0.04","increper":"-0.05","starproce":"8.13","endprice":"8.10","todaymax":"8.14","todaymin":"8.00","tranumber":"66658455","traamount":"544764323","harden":"-","stop":"-0.01","K_line":"https://image.sinajs.cn/newchart/min/n/sz600459.gif","name":"贵研铂业","is_guanzhu":"0","good_id":"2085"},{"gid":"600108","nowprice":"8.09","increase":"-0.04","increper":"-0.05","starproce":"8.13","endprice":"8.10","todaymax":"8.14","todaymin":"8.00","tranumber":"66658455","traamount":"544764323","harden":"-","stop":"-0.01","K_line":"https://image.sinajs.cn/newchart/min/n/sz600108.gif","name":"亚盛集团","is_guanzhu":"0","good_id":"2023"}]}
     */

    @SerializedName("status")
    private String status;
    /**
     * Holds the shares list; it stays null unless the response supplies info.
     */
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
     * Wrapper whose only content is the shares list.
     */
    public static class InfoBean {
        @SerializedName("shares")
        private List<SharesBean> shares;

        /**
         * May return null when shares was never set, so callers should check before iterating.
         */
        public List<SharesBean> getShares() {
            return shares;
        }

        public void setShares(List<SharesBean> shares) {
            this.shares = shares;
        }

        /**
         * One share entry. The sample shows two entries with the same set of price fields but
         * different gid, name and good_id.
         */
        public static class SharesBean {
            /**
             * gid : 600459
             * nowprice : 8.09
             * increase : -0.04
             * increper : -0.05
             * starproce : 8.13
             * endprice : 8.10
             * todaymax : 8.14
             * todaymin : 8.00
             * tranumber : 66658455
             * traamount : 544764323
             * harden : -
             * stop : -0.01
             * K_line : https://image.sinajs.cn/newchart/min/n/sz600459.gif
             * name : 贵研铂业
             * is_guanzhu : 0
             * good_id : 2085
             */

            @SerializedName("gid")
            private String gid;
            /**
             * Holds text such as "8.09" in the sample and must be parsed before any arithmetic.
             */
            @SerializedName("nowprice")
            private String nowprice;
            @SerializedName("increase")
            private String increase;
            @SerializedName("increper")
            private String increper;
            @SerializedName("starproce")
            private String starproce;
            @SerializedName("endprice")
            private String endprice;
            @SerializedName("todaymax")
            private String todaymax;
            @SerializedName("todaymin")
            private String todaymin;
            /**
             * tranumber and traamount are kept as text. A caller converting them should pick a
             * type wide enough for the value, for example long rather than int.
             */
            @SerializedName("tranumber")
            private String tranumber;
            @SerializedName("traamount")
            private String traamount;
            /**
             * The sample holds "-" here, so parsing this field as a number would fail.
             */
            @SerializedName("harden")
            private String harden;
            @SerializedName("stop")
            private String stop;
            /**
             * The sample holds an image URL here, not a number.
             */
            @SerializedName("K_line")
            private String K_line;
            @SerializedName("name")
            private String name;
            /**
             * Holds "0" in the sample; compare it as a string with equals.
             */
            @SerializedName("is_guanzhu")
            private String is_guanzhu;
            /**
             * The JSON key good_id is read into goodId, so getGoodId and setGoodId are its
             * accessors.
             */
            @SerializedName("good_id")
            private String goodId;

            public String getIs_guanzhu() {
                return is_guanzhu;
            }

            public void setIs_guanzhu(String is_guanzhu) {
                this.is_guanzhu = is_guanzhu;
            }

            public String getK_line() {
                return K_line;
            }

            /**
             * The parameter is the lower-case k_line, but it assigns the K_line field.
             */
            public void setK_line(String k_line) {
                K_line = k_line;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            /**
             * Returns the raw text; no rounding or formatting happens here.
             */
            public String getNowprice() {
                return nowprice;
            }

            public void setNowprice(String nowprice) {
                this.nowprice = nowprice;
            }

            public String getIncrease() {
                return increase;
            }

            public void setIncrease(String increase) {
                this.increase = increase;
            }

            public String getIncreper() {
                return increper;
            }

            public void setIncreper(String increper) {
                this.increper = increper;
            }

            public String getStarproce() {
                return starproce;
            }

            public void setStarproce(String starproce) {
                this.starproce = starproce;
            }

            public String getEndprice() {
                return endprice;
            }

            public void setEndprice(String endprice) {
                this.endprice = endprice;
            }

            public String getTodaymax() {
                return todaymax;
            }

            public void setTodaymax(String todaymax) {
                this.todaymax = todaymax;
            }

            public String getTodaymin() {
                return todaymin;
            }

            public void setTodaymin(String todaymin) {
                this.todaymin = todaymin;
            }

            public String getTranumber() {
                return tranumber;
            }

            public void setTranumber(String tranumber) {
                this.tranumber = tranumber;
            }

            public String getTraamount() {
                return traamount;
            }

            public void setTraamount(String traamount) {
                this.traamount = traamount;
            }

            public String getHarden() {
                return harden;
            }

            public void setHarden(String harden) {
                this.harden = harden;
            }

            /**
             * Signed text in the sample ("-0.01"), returned unchanged.
             */
            public String getStop() {
                return stop;
            }

            public void setStop(String stop) {
                this.stop = stop;
            }

            public String getGoodId() {
                return goodId;
            }

            public void setGoodId(String goodId) {
                this.goodId = goodId;
            }
        }
    }
}
