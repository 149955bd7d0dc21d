/*
 * Gson model for received likes. The info array maps to entries of did, realname, person_img,
 * addtime and content, named exactly after the reply keys.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 收到的赞 member/Receivedpraise
 */
public class GetZanBean {

    /**
     * Null if the reply has no info key; an empty array gives an empty list.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String did;
        private String realname;
        private String person_img;
        private String addtime;
        private String content;

        public String getDid() {
            return did;
        }

        public String getRealname() {
            return realname;
        }

        public String getPerson_img() {
            return person_img;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }
    }
}
