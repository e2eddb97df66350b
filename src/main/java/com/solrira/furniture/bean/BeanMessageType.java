/*
 * Lists the member's message box under data. Activity pushes carry a title, comment, time, url and
 * read flag. Message classes carry a type id, name, last time and read flag. Both read flags are
 * text rather than boolean, so code must compare them as strings.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * Message classes and activity pushes of the member's message box.
 */
public class BeanMessageType {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The server spells this key "acticity".
         */
        private List<ActivityBean> acticity;
        private List<CationBean> cation;

        public List<ActivityBean> getActicity() {
            return acticity;
        }

        public List<CationBean> getCation() {
            return cation;
        }

        public static class ActivityBean {

            private String comment;
            /**
             * This is a text flag like CationBean.read, so compare it as a string; a boolean test
             * does not apply.
             */
            private String read;
            private String time;
            private String title;
            /**
             * The address the activity opens; it is null when the reply leaves it out.
             */
            private String url;

            public String getComment() {
                return comment;
            }

            public String getRead() {
                return read;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class CationBean {

            private String comment;
            /**
             * The time of the class's latest message, kept as text; nothing here parses or orders
             * it.
             */
            private String last_time;
            private String msg_type_id;
            private String msg_type_name;
            /**
             * "false" while unread.
             */
            private String read;

            public String getComment() {
                return comment;
            }

            public String getLast_time() {
                return last_time;
            }

            public String getMsg_type_id() {
                return msg_type_id;
            }

            public String getMsg_type_name() {
                return msg_type_name;
            }

            public String getRead() {
                return read;
            }
        }
    }
}
