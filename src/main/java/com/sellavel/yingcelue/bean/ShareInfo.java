/*
 * Plain holder with public mutable fields and no methods.
 */
package com.sellavel.yingcelue.bean;

/**
 * 分享内容：标题、文字、链接
 */
public class ShareInfo {
    public String title;
    public String text;
    public String targetUrl;
}
