package com.sellavel.yingcelue.bean;

/**
 * Holds one message row: an int imglogo, a title and tongzhi text, all set by the constructor. The
 * fields are public and also have getters and setters, so either access path reads the same value.
 */
public class MessageBean {
    public int imglogo;
    public String title;
    public String tongzhi;
    public MessageBean(int imglogo , String title,String tongzhi){
        this.imglogo = imglogo;
        this.title = title;
        this.tongzhi = tongzhi;
    }

    public int getImglogo() {
        return imglogo;
    }

    public void setImglogo(int imglogo) {
        this.imglogo = imglogo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTongzhi() {
        return tongzhi;
    }

    public void setTongzhi(String tongzhi) {
        this.tongzhi = tongzhi;
    }
}
