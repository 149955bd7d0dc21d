/*
 * Data model for a profile response: status plus info, whose user list holds UserBean entries; the
 * sample carries a single user. Each UserBean keeps its values as Strings, the figures included.
 * is_gz exists in the class but not in the sample, so it stays null unless the response supplies
 * it.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

public class PersonalInfoBean {

    /**
     * status : 1
     * info : {"user":[{"head_img":"/UploadFile/TradingNote/20180504/5aeb9ad7ab7ea.jpg","realname":"实名认证","person_name":"默认签名","ollow":"","fans":"","syl":"(盈亏)","allmoney":"(持仓资金)","sl":"(胜率)","stor":"(今日收益)"}]}
     */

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

    public static class InfoBean {
        /**
         * A list even though the sample carries one user, so check that it is non-null and
         * non-empty before reading index 0.
         */
        private List<UserBean> user;

        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /**
         * One user's profile. In the sample, head_img is a path without a host, so it has to be
         * joined with a base address before an image can be loaded from it.
         */
        public static class UserBean {
            /**
             * head_img : /UploadFile/TradingNote/20180504/5aeb9ad7ab7ea.jpg
             * realname : 实名认证
             * person_name : 默认签名
             * ollow :
             * fans :
             * syl : (盈亏)
             * allmoney : (持仓资金)
             * sl : (胜率)
             * stor : (今日收益)
             */

            private String head_img;
            private String realname;
            private String person_name;
            /**
             * ollow and fans are empty strings in the sample, so treat "" as no value before
             * parsing.
             */
            private String ollow;
            private String fans;
            /**
             * syl, allmoney, sl and stor hold bracketed placeholder text in the sample rather than
             * numbers.
             */
            private String syl;
            private String allmoney;
            private String sl;
            private String stor;
            /**
             * Not in the sample JSON; null unless set.
             */
            private String is_gz;

            public String getIs_gz() {
                return is_gz;
            }

            public void setIs_gz(String is_gz) {
                this.is_gz = is_gz;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getPerson_name() {
                return person_name;
            }

            public void setPerson_name(String person_name) {
                this.person_name = person_name;
            }

            public String getOllow() {
                return ollow;
            }

            public void setOllow(String ollow) {
                this.ollow = ollow;
            }

            public String getFans() {
                return fans;
            }

            public void setFans(String fans) {
                this.fans = fans;
            }

            public String getSyl() {
                return syl;
            }

            public void setSyl(String syl) {
                this.syl = syl;
            }

            public String getAllmoney() {
                return allmoney;
            }

            public void setAllmoney(String allmoney) {
                this.allmoney = allmoney;
            }

            public String getSl() {
                return sl;
            }

            public void setSl(String sl) {
                this.sl = sl;
            }

            public String getStor() {
                return stor;
            }

            public void setStor(String stor) {
                this.stor = stor;
            }
        }
    }
}
