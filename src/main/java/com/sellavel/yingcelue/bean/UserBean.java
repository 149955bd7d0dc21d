/*
 * Carries one user's profile as decoded from JSON, with each field tied to its key by
 * @SerializedName and stored as a String. The accessors only get and set fields and nothing is
 * validated or derived. Counts and balances must be parsed by the caller and may be null when a
 * key is absent.
 */
package com.sellavel.yingcelue.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson's String handling turns a JSON number under any of these keys into its text, so a count of
 * 42 is read back as "42".
 */
public class UserBean {

    @SerializedName("isexamine")
    private String isexamine;
    @SerializedName("status")
    private String status;
    @SerializedName("id")
    private String id;
    @SerializedName("person_name")
    private String personName;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("person_img")
    private String personImg;
    @SerializedName("wallet")
    private String wallet;
    /**
     * raiders_wallet is bound separately from wallet, so the two values never overwrite each
     * other.
     */
    @SerializedName("raiders_wallet")
    private String raidersWallet;
    @SerializedName("is_open")
    private String isOpen;
    /**
     * Counts are text, so compare them numerically only after parsing; as strings "10" sorts
     * before "9".
     */
    @SerializedName("subscribe_count")
    private String subscribeCount;
    @SerializedName("fans_count")
    private String fansCount;
    /**
     * The field keeps the key's underscore in its Java name, unlike personName or bankList, and
     * its accessors follow that name.
     */
    @SerializedName("jy_password")
    private String jy_password;
    /**
     * bank_list is bound to one String, so the sender must supply it as a string or primitive.
     * Gson stops decoding with an error if it arrives as an array or object.
     */
    @SerializedName("bank_list")
    private String bankList;

    public String getJy_password() {
        return jy_password;
    }

    public void setJy_password(String jy_password) {
        this.jy_password = jy_password;
    }

    public String getIsexamine() {
        return isexamine;
    }

    public void setIsexamine(String isexamine) {
        this.isexamine = isexamine;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPersonImg() {
        return personImg;
    }

    public void setPersonImg(String personImg) {
        this.personImg = personImg;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getRaidersWallet() {
        return raidersWallet;
    }

    public void setRaidersWallet(String raidersWallet) {
        this.raidersWallet = raidersWallet;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getBankList() {
        return bankList;
    }

    public void setBankList(String bankList) {
        this.bankList = bankList;
    }

    public String getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }
}
