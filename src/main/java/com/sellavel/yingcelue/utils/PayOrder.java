/*
 * Holds the fields of a payment order as strings. Each field is written through its own setter,
 * which stores the value as given without checks or conversion. Field names follow snake_case keys
 * such as no_order and money_order. Nothing in the class links one field to another, so callers
 * supply every value themselves, the signature included.
 */
package com.sellavel.yingcelue.utils;

/**
 * 连连支付订单
 */
public class PayOrder {
    /**
     * Every field, amounts and dates included, is a String, so callers pass values already
     * formatted. A field whose setter is never called stays null.
     */
    private String busi_partner;
    private String dt_order;
    private String info_order;
    private String money_order;
    private String name_goods;
    private String no_order;
    private String notify_url;
    private String oid_partner;
    private String sign_type;
    private String valid_order;
    private String risk_item;
    /**
     * sign is set like any other field; nothing here computes it from the other fields.
     */
    private String sign;
    private String user_id;
    private String id_type;
    private String id_no;
    private String acct_name;
    private String card_no;

    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public void setInfo_order(String info_order) {
        this.info_order = info_order;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setValid_order(String valid_order) {
        this.valid_order = valid_order;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }
}
