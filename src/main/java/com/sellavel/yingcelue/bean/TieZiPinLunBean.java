/*
 * Holds a post's comments, nested three levels: info holds the dis list, each DisBean is one
 * comment with id, avatar, username, text, time, counts and an is_zan flag, and each comment holds
 * its own reply list. Reading the thread means walking dis and, inside each entry, reply.
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 帖子评论 Dynamic/dShow
 */
public class TieZiPinLunBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<DisBean> dis;

        public List<DisBean> getDis() {
            return dis;
        }

        public static class DisBean {
            private String did;
            private String head_img;
            private String username;
            private String content;
            private String addtime;
            /**
             * discuss_num is a String stored apart from reply, so it need not equal reply.size().
             */
            private String discuss_num;
            private String praise_num;
            private String is_zan;
            /**
             * Replies carry only a username and text, with no id or time; the list may be null if
             * never set.
             */
            private List<ReplyBean> reply;

            public String getDid() {
                return did;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getUsername() {
                return username;
            }

            public String getContent() {
                return content;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getDiscuss_num() {
                return discuss_num;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public String getIs_zan() {
                return is_zan;
            }

            public List<ReplyBean> getReply() {
                return reply;
            }

            public static class ReplyBean {
                private String username;
                private String content;

                public String getUsername() {
                    return username;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
