/*
 * Gson model whose only field is the info string of the about-us reply.
 */
package com.sellavel.yingcelue.bean;

/**
 * 关于我们
 */
public class FGuanYuBean {

    /**
     * info : 关于我们的内容
     */
    private String info;

    public String getInfo() {
        return info;
    }
}
