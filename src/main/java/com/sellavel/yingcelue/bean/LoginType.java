package com.sellavel.yingcelue.bean;

/**
 * Maps login channel names to constants. getLoginType compares key exactly and case-sensitively
 * with each keyStr in turn. It returns Guest for any other string, so "wechat" gives Guest, and a
 * null key throws NullPointerException.
 */
public enum LoginType {
    Platform("Platform"), WeChat("WeChat"), QQ("QQ"), WeiBo("WeiBo"), Guest("Guest");
    ;
    public String keyStr;
    LoginType(String key ) {
        keyStr = key;
    }
    public static LoginType getLoginType(String key){
        return key.equals(Platform.keyStr) ? Platform :
                key.equals(WeChat.keyStr) ? WeChat :
                        key.equals(QQ.keyStr) ? QQ : key.equals(WeiBo.keyStr) ? WeiBo : Guest;
    }
}
