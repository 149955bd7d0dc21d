package com.sellavel.yingcelue.bean;

/**
 * Pairs each constant with a one-letter code in EN and a Chinese label in CN.
 */
public enum Gender {
    BOY("Y","男"), GRIL("X", "女");
    ;
    public String EN;
    public String CN;
    Gender(String gEN ,String gCN ) {
        EN = gEN;
        CN = gCN;
    }
}
