/*
 * Stand-in for umeng socialize's UMWeb (com.umeng.socialize, not served): a page to share, with
 * its title and thumbnail.
 */
package com.umeng.socialize.media;

/**
 * This stub has no setDescription, unlike the real UMWeb.
 */
public class UMWeb {
    private final String url;
    private String title;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
