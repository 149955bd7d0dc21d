package com.sellavel.yingcelue.bean;

/**
 * 买入筛选（红包）
 */
public class ScreeningBean {
}
