package com.obvalin.hexue.entity;

import java.io.Serializable;
import java.util.List;

public class SchoolListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Returned to the login screen as an intent extra, so Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * The school's server address every later request goes to.
         */
        public String baseUrl;
        private String code;
        private String name;
        /**
         * "1" shows the admission-notice download link.
         */
        private String isDownloadNotice;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getIsDownloadNotice() {
            return isDownloadNotice;
        }
    }
}
