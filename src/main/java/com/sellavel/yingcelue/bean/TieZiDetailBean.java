/*
 * Holds one post's detail, nested two levels: info wraps cont, and cont carries the author's
 * avatar and name, title, text, time, praise and discussion counts, several flags and a list of
 * image strings. Flags and counts are Strings, and each level may be null if never set, so callers
 * reach fields through getInfo().getCont().
 */
package com.sellavel.yingcelue.bean;

import java.util.List;

/**
 * 帖子详情 Dynamic/dynamicDitail
 */
public class TieZiDetailBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private ContBean cont;

        public ContBean getCont() {
            return cont;
        }

        public static class ContBean {
            private String person_img;
            private String person_name;
            private String title;
            private String content;
            private String addtime;
            private String praise_num;
            private String discuss_num;
            private String is_lz;
            private String is_jubao;
            private String is_praise;
            /**
             * Field and getter keep the capital C of is_Collection, unlike the other is_ flags.
             */
            private String is_Collection;
            /**
             * Unlike the single img string of the list beans, images come as a list here; it may
             * be null or empty.
             */
            private List<String> img;

            public String getPerson_img() {
                return person_img;
            }

            public String getPerson_name() {
                return person_name;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public String getDiscuss_num() {
                return discuss_num;
            }

            public String getIs_lz() {
                return is_lz;
            }

            public String getIs_jubao() {
                return is_jubao;
            }

            public String getIs_praise() {
                return is_praise;
            }

            public String getIs_Collection() {
                return is_Collection;
            }

            public List<String> getImg() {
                return img;
            }
        }
    }
}
