/*
 * Holds a share response whose only content is fx_list.fx_url; both fx_list and fx_url can be null
 * if never set.
 */
package com.sellavel.yingcelue.bean;

/**
 * 分享红包（Ucenter/bagShare）
 */
public class ShareHongBaoBean {
    private FxListBean fx_list;

    public FxListBean getFx_list() {
        return fx_list;
    }

    public static class FxListBean {
        private String fx_url;

        public String getFx_url() {
            return fx_url;
        }
    }
}
