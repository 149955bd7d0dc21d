/*
 * Holds the decoded reply for one record, made of a status string and an InfoBean with thirty-one
 * string fields for names, ids, quantities, prices, fees, times and status values. None of the
 * fields has @SerializedName, so under default Gson naming each JSON key must equal the field name
 * exactly. Nothing is computed here. Amounts and times must be parsed by the caller, and a key
 * missing from the reply leaves its field null.
 */
package com.sellavel.yingcelue.bean;

/**
 * status and info are independent. A reply without an info key leaves getInfo() null, so check it
 * before reading any record field.
 */
public class ZuHeXiangQingBean {

    private String status;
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
     * Fields are declared in a different order from their accessors; this has no effect on
     * decoding because binding goes by name.
     */
    public static class InfoBean {

        private String goods_name;
        private String num;
        /**
         * sell_money, buy_price, pay_price and the other amounts are text with no numeric check,
         * so parse them before arithmetic and handle null or non-numeric text.
         */
        private String sell_money;
        private String order_time;
        private String sell_time;
        private String buy_price;
        private String profit_allot;
        private String eduction_loss;
        /**
         * Buy-side and sell-side fees are separate fields (buy_commission with sell_commission,
         * technology_fee with sell_technology_fee), and zong_shouxu is a further independent key.
         * Nothing here relates their values, so any total must be computed by the caller.
         */
        private String buy_commission;
        private String technology_fee;
        private String pay_price;
        private String profit_loss;
        private String sell_commission;
        /**
         * order_id and order_no are two distinct keys, as are gid and good_id, so the two values
         * in each pair may differ or one may be absent.
         */
        private String order_id;
        private String gid;
        private String chicang;
        private String stockstatus;
        private String zong_shouxu;
        /**
         * fanhuan_diyan and fanhuan are separate keys despite the shared prefix, and one never
         * fills the other.
         */
        private String fanhuan_diyan;
        private String dongjie;
        private String fanhuan;
        private String sell_technology_fee;
        private String order_no;
        /**
         * order_status and stockstatus are separate text fields whose values are set by the sender
         * and not checked here.
         */
        private String order_status;
        private String good_id;
        /**
         * The sjsell_ fields form their own group beside sell_money, sell_time and num, so reading
         * one group never reflects the other.
         */
        private String kjfy_price;
        private String sjsell_price;
        private String sjsell_zprice;
        private String sjsell_num;
        private String sjsell_time;
        /**
         * When decoded with Gson, a JSON number under any key is stored as its text, so 5 becomes
         * "5". A nested object or array under a key makes decoding stop with an error.
         */
        private String target_profit;

        /**
         * Accessor names repeat the field names with their underscores, so renaming a field here
         * also means renaming its getter and setter by hand to keep them matched.
         */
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

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getSell_time() {
            return sell_time;
        }

        public void setSell_time(String sell_time) {
            this.sell_time = sell_time;
        }

        public String getSell_money() {
            return sell_money;
        }

        public void setSell_money(String sell_money) {
            this.sell_money = sell_money;
        }

        public String getSjsell_price() {
            return sjsell_price;
        }

        public void setSjsell_price(String sjsell_price) {
            this.sjsell_price = sjsell_price;
        }

        public String getSjsell_zprice() {
            return sjsell_zprice;
        }

        public void setSjsell_zprice(String sjsell_zprice) {
            this.sjsell_zprice = sjsell_zprice;
        }

        public String getSjsell_num() {
            return sjsell_num;
        }

        public void setSjsell_num(String sjsell_num) {
            this.sjsell_num = sjsell_num;
        }

        public String getSjsell_time() {
            return sjsell_time;
        }

        public void setSjsell_time(String sjsell_time) {
            this.sjsell_time = sjsell_time;
        }

        public String getTarget_profit() {
            return target_profit;
        }

        public void setTarget_profit(String target_profit) {
            this.target_profit = target_profit;
        }

        public String getSell_commission() {
            return sell_commission;
        }

        public void setSell_commission(String sell_commission) {
            this.sell_commission = sell_commission;
        }

        public String getBuy_commission() {
            return buy_commission;
        }

        public void setBuy_commission(String buy_commission) {
            this.buy_commission = buy_commission;
        }

        public String getTechnology_fee() {
            return technology_fee;
        }

        public void setTechnology_fee(String technology_fee) {
            this.technology_fee = technology_fee;
        }

        public String getSell_technology_fee() {
            return sell_technology_fee;
        }

        public void setSell_technology_fee(String sell_technology_fee) {
            this.sell_technology_fee = sell_technology_fee;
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

        public String getChicang() {
            return chicang;
        }

        public void setChicang(String chicang) {
            this.chicang = chicang;
        }

        public String getStockstatus() {
            return stockstatus;
        }

        public void setStockstatus(String stockstatus) {
            this.stockstatus = stockstatus;
        }

        public String getZong_shouxu() {
            return zong_shouxu;
        }

        public void setZong_shouxu(String zong_shouxu) {
            this.zong_shouxu = zong_shouxu;
        }

        public String getFanhuan_diyan() {
            return fanhuan_diyan;
        }

        public void setFanhuan_diyan(String fanhuan_diyan) {
            this.fanhuan_diyan = fanhuan_diyan;
        }

        public String getDongjie() {
            return dongjie;
        }

        public void setDongjie(String dongjie) {
            this.dongjie = dongjie;
        }

        public String getKjfy_price() {
            return kjfy_price;
        }

        public void setKjfy_price(String kjfy_price) {
            this.kjfy_price = kjfy_price;
        }

        public String getFanhuan() {
            return fanhuan;
        }

        public void setFanhuan(String fanhuan) {
            this.fanhuan = fanhuan;
        }

        public String getProfit_allot() {
            return profit_allot;
        }

        public void setProfit_allot(String profit_allot) {
            this.profit_allot = profit_allot;
        }

        public String getEduction_loss() {
            return eduction_loss;
        }

        public void setEduction_loss(String eduction_loss) {
            this.eduction_loss = eduction_loss;
        }

        public String getProfit_loss() {
            return profit_loss;
        }

        public void setProfit_loss(String profit_loss) {
            this.profit_loss = profit_loss;
        }
    }
}
