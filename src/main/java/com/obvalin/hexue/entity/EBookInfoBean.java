/*
 * Holds one e-book's reading state: the log id, the last page read, the page count and the
 * page-image folder.
 */
package com.obvalin.hexue.entity;

public class EBookInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String logId;
        /**
         * Last page read, 1-based; 0 when never read.
         */
        private int lastPage;
        /**
         * Page count.
         */
        private int page;
        /**
         * Folder of the page images.
         */
        private String url;

        public String getLogId() {
            return logId;
        }

        /**
         * With page 120, this ranges from 0 to 120; 12 means reading stopped on page 12.
         */
        public int getLastPage() {
            return lastPage;
        }

        public int getPage() {
            return page;
        }

        public String getUrl() {
            return url;
        }
    }
}
