/*
 * Holds a payment signing response: info carries the order fields, the signature and a nested
 * riskItem of user details. Every value is a String except riskItem, so a caller reads them
 * exactly as they arrived without conversion. The class only exposes getters; nothing here builds,
 * checks or recomputes the sign.
 */
package com.sellavel.yingcelue.bean;

/**
 * 连连支付签名（Pay/getSign）
 */
public class SignBean {
    /**
     * Single object, not a list; getInfo() may return null if never set.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String busiPartner;
        private String dtOrder;
        private String infoOrder;
        private String moneyOrder;
        private String nameGoods;
        private String noOrder;
        private String notifyUrl;
        private String oidPartner;
        private String signType;
        private String validOrder;
        /**
         * Signature string kept as received; this class neither produces nor verifies it.
         */
        private String sign;
        private String userId;
        private String idType;
        /**
         * Nested object, not a string; getRiskItem() returns it directly and may return null if
         * never set.
         */
        private RiskItemBean riskItem;

        public String getBusiPartner() {
            return busiPartner;
        }

        public String getDtOrder() {
            return dtOrder;
        }

        public String getInfoOrder() {
            return infoOrder;
        }

        public String getMoneyOrder() {
            return moneyOrder;
        }

        public String getNameGoods() {
            return nameGoods;
        }

        public String getNoOrder() {
            return noOrder;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getOidPartner() {
            return oidPartner;
        }

        public String getSignType() {
            return signType;
        }

        public String getValidOrder() {
            return validOrder;
        }

        public String getSign() {
            return sign;
        }

        public String getUserId() {
            return userId;
        }

        public String getIdType() {
            return idType;
        }

        public RiskItemBean getRiskItem() {
            return riskItem;
        }
    }

    /**
     * Static nested class at the top level of SignBean, not inside InfoBean, so it is named
     * SignBean.RiskItemBean. Its fields describe the user: full name, register time, bound phone,
     * merchant user number, identity type, state and number.
     */
    public static class RiskItemBean {
        private String userInfoFullName;
        private String userInfoDtRegister;
        private String frmsWareCategory;
        private String userInfoBindPhone;
        private String userInfoMerchtUserno;
        private String userInfoIdentifyType;
        private String userInfoIdentifyState;
        private String userInfoIdNo;

        public String getUserInfoFullName() {
            return userInfoFullName;
        }

        public String getUserInfoDtRegister() {
            return userInfoDtRegister;
        }

        public String getFrmsWareCategory() {
            return frmsWareCategory;
        }

        public String getUserInfoBindPhone() {
            return userInfoBindPhone;
        }

        public String getUserInfoMerchtUserno() {
            return userInfoMerchtUserno;
        }

        public String getUserInfoIdentifyType() {
            return userInfoIdentifyType;
        }

        public String getUserInfoIdentifyState() {
            return userInfoIdentifyState;
        }

        public String getUserInfoIdNo() {
            return userInfoIdNo;
        }
    }
}
