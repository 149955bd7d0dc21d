/*
 * Gson model for the investment market list. info is an object wrapping a shares array, and each
 * SharesBean keeps the raw JSON key names as field names.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 投资市场（Goods/sharesList）
 */
public class FTouZiBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<SharesBean> shares;

        public List<SharesBean> getShares() {
            return shares;
        }

        public static class SharesBean {
            private String good_id;
            private String gid;
            private String name;
            private String increase;
            private String img;

            /**
             * The getter is camelCase, but the field, and therefore the key Gson reads, is
             * good_id. Renaming the field would stop it being filled.
             */
            public String getGoodId() {
                return good_id;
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
