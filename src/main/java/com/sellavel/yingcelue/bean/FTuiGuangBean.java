/*
 * Gson model for the promotion page. info is one object holding four yest_ and my_ order figures,
 * a myinfo object with ewm_img, a fenxiang object of url, title, img and des, and a spread_list
 * array of per-user rows. Every leaf is a string, and every field name equals its JSON key since
 * no @SerializedName is used, so renaming a field silently leaves it null.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 我的推广（member/mySpread）
 */
public class FTuiGuangBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String yest_order_tc;
        private String my_order_tc;
        private String yest_order_count;
        private String my_order_count;
        /**
         * Nested objects come back null if the reply omits them, so callers check them before
         * reading ewm_img or the fenxiang strings.
         */
        private MyinfoBean myinfo;
        private FenxiangBean fenxiang;
        /**
         * Null when the key is absent, and an empty list when the reply sends an empty array.
         */
        private List<SpreadListBean> spread_list;

        public String getYest_order_tc() {
            return yest_order_tc;
        }

        public String getMy_order_tc() {
            return my_order_tc;
        }

        public String getYest_order_count() {
            return yest_order_count;
        }

        public String getMy_order_count() {
            return my_order_count;
        }

        public MyinfoBean getMyinfo() {
            return myinfo;
        }

        public FenxiangBean getFenxiang() {
            return fenxiang;
        }

        public List<SpreadListBean> getSpread_list() {
            return spread_list;
        }

        public static class MyinfoBean {
            private String ewm_img;

            public String getEwm_img() {
                return ewm_img;
            }
        }

        /**
         * Groups the url, title, img and des strings read from one nested object.
         */
        public static class FenxiangBean {
            private String url;
            private String title;
            private String img;
            private String des;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getDes() {
                return des;
            }
        }

        /**
         * One entry per spread_list element, with its own counts and order_time, all as text.
         */
        public static class SpreadListBean {
            private String person_img;
            private String person_name;
            private String spread_count;
            private String order_count;
            private String order_time;

            public String getPerson_img() {
                return person_img;
            }

            public String getPerson_name() {
                return person_name;
            }

            public String getSpread_count() {
                return spread_count;
            }

            public String getOrder_count() {
                return order_count;
            }

            public String getOrder_time() {
                return order_time;
            }
        }
    }
}
