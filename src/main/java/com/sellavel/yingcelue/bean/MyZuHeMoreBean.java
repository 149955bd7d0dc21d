/*
 * Data model for a list response: status, is_change_buy and an info list of InfoBean entries. Each
 * InfoBean keeps order, price and target values as Strings and holds a nested CanshuBean of
 * parameters. It also has a boolean isShow, read with isShow() and written with setShow(), which
 * starts false until setShow is called. Without @SerializedName, JSON keys must match the field
 * names exactly, including the capital in Profit_loss.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

public class MyZuHeMoreBean {

    private String status;
    private String is_change_buy;
    /**
     * Null until set, so callers should check before iterating.
     */
    private List<InfoBean> info;

    public String getIs_change_buy() {
        return is_change_buy;
    }

    public void setIs_change_buy(String is_change_buy) {
        this.is_change_buy = is_change_buy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One entry of info. Every response value here is a String, so callers parse numbers such as
     * prices and num themselves.
     */
    public static class InfoBean {

        private String goods_name;
        private String gid;
        private String chengben;
        private String nowprice;
        /**
         * The only field starting with a capital letter. Its accessors are getProfit_loss and
         * setProfit_loss, and a name-matching mapper would look for the key with that exact
         * capital.
         */
        private String Profit_loss;
        private String now_loss;
        private String next_time;
        private String ever_day_time;
        private String target_profit;
        private String target_loss;
        private String num;
        private String is_defer;
        private String good_id;
        /**
         * Nested parameter object; null until set.
         */
        private CanshuBean canshu;
        private String buy_price;
        private String pay_price;
        private String order_no;
        private String order_id;
        /**
         * is_suspension and order_id are declared last, but their accessors come first; the order
         * has no effect.
         */
        private String is_suspension;

        public String getIs_suspension() {
            return is_suspension;
        }

        public void setIs_suspension(String is_suspension) {
            this.is_suspension = is_suspension;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getGood_id() {
            return good_id;
        }

        public void setGood_id(String good_id) {
            this.good_id = good_id;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public String getTarget_profit() {
            return target_profit;
        }

        public void setTarget_profit(String target_profit) {
            this.target_profit = target_profit;
        }

        public String getTarget_loss() {
            return target_loss;
        }

        public void setTarget_loss(String target_loss) {
            this.target_loss = target_loss;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        /**
         * is_oneday is declared among the methods; where a field sits inside the class does not
         * change it.
         */
        private String is_oneday;

        public String getIs_oneday() {
            return is_oneday;
        }

        public void setIs_oneday(String is_oneday) {
            this.is_oneday = is_oneday;
        }

        public String getIs_defer() {
            return is_defer;
        }

        public void setIs_defer(String is_defer) {
            this.is_defer = is_defer;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getChengben() {
            return chengben;
        }

        public void setChengben(String chengben) {
            this.chengben = chengben;
        }

        public String getNowprice() {
            return nowprice;
        }

        public void setNowprice(String nowprice) {
            this.nowprice = nowprice;
        }

        public String getProfit_loss() {
            return Profit_loss;
        }

        public void setProfit_loss(String Profit_loss) {
            this.Profit_loss = Profit_loss;
        }

        public String getNow_loss() {
            return now_loss;
        }

        public void setNow_loss(String now_loss) {
            this.now_loss = now_loss;
        }

        public String getNext_time() {
            return next_time;
        }

        public void setNext_time(String next_time) {
            this.next_time = next_time;
        }

        public String getEver_day_time() {
            return ever_day_time;
        }

        public void setEver_day_time(String ever_day_time) {
            this.ever_day_time = ever_day_time;
        }

        public CanshuBean getCanshu() {
            return canshu;
        }

        public void setCanshu(CanshuBean canshu) {
            this.canshu = canshu;
        }

        /**
         * isShow() and setShow(boolean) follow the JavaBean pattern for a boolean property named
         * show.
         */
        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * A primitive boolean, so it reads false until setShow(true) is called.
         */
        private boolean isShow;


        /**
         * Per-entry parameters; the sample gives zs_bfb 0.02, zy_bfb 0.2 and stop_rate 0.
         */
        public static class CanshuBean {
            /**
             * zs_bfb : 0.02
             * zy_bfb : 0.2
             * stop_rate : 0
             */

            private String zs_bfb;
            private String zy_bfb;
            /**
             * stop_rate is a double while the other two are Strings, so an unset stop_rate reads
             * 0.0 rather than null.
             */
            private double stop_rate;

            public double getStop_rate() {
                return stop_rate;
            }

            public void setStop_rate(double stop_rate) {
                this.stop_rate = stop_rate;
            }

            public String getZy_bfb() {
                return zy_bfb;
            }

            public void setZy_bfb(String zy_bfb) {
                this.zy_bfb = zy_bfb;
            }

            public String getZs_bfb() {
                return zs_bfb;
            }

            public void setZs_bfb(String zs_bfb) {
                this.zs_bfb = zs_bfb;
            }
        }
    }
}
