/*
 * Data model for a settings response: a status string and an info object holding seven is_ flags
 * and user_id. Every value is a String, and each flag is "1" in the sample, so callers compare
 * text rather than test booleans. There is no @SerializedName, so any JSON mapper filling these
 * must match keys by the exact field names.
 */
package com.sellavel.yingcelue.bean;

public class MessageSetBean {

    /**
     * status : 1
     * info : {"is_bag":"1","is_profit":"1","is_evening":"1","is_deferred":"1","is_system":"1","is_stop":"1","user_id":"362","is_share":"1"}
     */

    private String status;
    /**
     * Null until set; getInfo returns it as is.
     */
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
     * The flag fields are declared in one order and their accessors in another; neither order
     * affects the values.
     */
    public static class InfoBean {
        /**
         * is_bag : 1
         * is_profit : 1
         * is_evening : 1
         * is_deferred : 1
         * is_system : 1
         * is_stop : 1
         * user_id : 362
         * is_share : 1
         */

        private String is_bag;
        private String is_profit;
        private String is_evening;
        private String is_deferred;
        private String is_system;
        private String is_stop;
        /**
         * user_id is numeric in the sample but kept as text, so parse it before comparing
         * numerically.
         */
        private String user_id;
        private String is_share;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIs_system() {
            return is_system;
        }

        public void setIs_system(String is_system) {
            this.is_system = is_system;
        }

        public String getIs_deferred() {
            return is_deferred;
        }

        public void setIs_deferred(String is_deferred) {
            this.is_deferred = is_deferred;
        }

        public String getIs_evening() {
            return is_evening;
        }

        public void setIs_evening(String is_evening) {
            this.is_evening = is_evening;
        }

        public String getIs_stop() {
            return is_stop;
        }

        public void setIs_stop(String is_stop) {
            this.is_stop = is_stop;
        }

        public String getIs_profit() {
            return is_profit;
        }

        public void setIs_profit(String is_profit) {
            this.is_profit = is_profit;
        }

        public String getIs_bag() {
            return is_bag;
        }

        public void setIs_bag(String is_bag) {
            this.is_bag = is_bag;
        }

        public String getIs_share() {
            return is_share;
        }

        public void setIs_share(String is_share) {
            this.is_share = is_share;
        }
    }
}
