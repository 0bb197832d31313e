/*
 * Holds the course notice list. Each entry gives an id, title, content, creation date as text and
 * a read flag, all read-only through getters.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class CourseNoticesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One notice; isRead is its only non-string field.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String content;
        private String dateCreated;
        /**
         * 0 while unread.
         */
        private int isRead;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDateCreated() {
            return dateCreated;
        }

        public int getIsRead() {
            return isRead;
        }
    }
}
